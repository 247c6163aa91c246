// A small working replacement for the card slider library's CardSliderLayoutManager, written for
// this project from the app's callers.
package com.ramotion.cardslider;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the cards out in one horizontal row. Each card is half the RecyclerView's width and the
 * active place is the middle, so card i sits at activeCardLeft + i * cardWidth - scrollX. After
 * every layout and scroll the view updater styles each card. The RecyclerView needs a fixed or
 * match_parent height, since this manager does not measure it.
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private int cardWidth;
    private int activeCardLeft;
    private int scrollX;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private DefaultViewUpdater viewUpdater;

    /** The sizes come from the RecyclerView, so context is not needed. */
    public CardSliderLayoutManager(Context context) {
        setViewUpdater(new DefaultViewUpdater());
    }

    /** Replaces the updater that styles the cards, and gives it this layout manager. */
    public void setViewUpdater(DefaultViewUpdater viewUpdater) {
        this.viewUpdater = viewUpdater;
        viewUpdater.setLayoutManager(this);
    }

    /** The left edge of the active place, in pixels from the RecyclerView's left. */
    public int getActiveCardLeft() {
        return activeCardLeft;
    }

    /** The adapter position of the card nearest the active place, or NO_POSITION with none. */
    public int getActiveCardPosition() {
        View card = findActiveCard();
        return card == null ? RecyclerView.NO_POSITION : getPosition(card);
    }

    View findActiveCard() {
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(getCardLeft(child) - activeCardLeft);
            if (distance < nearestDistance) {
                nearest = child;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** The left edge of a card's slot, margins included. */
    int getCardLeft(View card) {
        return getDecoratedLeft(card) - ((RecyclerView.LayoutParams) card.getLayoutParams()).leftMargin;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        cardWidth = getWidth() / 2;
        activeCardLeft = (getWidth() - cardWidth) / 2;
        if (pendingPosition != RecyclerView.NO_POSITION && cardWidth > 0) {
            scrollX = pendingPosition * cardWidth;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int newScrollX = Math.max(0, Math.min(scrollX + dx, maxScrollX(state.getItemCount())));
        int consumed = newScrollX - scrollX;
        scrollX = newScrollX;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return activeCardLeft - getCardLeft(view);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Math.signum(targetPosition * cardWidth - scrollX), 0);
    }

    private int maxScrollX(int itemCount) {
        return Math.max(0, (itemCount - 1) * cardWidth);
    }

    /** Re-attaches the cards that overlap the RecyclerView, recycles the rest, then styles them. */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (cardWidth > 0) {
            int first = Math.max(0, (scrollX - activeCardLeft) / cardWidth);
            for (int i = first; i < itemCount; i++) {
                int left = activeCardLeft + i * cardWidth - scrollX;
                if (left >= getWidth()) {
                    break;
                }
                if (left + cardWidth <= 0) {
                    continue;
                }
                View card = recycler.getViewForPosition(i);
                addView(card);
                layoutCard(card, left);
            }
        }
        // Scrapped cards that were not re-attached went out of view.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            viewUpdater.updateView(card, (getPosition(card) * cardWidth - scrollX) / (float) cardWidth);
        }
    }

    private void layoutCard(View card, int left) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) card.getLayoutParams();
        int horizontalMargins = lp.leftMargin + lp.rightMargin;
        int verticalUsed = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        card.measure(View.MeasureSpec.makeMeasureSpec(cardWidth - horizontalMargins, View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(getHeight(), getHeightMode(), verticalUsed, lp.height, false));
        int top = getPaddingTop();
        layoutDecoratedWithMargins(card, left, top, left + cardWidth,
                top + card.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
    }
}
