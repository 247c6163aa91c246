/*
 * Binds the activity's loading, retry, empty, retry-button, grid and background views to its
 * fields by id, and clears them again. The one-argument constructor searches the window's decor
 * view, so the content view must already be set; the two-argument form accepts any root view.
 * unbind can run only once, because it clears the stored target before nulling the fields.
 */
package com.zallalio.horoscope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalio.horoscope.R;
import com.zallalio.horoscope.view.CustomButtonView;

public class HoroscopeChoiceActivity_ViewBinding implements Unbinder {
  private HoroscopeChoiceActivity target;

  @UiThread
  public HoroscopeChoiceActivity_ViewBinding(HoroscopeChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopeChoiceActivity_ViewBinding(HoroscopeChoiceActivity target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing, so a layout that lacks any of these six views
    // fails at bind time rather than later.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'", CustomButtonView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.landingImageView = Utils.findRequiredViewAsType(source, R.id.landing_img, "field 'landingImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.retryView = null;
    target.emptyView = null;
    target.retryBtn = null;
    target.recyclerView = null;
    target.landingImageView = null;
  }
}
