// A small working replacement for the ViewAnimator library, written for this project from the
// app's callers: pulse and rotation run as property animations on the view.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects property animations for one view and plays them together. repeatCount applies to each
 * of them, since an AnimatorSet cannot repeat by itself.
 */
public class ViewAnimator {
    private final View view;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private long duration = 1000;
    private int repeatCount;
    private AnimatorSet animatorSet;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Scales the view up a little and back. */
    public ViewAnimator pulse() {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f));
        return this;
    }

    /** Turns the view through the given angles in degrees, at a steady speed. */
    public ViewAnimator rotation(float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setInterpolator(new LinearInterpolator());
        animators.add(animator);
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> list = new ArrayList<>();
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            list.add(animator);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);
        animatorSet.setDuration(duration);
        animatorSet.start();
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
