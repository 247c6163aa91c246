/*
 * Assigns the activity's six annotated view fields by id lookup and clears them again on unbind.
 * The single-argument constructor uses the window's decor view as the search root.
 */
package com.zallalio.horoscope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalio.horoscope.R;
import com.zallalio.horoscope.view.CustomButtonView;

public class ChooseHoroscopeActivity_ViewBinding implements Unbinder {
  private ChooseHoroscopeActivity target;

  @UiThread
  public ChooseHoroscopeActivity_ViewBinding(ChooseHoroscopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHoroscopeActivity_ViewBinding(ChooseHoroscopeActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type, and the string names the field
    // in that error.
    target.sliderRecyclerView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderRecyclerView'", RecyclerView.class);
    target.sliderNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'sliderNameTextView'", TextView.class);
    target.sliderDateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'sliderDateTextView'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'retryBtn'", CustomButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHoroscopeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRecyclerView = null;
    target.sliderNameTextView = null;
    target.sliderDateTextView = null;
    target.loadingView = null;
    target.retryView = null;
    target.retryBtn = null;
  }
}
