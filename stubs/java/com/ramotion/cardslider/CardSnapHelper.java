// A small working replacement for the card slider library's CardSnapHelper, written for this
// project from the app's callers.
package com.ramotion.cardslider;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the card nearest the active place onto it when scrolling stops or after a fling. Works
 * only with CardSliderLayoutManager.
 */
public class CardSnapHelper extends LinearSnapHelper {
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return ((CardSliderLayoutManager) layoutManager).findActiveCard();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        CardSliderLayoutManager lm = (CardSliderLayoutManager) layoutManager;
        return new int[]{lm.getCardLeft(targetView) - lm.getActiveCardLeft(), 0};
    }
}
