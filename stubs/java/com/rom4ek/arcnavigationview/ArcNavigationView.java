// A small working replacement for the arc navigation view library's ArcNavigationView, written for
// this project: the design library's NavigationView with an arc-shaped edge.
package com.rom4ek.arcnavigationview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

/**
 * A NavigationView clipped so its right edge bulges out in an arc: the corners sit an arc's depth
 * in from the edge and the middle touches it. Header and menu work as in NavigationView.
 */
public class ArcNavigationView extends NavigationView {
    private final Path arcPath = new Path();

    public ArcNavigationView(Context context) {
        super(context);
    }

    public ArcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float depth = 24 * getResources().getDisplayMetrics().density;
        arcPath.reset();
        arcPath.moveTo(0, 0);
        arcPath.lineTo(w - depth, 0);
        // The control point lies one depth outside the view, so the curve reaches x = w at h / 2.
        arcPath.quadTo(w + depth, h / 2f, w - depth, h);
        arcPath.lineTo(0, h);
        arcPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw() rather than dispatchDraw() also shapes the background.
        int save = canvas.save();
        canvas.clipPath(arcPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
