// A small working replacement for the card slider library's DefaultViewUpdater, written for this
// project from the app's callers.
package com.ramotion.cardslider;

import android.view.View;

/**
 * Styles one card from its place relative to the active card: side cards shrink, and cards left
 * of the active one fade. CardSliderLayoutManager calls it for every card on layout and scroll.
 */
public class DefaultViewUpdater {
    private CardSliderLayoutManager layoutManager;

    /**
     * @param positionRelativeToActive 0 for the active card, -1 for the card one place to its
     *                                 left, 1 for one place right, fractions while scrolling
     */
    public void updateView(View view, float positionRelativeToActive) {
        float distance = Math.min(Math.abs(positionRelativeToActive), 1f);
        float scale = 1f - 0.2f * distance;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(positionRelativeToActive < 0 ? 1f - 0.6f * distance : 1f);
    }

    /** The layout manager this updater was handed to. */
    public CardSliderLayoutManager getLayoutManager() {
        return layoutManager;
    }

    void setLayoutManager(CardSliderLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
