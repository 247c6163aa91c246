/*
 * Binds the three row views of a horoscope grid item into an ItemViewHolders instance and clears
 * them again. The constructor finds each view by id under the row's root view and stores it in the
 * holder's field. unbind nulls those fields and can run only once: it clears the stored target
 * first, so a second call throws.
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

public class HoroscopeChoiceActivity$CustomAdapter$ItemViewHolders_ViewBinding implements Unbinder {
  private HoroscopeChoiceActivity.CustomAdapter.ItemViewHolders target;

  @UiThread
  public HoroscopeChoiceActivity$CustomAdapter$ItemViewHolders_ViewBinding(
      HoroscopeChoiceActivity.CustomAdapter.ItemViewHolders target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row layout or
    // the view is of another type.
    target.horoscopeCircleImageView = Utils.findRequiredViewAsType(source, R.id.horoscope_img, "field 'horoscopeCircleImageView'", CircleImageView.class);
    target.horoscopeNameTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_name, "field 'horoscopeNameTextView'", TextView.class);
    target.horoscopeDateTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_date, "field 'horoscopeDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeChoiceActivity.CustomAdapter.ItemViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horoscopeCircleImageView = null;
    target.horoscopeNameTextView = null;
    target.horoscopeDateTextView = null;
  }
}
