/*
 * Extends the card slider's default updater to fade two layers inside each card as it moves. After
 * the default transform, a card left of center is reset to full opacity, and the alpha the default
 * gave it is moved onto its two child layers; other cards show only child 0. Before API 21 it also
 * sets each card's elevation by its position.
 */
package com.zallalio.horoscope.view.cardslider;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.ramotion.cardslider.CardSliderLayoutManager;
import com.ramotion.cardslider.DefaultViewUpdater;

public class CardsUpdater extends DefaultViewUpdater {
    @Override
    public void updateView(@NonNull View view, float itemPositionXRelativeToCenter) {

        super.updateView(view, itemPositionXRelativeToCenter);

        // Each item view is expected to be a CardView whose children 0 and 1 are the two layers.
        CardView cardView = (CardView) view;

        View parent = cardView.getChildAt(1);
        View parentTop = cardView.getChildAt(0);

        if (itemPositionXRelativeToCenter < 0) {
            // Reads the alpha the default updater just set before overwriting it. Example: alpha
            // 0.4 gives child 1 an alpha of 0.5 and child 0 an alpha of 0.7.
            float alpha = ViewCompat.getAlpha(view);
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setAlpha(parent, 0.9f - alpha);
            ViewCompat.setAlpha(parentTop, 0.3f + alpha);
        } else {
            ViewCompat.setAlpha(parent, 0f);
            ViewCompat.setAlpha(parentTop, 1f);
        }
        // Card elevation before API 21
        if (Build.VERSION.SDK_INT < 21) {
            final CardSliderLayoutManager lm = getLayoutManager();
            float maxCardElevation = 12f;

            // The card's left edge as a fraction of the active card's left edge. Example: left 50
            // with active left 200 gives 0.25, so a left-side card gets elevation 3.
            final float offset = lm.getDecoratedLeft(view) / (float) lm.getActiveCardLeft();

            float cardElevation;

            if (itemPositionXRelativeToCenter < 0) {
                cardElevation = offset * maxCardElevation;
            } else if (itemPositionXRelativeToCenter < 0.5f) {
                cardElevation = maxCardElevation;
            } else if (itemPositionXRelativeToCenter < 1f) {
                cardElevation = 16f;
            } else {
                cardElevation = 8f;
            }

            // Clamped so a card pushed past the left edge never gets a negative elevation.
            cardView.setCardElevation(Math.max(0, cardElevation));

        }


    }
}
