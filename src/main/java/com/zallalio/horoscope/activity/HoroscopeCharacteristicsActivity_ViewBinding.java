/*
 * Connects HoroscopeCharacteristicsActivity's annotated view fields to views found by id under a
 * root view, and sets them back to null on unbind. Each lookup must find its view, so a layout
 * without one of these ids fails during binding.
 */
package com.zallalio.horoscope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalio.horoscope.R;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;

public class HoroscopeCharacteristicsActivity_ViewBinding implements Unbinder {
  private HoroscopeCharacteristicsActivity target;

  @UiThread
  public HoroscopeCharacteristicsActivity_ViewBinding(HoroscopeCharacteristicsActivity target) {
    // Searches the activity's whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopeCharacteristicsActivity_ViewBinding(HoroscopeCharacteristicsActivity target,
      View source) {
    this.target = target;

    // findRequiredView fails when no view has this id; the quoted field name identifies which
    // field could not be bound.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The AsType variant also checks that the found view can be cast to the given class.
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'",
        CustomButtonView.class);
    target.circleBorderView =
        Utils.findRequiredView(source, R.id.circle_border_layout, "field 'circleBorderView'");
    target.horoscopeTypeImageView =
        Utils.findRequiredViewAsType(source, R.id.horoscope_img, "field 'horoscopeTypeImageView'",
            CircleImageView.class);
    target.summaryTextView =
        Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryTextView'",
            TextView.class);
    target.theMostTextView =
        Utils.findRequiredViewAsType(source, R.id.the_most, "field 'theMostTextView'",
            TextView.class);
    target.advantageTextView =
        Utils.findRequiredViewAsType(source, R.id.advantage, "field 'advantageTextView'",
            TextView.class);
    target.weaknessTextView =
        Utils.findRequiredViewAsType(source, R.id.weakness, "field 'weaknessTextView'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeCharacteristicsActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.loadingView = null;
    target.retryView = null;
    target.emptyView = null;
    target.retryBtn = null;
    target.circleBorderView = null;
    target.horoscopeTypeImageView = null;
    target.summaryTextView = null;
    target.theMostTextView = null;
    target.advantageTextView = null;
    target.weaknessTextView = null;
  }
}
