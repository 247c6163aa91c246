/*
 * Connects each view field of a HoroscopeDetailsActivity to a view in its layout by resource id,
 * and later clears those fields. A constructor looks up every id under a root view, by default the
 * window's decor view, and writes each result straight into the activity's field. An absent id, or
 * a view of the wrong class, makes the lookup throw, so the activity's layout must contain every
 * id listed here. unbind nulls the same fields and drops the stored activity, so it can succeed
 * only once per binding.
 */
package com.zallalio.horoscope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Implements Butterknife's Unbinder, so the owner keeps this object and calls unbind when the
 * views must be released. Each bound field is assigned directly, so those fields in the activity
 * cannot be private.
 */
public class HoroscopeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is the cleared state that unbind tests
   * for.
   */
  private HoroscopeDetailsActivity target;

  /**
   * Searches the whole window's decor view. The activity must already have called setContentView,
   * or the first required lookup finds nothing and throws.
   */
  @UiThread
  public HoroscopeDetailsActivity_ViewBinding(HoroscopeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds every id below. The fields are filled in order, so
   * if one lookup throws, the fields assigned before it stay set on the target and the constructor
   * never returns a binding.
   */
  @UiThread
  public HoroscopeDetailsActivity_ViewBinding(HoroscopeDetailsActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View. If the id is not under source it throws
    // IllegalStateException, and the quoted field text is part of that error message.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The AsType variant also casts the found view to the given class. If the layout's retry_btn
    // were not a CustomButtonView, the cast would fail and this throws as well.
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'", CustomButtonView.class);
    target.avatarView = Utils.findRequiredView(source, R.id.avatar_layout, "field 'avatarView'");
    target.horoscopeTypeImageView = Utils.findRequiredViewAsType(source, R.id.horoscope_img, "field 'horoscopeTypeImageView'", CircleImageView.class);
    target.detailDateTextView = Utils.findRequiredViewAsType(source, R.id.detail_date, "field 'detailDateTextView'", TextView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.main_txt, "field 'mainTextView'", TextView.class);
    target.firstCardView = Utils.findRequiredViewAsType(source, R.id.first_card_view, "field 'firstCardView'", CardView.class);
    target.secondCardView = Utils.findRequiredViewAsType(source, R.id.second_card_view, "field 'secondCardView'", CardView.class);
    target.monthCardView = Utils.findRequiredViewAsType(source, R.id.month_card_view, "field 'monthCardView'", CardView.class);
    target.yearCardView = Utils.findRequiredViewAsType(source, R.id.year_card_view, "field 'yearCardView'", CardView.class);
    // These layout containers are bound only as View, so they are typed for showing, hiding or
    // positioning, not for content. Their inner images and texts are bound separately below.
    target.healthView = Utils.findRequiredView(source, R.id.health_layout, "field 'healthView'");
    target.grView = Utils.findRequiredView(source, R.id.gr_layout, "field 'grView'");
    target.xrView = Utils.findRequiredView(source, R.id.xr_layout, "field 'xrView'");
    target.yfView = Utils.findRequiredView(source, R.id.yf_layout, "field 'yfView'");
    target.luckyNumView = Utils.findRequiredView(source, R.id.lucky_num_layout, "field 'luckyNumView'");
    target.luckyColorView = Utils.findRequiredView(source, R.id.lucky_color_layout, "field 'luckyColorView'");
    target.luckyTimeView = Utils.findRequiredView(source, R.id.lucky_time_layout, "field 'luckyTimeView'");
    target.luckyDirectionView = Utils.findRequiredView(source, R.id.lucky_direction_layout, "field 'luckyDirectionView'");
    target.generalRatingBar = Utils.findRequiredViewAsType(source, R.id.general_rating_bar, "field 'generalRatingBar'", MaterialRatingBar.class);
    target.loveRatingBar = Utils.findRequiredViewAsType(source, R.id.love_rating_bar, "field 'loveRatingBar'", MaterialRatingBar.class);
    target.moneyRatingBar = Utils.findRequiredViewAsType(source, R.id.money_rating_bar, "field 'moneyRatingBar'", MaterialRatingBar.class);
    target.workRatingBar = Utils.findRequiredViewAsType(source, R.id.work_rating_bar, "field 'workRatingBar'", MaterialRatingBar.class);
    // Plain ids such as general and love are resolved by a search under source, so if the subtree
    // held two views with one id, the first match would be bound.
    target.generalTextView = Utils.findRequiredViewAsType(source, R.id.general, "field 'generalTextView'", TextView.class);
    target.loveTextView = Utils.findRequiredViewAsType(source, R.id.love, "field 'loveTextView'", TextView.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTextView'", TextView.class);
    target.workTextView = Utils.findRequiredViewAsType(source, R.id.work, "field 'workTextView'", TextView.class);
    target.healthTextView = Utils.findRequiredViewAsType(source, R.id.health, "field 'healthTextView'", TextView.class);
    // gr, xr and yf each get a CircleImageView here and a TextView at the grxz, xrxz and yfxz ids,
    // alongside the container views bound above.
    target.grCircleImageView = Utils.findRequiredViewAsType(source, R.id.gr_img, "field 'grCircleImageView'", CircleImageView.class);
    target.xrCircleImageView = Utils.findRequiredViewAsType(source, R.id.xr_img, "field 'xrCircleImageView'", CircleImageView.class);
    target.yfCircleImageView = Utils.findRequiredViewAsType(source, R.id.yf_img, "field 'yfCircleImageView'", CircleImageView.class);
    target.grxzTextView = Utils.findRequiredViewAsType(source, R.id.grxz, "field 'grxzTextView'", TextView.class);
    target.xrxzTextView = Utils.findRequiredViewAsType(source, R.id.xrxz, "field 'xrxzTextView'", TextView.class);
    target.yfxzTextView = Utils.findRequiredViewAsType(source, R.id.yfxz, "field 'yfxzTextView'", TextView.class);
    target.luckyNumTextView = Utils.findRequiredViewAsType(source, R.id.lucky_num, "field 'luckyNumTextView'", TextView.class);
    target.luckyColorTextView = Utils.findRequiredViewAsType(source, R.id.lucky_color, "field 'luckyColorTextView'", TextView.class);
    target.luckyTimeTextView = Utils.findRequiredViewAsType(source, R.id.lucky_time, "field 'luckyTimeTextView'", TextView.class);
    target.luckyDirectionTextView = Utils.findRequiredViewAsType(source, R.id.lucky_direction, "field 'luckyDirectionTextView'", TextView.class);
    target.monthAdvantageTextView = Utils.findRequiredViewAsType(source, R.id.month_advantage, "field 'monthAdvantageTextView'", TextView.class);
    target.monthWeaknessTextView = Utils.findRequiredViewAsType(source, R.id.month_weakness, "field 'monthWeaknessTextView'", TextView.class);
    // These DonutProgress ids are also used by MainActivity's binding. This is safe only because
    // each binding searches its own activity's view tree.
    target.generalPercentageProgress = Utils.findRequiredViewAsType(source, R.id.general_percentage_progress, "field 'generalPercentageProgress'", DonutProgress.class);
    target.lovePercentageProgress = Utils.findRequiredViewAsType(source, R.id.love_percentage_progress, "field 'lovePercentageProgress'", DonutProgress.class);
    target.moneyPercentageProgress = Utils.findRequiredViewAsType(source, R.id.money_percentage_progress, "field 'moneyPercentageProgress'", DonutProgress.class);
    target.workPercentageProgress = Utils.findRequiredViewAsType(source, R.id.work_percentage_progress, "field 'workPercentageProgress'", DonutProgress.class);
    target.yearGeneralTextView = Utils.findRequiredViewAsType(source, R.id.year_general, "field 'yearGeneralTextView'", TextView.class);
    target.yearLoveTextView = Utils.findRequiredViewAsType(source, R.id.year_love, "field 'yearLoveTextView'", TextView.class);
    target.yearMoneyTextView = Utils.findRequiredViewAsType(source, R.id.year_money, "field 'yearMoneyTextView'", TextView.class);
    target.yearWorkTextView = Utils.findRequiredViewAsType(source, R.id.year_work, "field 'yearWorkTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeDetailsActivity target = this.target;
    // A second call throws instead of doing nothing, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call reaches the check above.
    this.target = null;

    // Nulling lets the activity stop referencing its views. Code that touches any of these fields
    // after unbind gets a NullPointerException.
    target.loadingView = null;
    target.retryView = null;
    target.emptyView = null;
    target.retryBtn = null;
    target.avatarView = null;
    target.horoscopeTypeImageView = null;
    target.detailDateTextView = null;
    target.mainTextView = null;
    target.firstCardView = null;
    target.secondCardView = null;
    target.monthCardView = null;
    target.yearCardView = null;
    target.healthView = null;
    target.grView = null;
    target.xrView = null;
    target.yfView = null;
    target.luckyNumView = null;
    target.luckyColorView = null;
    target.luckyTimeView = null;
    target.luckyDirectionView = null;
    target.generalRatingBar = null;
    target.loveRatingBar = null;
    target.moneyRatingBar = null;
    target.workRatingBar = null;
    target.generalTextView = null;
    target.loveTextView = null;
    target.moneyTextView = null;
    target.workTextView = null;
    target.healthTextView = null;
    target.grCircleImageView = null;
    target.xrCircleImageView = null;
    target.yfCircleImageView = null;
    target.grxzTextView = null;
    target.xrxzTextView = null;
    target.yfxzTextView = null;
    target.luckyNumTextView = null;
    target.luckyColorTextView = null;
    target.luckyTimeTextView = null;
    target.luckyDirectionTextView = null;
    target.monthAdvantageTextView = null;
    target.monthWeaknessTextView = null;
    target.generalPercentageProgress = null;
    target.lovePercentageProgress = null;
    target.moneyPercentageProgress = null;
    target.workPercentageProgress = null;
    target.yearGeneralTextView = null;
    target.yearLoveTextView = null;
    target.yearMoneyTextView = null;
    // This list must name the same fields as the constructor. A field added only there would keep
    // its view after unbind.
    target.yearWorkTextView = null;
  }
}
