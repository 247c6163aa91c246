/*
 * A RecyclerView holder that shows a drawable resource in its image view through Glide. The size
 * fields are static, so the first card to be laid out sets them for every card; until then, each
 * setContent call defers the load to a one-shot layout listener.
 */
package com.zallalio.horoscope.view.cardslider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zallalio.horoscope.R;

public class SliderCard extends RecyclerView.ViewHolder {

    /**
     * Zero means no card has been measured yet.
     */
    private static int viewWidth = 0;
    private static int viewHeight = 0;

    private final ImageView imageView;

    public SliderCard(View view) {
        super(view);

        imageView = view.findViewById(R.id.image);
    }

    public void setContent(final Context context, final int res) {

        // Until the card size is known, wait for the first layout before loading the image.
        if (viewWidth == 0) {

            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Global layout fires on every layout pass, so the listener removes
                            // itself first to run only once.
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The stored height is twice the measured card height.

                            viewWidth = itemView.getWidth();
                            viewHeight = itemView.getHeight() * 2;

                            Glide.with(context).load(res).into(imageView);
                        }
                    });

        } else {

            Glide.with(context).load(res).into(imageView);
        }
    }
}
