/*
 * Connects MainActivity's view fields to the views in its layout, with the same lifecycle as the
 * details binding. Construction looks up each id under a root view and assigns it to the activity,
 * throwing if an id is absent or has the wrong class. unbind nulls every field and can succeed
 * only once. Views for today and tomorrow are bound as two parallel sets, each with a content
 * view, a loading view, four DonutProgress views and a TextView.
 */
package com.zallalio.horoscope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;
import com.rom4ek.arcnavigationview.ArcNavigationView;

/**
 * Holds the activity only between construction and unbind. A null target means the bindings are
 * already cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as root, so this must run after setContentView.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the quoted field, if its id is
   * missing under source.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'", CustomButtonView.class);
    // drawer_layout must be a DrawerLayout and nav_view an ArcNavigationView, or the typed lookup
    // throws.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", ArcNavigationView.class);
    target.circleBorderView = Utils.findRequiredView(source, R.id.circle_border_layout, "field 'circleBorderView'");
    target.userHoroscopeCircleImageView = Utils.findRequiredViewAsType(source, R.id.user_horoscope_img, "field 'userHoroscopeCircleImageView'", CircleImageView.class);
    target.userHoroscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_name, "field 'userHoroscopeTextView'", TextView.class);
    target.userHoroscopeDateTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_date, "field 'userHoroscopeDateTextView'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    // The tomorrow set repeats this layout under ids prefixed with tomorrow_. Both sets must exist
    // in the layout even if one is never shown.
    target.todayLoadingView = Utils.findRequiredView(source, R.id.today_loading_view, "field 'todayLoadingView'");
    target.summaryPercentageProgress = Utils.findRequiredViewAsType(source, R.id.summary_percentage_progress, "field 'summaryPercentageProgress'", DonutProgress.class);
    target.lovePercentageProgress = Utils.findRequiredViewAsType(source, R.id.love_percentage_progress, "field 'lovePercentageProgress'", DonutProgress.class);
    target.moneyPercentageProgress = Utils.findRequiredViewAsType(source, R.id.money_percentage_progress, "field 'moneyPercentageProgress'", DonutProgress.class);
    target.workPercentageProgress = Utils.findRequiredViewAsType(source, R.id.work_percentage_progress, "field 'workPercentageProgress'", DonutProgress.class);
    // Bound as TextView, so any view extending TextView at this id passes the type check.
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", TextView.class);
    target.tmrContentView = Utils.findRequiredView(source, R.id.tomorrow_content_layout, "field 'tmrContentView'");
    target.tmrLoadingView = Utils.findRequiredView(source, R.id.tomorrow_loading_view, "field 'tmrLoadingView'");
    target.tmrSummaryPercentageProgress = Utils.findRequiredViewAsType(source, R.id.tomorrow_summary_percentage_progress, "field 'tmrSummaryPercentageProgress'", DonutProgress.class);
    target.tmrLovePercentageProgress = Utils.findRequiredViewAsType(source, R.id.tomorrow_love_percentage_progress, "field 'tmrLovePercentageProgress'", DonutProgress.class);
    target.tmrMoneyPercentageProgress = Utils.findRequiredViewAsType(source, R.id.tomorrow_money_percentage_progress, "field 'tmrMoneyPercentageProgress'", DonutProgress.class);
    target.tmrWorkPercentageProgress = Utils.findRequiredViewAsType(source, R.id.tomorrow_work_percentage_progress, "field 'tmrWorkPercentageProgress'", DonutProgress.class);
    target.tmrMoreBtn = Utils.findRequiredViewAsType(source, R.id.tomorrow_more_btn, "field 'tmrMoreBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any use of them raises a
    // NullPointerException.
    target.loadingView = null;
    target.retryView = null;
    target.emptyView = null;
    target.retryBtn = null;
    target.drawer = null;
    target.navigationView = null;
    target.circleBorderView = null;
    target.userHoroscopeCircleImageView = null;
    target.userHoroscopeTextView = null;
    target.userHoroscopeDateTextView = null;
    target.contentView = null;
    target.todayLoadingView = null;
    target.summaryPercentageProgress = null;
    target.lovePercentageProgress = null;
    target.moneyPercentageProgress = null;
    target.workPercentageProgress = null;
    target.moreBtn = null;
    target.tmrContentView = null;
    target.tmrLoadingView = null;
    target.tmrSummaryPercentageProgress = null;
    target.tmrLovePercentageProgress = null;
    target.tmrMoneyPercentageProgress = null;
    target.tmrWorkPercentageProgress = null;
    target.tmrMoreBtn = null;
  }
}
