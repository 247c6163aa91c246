/*
 * Shows one horoscope reading for a period chosen by the launching intent, fetching it on a
 * background task and filling a detail screen from the result. onCreate reads the intent extras,
 * sets up banner and interstitial ads when a stored preference flag allows them, shows the sign
 * image, starts a pulse animation and calls queryData. queryData runs QueryDataResultTask, whose
 * doInBackground turns the TYPE extra into four flag strings and stores the query result in the
 * shared starBean field. onPostExecute then reads the data block for that period, hides or shows
 * sections to suit it, and writes texts, ratings, dates and related sign images. A failed query or
 * any exception while rendering shows the retry view, whose button calls queryData again, and
 * onDestroy cancels the animation and any running task.
 */
package com.zallalio.horoscope.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.api.HoroscopeApi;
import com.zallalio.horoscope.bean.StarBean;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

/**
 * The activity is its own click listener, registered only on the retry button in onCreate, so
 * onClick needs to handle just that one view.
 */
public class HoroscopeDetailsActivity extends AppCompatActivity implements CustomButtonView.OnClickListener {
    /**
     * Self reference used as the Context inside the ad listeners and the inner task, where a bare
     * this would refer to the anonymous or inner object.
     */
    private HoroscopeDetailsActivity activity;
    /**
     * Holds the pulse animation started in onCreate so that onDestroy can cancel it.
     */
    private ViewAnimator viewAnimator;
    /**
     * The task currently loading data; kept so a retry or onDestroy can cancel it before it
     * reports back to this screen.
     */
    private AsyncTask queryDataAsyncTask;
    /**
     * Period selector from the TYPE extra; the task compares it case-insensitively against TODAY,
     * TOMORROW, WEEK, MONTH and YEAR, both to build the query flags and to choose which data block
     * and layout to show.
     */
    private String actionType;
    /**
     * Sign number that setHoroscopeData maps to an image; it stays 0 when the HOROSCOPE_ID extra
     * is absent, and 0 matches no case there.
     */
    private int horoscopeId;
    /**
     * Shown as the toolbar title in onCreate.
     */
    private String horoscopeName;
    /**
     * Passed to the API call as the sign identifier for the query.
     */
    private String horoscopeKeyword;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * starts as an empty bean so it is not null before the first query finishes.
     */
    private StarBean starBean;
    @BindView(R.id.avatar_layout)
    View avatarView;
    @BindView(R.id.horoscope_img)
    CircleImageView horoscopeTypeImageView;
    @BindView(R.id.detail_date)
    TextView detailDateTextView;
    @BindView(R.id.main_txt)
    TextView mainTextView;
    @BindView(R.id.general_rating_bar)
    MaterialRatingBar generalRatingBar;
    @BindView(R.id.general)
    TextView generalTextView;
    @BindView(R.id.love_rating_bar)
    MaterialRatingBar loveRatingBar;
    @BindView(R.id.love)
    TextView loveTextView;
    @BindView(R.id.money_rating_bar)
    MaterialRatingBar moneyRatingBar;
    @BindView(R.id.money)
    TextView moneyTextView;
    @BindView(R.id.work_rating_bar)
    MaterialRatingBar workRatingBar;
    @BindView(R.id.work)
    TextView workTextView;
    /**
     * Card holding the month advantage and weakness texts; only the MONTH branch makes it visible
     * and every other branch hides it.
     */
    @BindView(R.id.month_card_view)
    CardView monthCardView;
    @BindView(R.id.health_layout)
    View healthView;
    @BindView(R.id.health)
    TextView healthTextView;
    @BindView(R.id.gr_layout)
    View grView;
    @BindView(R.id.gr_img)
    CircleImageView grCircleImageView;
    @BindView(R.id.grxz)
    TextView grxzTextView;
    @BindView(R.id.xr_layout)
    View xrView;
    @BindView(R.id.xr_img)
    CircleImageView xrCircleImageView;
    @BindView(R.id.xrxz)
    TextView xrxzTextView;
    @BindView(R.id.yf_layout)
    View yfView;
    @BindView(R.id.yf_img)
    CircleImageView yfCircleImageView;
    @BindView(R.id.yfxz)
    TextView yfxzTextView;
    @BindView(R.id.lucky_num_layout)
    View luckyNumView;
    @BindView(R.id.lucky_num)
    TextView luckyNumTextView;
    @BindView(R.id.lucky_color_layout)
    View luckyColorView;
    @BindView(R.id.lucky_color)
    TextView luckyColorTextView;
    @BindView(R.id.lucky_time_layout)
    View luckyTimeView;
    @BindView(R.id.lucky_time)
    TextView luckyTimeTextView;
    @BindView(R.id.lucky_direction_layout)
    View luckyDirectionView;
    @BindView(R.id.lucky_direction)
    TextView luckyDirectionTextView;
    @BindView(R.id.general_percentage_progress)
    DonutProgress generalPercentageProgress;
    @BindView(R.id.love_percentage_progress)
    DonutProgress lovePercentageProgress;
    @BindView(R.id.money_percentage_progress)
    DonutProgress moneyPercentageProgress;
    @BindView(R.id.work_percentage_progress)
    DonutProgress workPercentageProgress;
    @BindView(R.id.month_advantage)
    TextView monthAdvantageTextView;
    @BindView(R.id.month_weakness)
    TextView monthWeaknessTextView;
    /**
     * The first and second cards are hidden by the YEAR branch, which shows yearCardView in their
     * place.
     */
    @BindView(R.id.first_card_view)
    CardView firstCardView;
    @BindView(R.id.second_card_view)
    CardView secondCardView;
    @BindView(R.id.year_card_view)
    CardView yearCardView;
    @BindView(R.id.year_general)
    TextView yearGeneralTextView;
    @BindView(R.id.year_love)
    TextView yearLoveTextView;
    @BindView(R.id.year_money)
    TextView yearMoneyTextView;
    @BindView(R.id.year_work)
    TextView yearWorkTextView;
    /**
     * Shown when the query reports a non-zero code or rendering throws; onPreExecute hides it
     * again when a new load starts.
     */
    @BindView(R.id.retry_view)
    View retryView;
    @BindView(R.id.retry_btn)
    CustomButtonView retryBtn;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Visible from onPreExecute until the finally block of onPostExecute, so a completed load
     * always hides it whatever the outcome.
     */
    @BindView(R.id.loading_view)
    View loadingView;
    //广告
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the bound views only exist once the
        // layout is inflated, and every later step here uses them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_horoscope_details);
        ButterKnife.bind(this);
        activity = this;
        starBean = new StarBean();
        // Each extra is read only when present; a missing extra leaves the field at its default,
        // null for the strings and 0 for horoscopeId.
        if (this.getIntent().hasExtra("TYPE")) {
            actionType = this.getIntent().getStringExtra("TYPE");
        }
        if (this.getIntent().hasExtra("HOROSCOPE_NAME")) {
            horoscopeName = this.getIntent().getStringExtra("HOROSCOPE_NAME");
        }
        if (this.getIntent().hasExtra("HOROSCOPE_KEYWORD")) {
            horoscopeKeyword = this.getIntent().getStringExtra("HOROSCOPE_KEYWORD");
        }
        if (this.getIntent().hasExtra("HOROSCOPE_ID")) {
            // The -1 default applies only if HOROSCOPE_ID is present but holds no int; -1 also
            // matches no image case.
            horoscopeId = this.getIntent().getIntExtra("HOROSCOPE_ID", -1);
        }
        // All ad work is skipped unless the stored IS_SHOW_ADS flag is set, so with ads off
        // neither the interstitial nor the banner is requested.
        if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The interstitial is shown automatically only while IS_SHOW_INTERSTITIAL is set; it
            // is still loaded when the flag is off, just never shown from here.
            if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL)) {
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // After the first successful show the stored flag is cleared, so later
                        // openings of this screen load but no longer display the interstitial
                        // until something sets the flag again.
                        interstitialAd.show();
                        SharedPreferencesStorage.setBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL, false);
                    }

                    public void onAdFailedToLoad(int errorCode) {
                    }

                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdClosed() {
                    }
                });
            }

            // The banner is revealed only from onAdLoaded, so a failed banner load leaves the view
            // with whatever visibility the layout gives it.
            final AdView adView = findViewById(R.id.adView);
            final AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdOpened() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdClosed() {
                }
            });
        }

        // The custom toolbar replaces the action bar; its built-in title is turned off and the
        // sign name goes into the toolbar's own title TextView instead, while the home-as-up arrow
        // is routed to onOptionsItemSelected.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView title = toolbar.findViewById(R.id.title);
        title.setText(horoscopeName);
        // Runs after binding and after horoscopeId is read, since it loads into
        // horoscopeTypeImageView and switches on that id.
        setHoroscopeData();
        // The pulse repeats 1000 times, which keeps the avatar animating for the life of the
        // screen; onDestroy cancels it.
        viewAnimator = ViewAnimator
                .animate(avatarView)
                .pulse()
                .repeatCount(1000)
                .start();
        // The listener is set before the first load so a failure on that load can be retried at
        // once.
        retryBtn.setOnClickListener(this);
        queryData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the repeating animation from outliving the activity; the pending
        // task is asked to stop as well so its onPostExecute does not run against a finished
        // screen.
        viewAnimator.cancel();
        if (queryDataAsyncTask != null) {
            queryDataAsyncTask.cancel(true);
        }
    }

    /**
     * Loads the header sign image once, from horoscopeId only; any failure inside the load is
     * printed and ignored, so the screen continues without the image.
     */
    private void setHoroscopeData() {
        try {
            // Ids run from 1 to 12 and map to the drawable one lower, for example id 1 loads
            // zodiac_0 and id 12 loads zodiac_11; any other id loads nothing and leaves the view
            // as the layout set it.
            switch (horoscopeId) {
                case 1:
                    Glide.with(activity).load(R.drawable.zodiac_0)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 2:
                    Glide.with(activity).load(R.drawable.zodiac_1)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 3:
                    Glide.with(activity).load(R.drawable.zodiac_2)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 4:
                    Glide.with(activity).load(R.drawable.zodiac_3)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 5:
                    Glide.with(activity).load(R.drawable.zodiac_4)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 6:
                    Glide.with(activity).load(R.drawable.zodiac_5)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 7:
                    Glide.with(activity).load(R.drawable.zodiac_6)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 8:
                    Glide.with(activity).load(R.drawable.zodiac_7)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 9:
                    Glide.with(activity).load(R.drawable.zodiac_8)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 10:
                    Glide.with(activity).load(R.drawable.zodiac_9)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 11:
                    Glide.with(activity).load(R.drawable.zodiac_10)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
                case 12:
                    Glide.with(activity).load(R.drawable.zodiac_11)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_without_bg))
                            .into(horoscopeTypeImageView);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the previous task first means a retry never leaves two loads racing to write
     * starBean and the views; an AsyncTask cancelled this way reports through onCancelled instead
     * of onPostExecute.
     */
    private void queryData() {
        if (queryDataAsyncTask != null) {
            queryDataAsyncTask.cancel(true);
        }
        // A new task object is created on every call because an AsyncTask instance can be executed
        // only once.
        queryDataAsyncTask = new QueryDataResultTask();
        queryDataAsyncTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled; returning false for other items leaves them to
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                killActivity();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through killActivity so both the back key and the up arrow close with the
        // same fade transition.
        killActivity();
    }

    /**
     * finish comes first and the transition override right after it, which is the order the
     * platform expects for the fade to replace the default exit animation.
     */
    private void killActivity() {
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Only the retry button triggers a reload; the comparison is by identity with the bound
        // view.
        if (view == retryBtn) {
            queryData();
        }
    }

    /**
     * The task's declared JSONObject result is not where the data travels: doInBackground stores
     * the query result in the outer starBean field and onPostExecute reads that field.
     */
    private class QueryDataResultTask extends AsyncTask<Object, Void, JSONObject> {
        private String errorMessage;

        @Override
        protected void onPreExecute() {
            // Resets per-run state and swaps the retry view for the loading view, so a retry
            // starts from the loading state.
            errorMessage = "";
            if (retryView.getVisibility() == View.VISIBLE) {
                retryView.setVisibility(View.GONE);
            }
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            // An empty object is returned whatever happens; onPostExecute does not read it.
            JSONObject result = new JSONObject();
            try {
                // Exactly one flag becomes "1" for TOMORROW, WEEK, MONTH or YEAR, with the other
                // three "0"; for any other type, such as TODAY, no branch runs and all four keep
                // their initial values.
                String tomorrowFlag = new String();
                String weekFlag = new String();
                String monthFlag = new String();
                String yearFlag = new String();
                // actionType must be set here, since it is dereferenced without a check.
                if (actionType.equalsIgnoreCase("TOMORROW")) {
                    tomorrowFlag = "1";
                    weekFlag = "0";
                    monthFlag = "0";
                    yearFlag = "0";
                } else if (actionType.equalsIgnoreCase("WEEK")) {
                    tomorrowFlag = "0";
                    weekFlag = "1";
                    monthFlag = "0";
                    yearFlag = "0";
                } else if (actionType.equalsIgnoreCase("MONTH")) {
                    tomorrowFlag = "0";
                    weekFlag = "0";
                    monthFlag = "1";
                    yearFlag = "0";
                } else if (actionType.equalsIgnoreCase("YEAR")) {
                    tomorrowFlag = "0";
                    weekFlag = "0";
                    monthFlag = "0";
                    yearFlag = "1";
                }
                // Runs on the worker thread; if the call throws, the exception is printed and
                // starBean keeps its previous value, so onPostExecute renders whatever that bean
                // holds or falls into the retry path.
                starBean = HoroscopeApi.queryHoroscopeData(activity,
                        horoscopeKeyword,
                        tomorrowFlag,
                        weekFlag,
                        monthFlag,
                        yearFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onCancelled(JSONObject result) {
            // A cancelled task only logs; it leaves the loading view untouched, which is fine
            // because a retry's onPreExecute shows it again and onDestroy ends the screen.
            Log.d("onCancelled", "");
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // retCode 0 is the only success path; any other code goes straight to the retry
                // view. A missing responseData throws here and is caught below, also showing
                // retry.
                if (starBean.responseData.retCode == 0) {
                    // These formatters and strings are placeholders that each branch overwrites;
                    // fields a branch never fills keep these initial values when the shared
                    // rendering below runs.
                    SimpleDateFormat dateFormat = new SimpleDateFormat();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                    String time = new String();
                    String mainTxt = new String();
                    String generalTxt = new String();
                    String loveTxt = new String();
                    String moneyTxt = new String();
                    String workTxt = new String();
                    String healthTxt = new String();
                    String guiRenXingZuo = new String();
                    String xiaoRenXingZuo = new String();
                    String yuanFenXingZuo = new String();
                    String luckyNumber = new String();
                    String luckyColor = new String();
                    String luckyTime = new String();
                    String luckyDirection = new String();
                    String monthAdvantage = new String();
                    String monthWeakness = new String();
                    // -1 marks a rating the data did not supply; every branch treats a stored
                    // value of 0 as missing and leaves -1 in place.
                    int generalStar = -1;
                    int loveStar = -1;
                    int moneyStar = -1;
                    int workStar = -1;
                    // TODAY and TOMORROW share one layout without the month card, health, xr or yf
                    // sections, and differ only in whether dayData or tomorrowData is read.
                    if (actionType.equalsIgnoreCase("TODAY") ||
                            actionType.equalsIgnoreCase("TOMORROW")) {
                        monthCardView.setVisibility(View.GONE);
                        healthView.setVisibility(View.GONE);
                        xrView.setVisibility(View.GONE);
                        yfView.setVisibility(View.GONE);
                        if (actionType.equalsIgnoreCase("TODAY")) {
                            if (starBean.responseData.dayData.time != null) {
                                time = starBean.responseData.dayData.time;
                            }
                            if (starBean.responseData.dayData.dayNotice != null) {
                                mainTxt = starBean.responseData.dayData.dayNotice;
                            }
                            // A zero star is treated as absent, so it keeps the -1 default rather
                            // than being shown as zero.
                            if (starBean.responseData.dayData.summaryStar != 0) {
                                generalStar = starBean.responseData.dayData.summaryStar;
                            }
                            if (starBean.responseData.dayData.loveStar != 0) {
                                loveStar = starBean.responseData.dayData.loveStar;
                            }
                            if (starBean.responseData.dayData.moneyStar != 0) {
                                moneyStar = starBean.responseData.dayData.moneyStar;
                            }
                            if (starBean.responseData.dayData.workStar != 0) {
                                workStar = starBean.responseData.dayData.workStar;
                            }
                            if (starBean.responseData.dayData.generalTxt != null) {
                                generalTxt = starBean.responseData.dayData.generalTxt;
                            }
                            if (starBean.responseData.dayData.loveTxt != null) {
                                loveTxt = starBean.responseData.dayData.loveTxt;
                            }
                            if (starBean.responseData.dayData.moneyTxt != null) {
                                moneyTxt = starBean.responseData.dayData.moneyTxt;
                            }
                            if (starBean.responseData.dayData.workTxt != null) {
                                workTxt = starBean.responseData.dayData.workTxt;
                            }
                            if (starBean.responseData.dayData.guiRenXingZuo != null) {
                                guiRenXingZuo = starBean.responseData.dayData.guiRenXingZuo;
                            }
                            if (starBean.responseData.dayData.luckyNumber != null) {
                                luckyNumber = starBean.responseData.dayData.luckyNumber;
                            }
                            if (starBean.responseData.dayData.luckyColor != null) {
                                luckyColor = starBean.responseData.dayData.luckyColor;
                            }
                            if (starBean.responseData.dayData.luckyTime != null) {
                                luckyTime = starBean.responseData.dayData.luckyTime;
                            }
                            if (starBean.responseData.dayData.luckyDirection != null) {
                                luckyDirection = starBean.responseData.dayData.luckyDirection;
                            }
                        } else {
                            // Same field-by-field copy as the TODAY block, read from tomorrowData
                            // instead of dayData.
                            if (starBean.responseData.tomorrowData.time != null) {
                                time = starBean.responseData.tomorrowData.time;
                            }
                            if (starBean.responseData.tomorrowData.dayNotice != null) {
                                mainTxt = starBean.responseData.tomorrowData.dayNotice;
                            }
                            if (starBean.responseData.tomorrowData.summaryStar != 0) {
                                generalStar = starBean.responseData.tomorrowData.summaryStar;
                            }
                            if (starBean.responseData.tomorrowData.loveStar != 0) {
                                loveStar = starBean.responseData.tomorrowData.loveStar;
                            }
                            if (starBean.responseData.tomorrowData.moneyStar != 0) {
                                moneyStar = starBean.responseData.tomorrowData.moneyStar;
                            }
                            if (starBean.responseData.tomorrowData.workStar != 0) {
                                workStar = starBean.responseData.tomorrowData.workStar;
                            }
                            if (starBean.responseData.tomorrowData.generalTxt != null) {
                                generalTxt = starBean.responseData.tomorrowData.generalTxt;
                            }
                            if (starBean.responseData.tomorrowData.loveTxt != null) {
                                loveTxt = starBean.responseData.tomorrowData.loveTxt;
                            }
                            if (starBean.responseData.tomorrowData.moneyTxt != null) {
                                moneyTxt = starBean.responseData.tomorrowData.moneyTxt;
                            }
                            if (starBean.responseData.tomorrowData.workTxt != null) {
                                workTxt = starBean.responseData.tomorrowData.workTxt;
                            }
                            if (starBean.responseData.tomorrowData.guiRenXingZuo != null) {
                                guiRenXingZuo = starBean.responseData.tomorrowData.guiRenXingZuo;
                            }
                            if (starBean.responseData.tomorrowData.luckyNumber != null) {
                                luckyNumber = starBean.responseData.tomorrowData.luckyNumber;
                            }
                            if (starBean.responseData.tomorrowData.luckyColor != null) {
                                luckyColor = starBean.responseData.tomorrowData.luckyColor;
                            }
                            if (starBean.responseData.tomorrowData.luckyTime != null) {
                                luckyTime = starBean.responseData.tomorrowData.luckyTime;
                            }
                            if (starBean.responseData.tomorrowData.luckyDirection != null) {
                                luckyDirection = starBean.responseData.tomorrowData.luckyDirection;
                            }
                        }
                        //设置日期的显示
                        dateFormat = new SimpleDateFormat("yyyyMMdd");
                        // time must be a yyyyMMdd string; if it was never filled or has another
                        // shape, parse throws and the outer catch shows the retry view.
                        Date date = dateFormat.parse(time);
                        // The display pattern puts the R.string.month text after the month number
                        // and the R.string.day text after the day number, so only month and day
                        // appear, without the year.
                        simpleDateFormat = new SimpleDateFormat(
                                "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
                        detailDateTextView.setText(simpleDateFormat.format(date));
                    } else if (actionType.equalsIgnoreCase("WEEK")) {
                        monthCardView.setVisibility(View.GONE);
                        healthView.setVisibility(View.VISIBLE);
                        yfView.setVisibility(View.GONE);
                        if (starBean.responseData.weekData.time != null) {
                            time = starBean.responseData.weekData.time;
                        }
                        if (starBean.responseData.weekData.weekNotice != null) {
                            mainTxt = starBean.responseData.weekData.weekNotice;
                        }
                        if (starBean.responseData.weekData.summaryStar != 0) {
                            generalStar = starBean.responseData.weekData.summaryStar;
                        }
                        if (starBean.responseData.weekData.loveStar != 0) {
                            loveStar = starBean.responseData.weekData.loveStar;
                        }
                        if (starBean.responseData.weekData.moneyStar != 0) {
                            moneyStar = starBean.responseData.weekData.moneyStar;
                        }
                        if (starBean.responseData.weekData.workStar != 0) {
                            workStar = starBean.responseData.weekData.workStar;
                        }
                        if (starBean.responseData.weekData.generalTxt != null) {
                            generalTxt = starBean.responseData.weekData.generalTxt;
                        }
                        if (starBean.responseData.weekData.loveTxt != null) {
                            loveTxt = starBean.responseData.weekData.loveTxt;
                        }
                        if (starBean.responseData.weekData.moneyTxt != null) {
                            moneyTxt = starBean.responseData.weekData.moneyTxt;
                        }
                        if (starBean.responseData.weekData.workTxt != null) {
                            workTxt = starBean.responseData.weekData.workTxt;
                        }
                        if (starBean.responseData.weekData.healthTxt != null) {
                            healthTxt = starBean.responseData.weekData.healthTxt;
                        }
                        if (starBean.responseData.weekData.guiRenXingZuo != null) {
                            guiRenXingZuo = starBean.responseData.weekData.guiRenXingZuo;
                        }
                        if (starBean.responseData.weekData.xiaoRenXingZuo != null) {
                            xiaoRenXingZuo = starBean.responseData.weekData.xiaoRenXingZuo;
                        }
                        if (starBean.responseData.weekData.luckyNumber != null) {
                            luckyNumber = starBean.responseData.weekData.luckyNumber;
                        }
                        if (starBean.responseData.weekData.luckyColor != null) {
                            luckyColor = starBean.responseData.weekData.luckyColor;
                        }
                        // The week's luckyDay fills the luckyTime slot, so the same lucky time
                        // view shows a day for WEEK.
                        if (starBean.responseData.weekData.luckyDay != null) {
                            luckyTime = starBean.responseData.weekData.luckyDay;
                        }
                        if (starBean.responseData.weekData.luckyDirection != null) {
                            luckyDirection = starBean.responseData.weekData.luckyDirection;
                        }
                        // time is expected as two yyyyMMdd values joined by a hyphen; the first
                        // part is the start and the second the end. Without a hyphen dates has one
                        // element, dates[1] throws, and the retry view appears.
                        String[] dates = time.split("-");
                        dateFormat = new SimpleDateFormat("yyyyMMdd");
                        Date beginDate = dateFormat.parse(dates[0]);
                        simpleDateFormat = new SimpleDateFormat(
                                "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
                        Date endDate = dateFormat.parse(dates[1]);
                        simpleDateFormat = new SimpleDateFormat(
                                "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
                        // The range is shown as start, then the R.string.until text, then end,
                        // each in the month-and-day pattern.
                        detailDateTextView.setText(simpleDateFormat.format(beginDate) + " " + getString(R.string.until) + " " + simpleDateFormat.format(endDate));
                    } else if (actionType.equalsIgnoreCase("MONTH")) {
                        // MONTH has no notice text, so the main text is hidden, along with health
                        // and the lucky number, color and time views; the month card with
                        // advantage and weakness is shown instead.
                        monthCardView.setVisibility(View.VISIBLE);
                        mainTextView.setVisibility(View.GONE);
                        healthView.setVisibility(View.GONE);
                        luckyNumView.setVisibility(View.GONE);
                        luckyColorView.setVisibility(View.GONE);
                        luckyTimeView.setVisibility(View.GONE);
                        if (starBean.responseData.monthData.time != null) {
                            time = starBean.responseData.monthData.time;
                        }
                        if (starBean.responseData.monthData.summaryStar != 0) {
                            generalStar = starBean.responseData.monthData.summaryStar;
                        }
                        if (starBean.responseData.monthData.loveStar != 0) {
                            loveStar = starBean.responseData.monthData.loveStar;
                        }
                        if (starBean.responseData.monthData.moneyStar != 0) {
                            moneyStar = starBean.responseData.monthData.moneyStar;
                        }
                        if (starBean.responseData.monthData.workStar != 0) {
                            workStar = starBean.responseData.monthData.workStar;
                        }
                        if (starBean.responseData.monthData.generalTxt != null) {
                            generalTxt = starBean.responseData.monthData.generalTxt;
                        }
                        if (starBean.responseData.monthData.loveTxt != null) {
                            loveTxt = starBean.responseData.monthData.loveTxt;
                        }
                        if (starBean.responseData.monthData.moneyTxt != null) {
                            moneyTxt = starBean.responseData.monthData.moneyTxt;
                        }
                        if (starBean.responseData.monthData.workTxt != null) {
                            workTxt = starBean.responseData.monthData.workTxt;
                        }
                        if (starBean.responseData.monthData.guiRenXingZuo != null) {
                            guiRenXingZuo = starBean.responseData.monthData.guiRenXingZuo;
                        }
                        if (starBean.responseData.monthData.xiaoRenXingZuo != null) {
                            xiaoRenXingZuo = starBean.responseData.monthData.xiaoRenXingZuo;
                        }
                        if (starBean.responseData.monthData.yuanFenXingZuo != null) {
                            yuanFenXingZuo = starBean.responseData.monthData.yuanFenXingZuo;
                        }
                        if (starBean.responseData.monthData.luckyDirection != null) {
                            luckyDirection = starBean.responseData.monthData.luckyDirection;
                        }
                        if (starBean.responseData.monthData.monthAdvantage != null) {
                            monthAdvantage = starBean.responseData.monthData.monthAdvantage;
                        }
                        if (starBean.responseData.monthData.monthWeakness != null) {
                            monthWeakness = starBean.responseData.monthData.monthWeakness;
                        }
                        // Month time is parsed as yyyyMM and shown as the month number followed by
                        // the R.string.month text.
                        dateFormat = new SimpleDateFormat("yyyyMM");
                        Date date = dateFormat.parse(time);
                        simpleDateFormat = new SimpleDateFormat("MM" + getString(R.string.month));
                        detailDateTextView.setText(simpleDateFormat.format(date));
                    } else if (actionType.equalsIgnoreCase("YEAR")) {
                        // YEAR swaps the first and second cards for yearCardView; the year texts
                        // are filled from the same generalTxt, loveTxt, moneyTxt and workTxt
                        // values further down.
                        monthCardView.setVisibility(View.GONE);
                        firstCardView.setVisibility(View.GONE);
                        secondCardView.setVisibility(View.GONE);
                        yearCardView.setVisibility(View.VISIBLE);
                        if (starBean.responseData.yearData.time != null) {
                            time = starBean.responseData.yearData.time;
                        }
                        if (starBean.responseData.yearData.oneWord != null) {
                            mainTxt = starBean.responseData.yearData.oneWord;
                        }
                        // The yearly indexes end with a unit character that is cut off
                        if (starBean.responseData.yearData.generalIndex != null) {
                            String index = new String();
                            index = starBean.responseData.yearData.generalIndex;
                            // The last character is dropped before parsing, so an index made of 80
                            // followed by one unit character gives 80. An empty index throws
                            // StringIndexOutOfBoundsException and a non-numeric remainder throws
                            // NumberFormatException; both are caught below and show retry.
                            generalStar = Integer.valueOf(index.substring(0, index.length() - 1));
                        }
                        if (starBean.responseData.yearData.loveIndex != null) {
                            String index = new String();
                            index = starBean.responseData.yearData.loveIndex;
                            loveStar = Integer.valueOf(index.substring(0, index.length() - 1));
                        }
                        if (starBean.responseData.yearData.moneyIndex != null) {
                            String index = new String();
                            index = starBean.responseData.yearData.moneyIndex;
                            moneyStar = Integer.valueOf(index.substring(0, index.length() - 1));
                        }
                        if (starBean.responseData.yearData.workIndex != null) {
                            String index = new String();
                            index = starBean.responseData.yearData.workIndex;
                            workStar = Integer.valueOf(index.substring(0, index.length() - 1));
                        }
                        if (starBean.responseData.yearData.generalTxt != null) {
                            generalTxt = starBean.responseData.yearData.generalTxt;
                        }
                        if (starBean.responseData.yearData.loveTxt != null) {
                            loveTxt = starBean.responseData.yearData.loveTxt;
                        }
                        if (starBean.responseData.yearData.moneyTxt != null) {
                            moneyTxt = starBean.responseData.yearData.moneyTxt;
                        }
                        if (starBean.responseData.yearData.workTxt != null) {
                            workTxt = starBean.responseData.yearData.workTxt;
                        }
                        if (starBean.responseData.yearData.healthTxt != null) {
                            healthTxt = starBean.responseData.yearData.healthTxt;
                        }
                        // The year is parsed with pattern yyyy and shown followed by the
                        // R.string.year text.
                        dateFormat = new SimpleDateFormat("yyyy");
                        Date date = dateFormat.parse(time);
                        simpleDateFormat = new SimpleDateFormat("yyyy" + getString(R.string.year));
                        detailDateTextView.setText(simpleDateFormat.format(date));
                    }
                    // From here the rendering is shared by all periods; views hidden by the branch
                    // above still receive text, they simply stay invisible.
                    mainTextView.setText(mainTxt);
                    // Rating bars receive twice the star value, for example star 3 gives progress
                    // 6; a missing rating arrives as -1 and becomes -2.
                    generalRatingBar.setProgress(generalStar * 2);
                    generalTextView.setText(generalTxt);
                    loveRatingBar.setProgress(loveStar * 2);
                    loveTextView.setText(loveTxt);
                    moneyRatingBar.setProgress(moneyStar * 2);
                    moneyTextView.setText(moneyTxt);
                    workRatingBar.setProgress(workStar * 2);
                    workTextView.setText(workTxt);
                    healthTextView.setText(healthTxt);
                    // These visibility checks run after the branch and decide by content,
                    // overriding the branch's own setting; with no value for a sign the section
                    // stays hidden.
                    if (guiRenXingZuo != null && guiRenXingZuo.length() > 0) {
                        grView.setVisibility(View.VISIBLE);
                        grxzTextView.setText(guiRenXingZuo);
                    } else {
                        grView.setVisibility(View.GONE);
                    }
                    if (xiaoRenXingZuo != null && xiaoRenXingZuo.length() > 0) {
                        xrView.setVisibility(View.VISIBLE);
                        xrxzTextView.setText(xiaoRenXingZuo);
                    } else {
                        xrView.setVisibility(View.GONE);
                    }
                    if (yuanFenXingZuo != null && yuanFenXingZuo.length() > 0) {
                        yfView.setVisibility(View.VISIBLE);
                        yfxzTextView.setText(yuanFenXingZuo);
                    } else {
                        yfView.setVisibility(View.GONE);
                    }

                    // The lucky number, color and time texts are always written; whether they show
                    // depends only on the visibility set in the branch.
                    luckyNumTextView.setText(luckyNumber);
                    luckyColorTextView.setText(luckyColor);
                    luckyTimeTextView.setText(luckyTime);
                    // Lucky direction is shown only when non-empty, whatever period is active.
                    if (luckyDirection != null && luckyDirection.length() > 0) {
                        luckyDirectionView.setVisibility(View.VISIBLE);
                        luckyDirectionTextView.setText(luckyDirection);
                    } else {
                        luckyDirectionView.setVisibility(View.GONE);
                    }
                    monthAdvantageTextView.setText(monthAdvantage);
                    monthWeaknessTextView.setText(monthWeakness);
                    // The donut progress views get the raw value, unlike the rating bars, so year
                    // indexes such as 80 map directly while a star of 4 shows as 4 and a missing
                    // rating as -1.
                    generalPercentageProgress.setProgress(generalStar);
                    // Each category uses a fixed stroke color, set on every render.
                    generalPercentageProgress.setFinishedStrokeColor(Color.parseColor("#0277bd"));
                    lovePercentageProgress.setProgress(loveStar);
                    lovePercentageProgress.setFinishedStrokeColor(Color.parseColor("#e91e63"));
                    moneyPercentageProgress.setProgress(moneyStar);
                    moneyPercentageProgress.setFinishedStrokeColor(Color.parseColor("#ff6f00"));
                    workPercentageProgress.setProgress(workStar);
                    workPercentageProgress.setFinishedStrokeColor(Color.parseColor("#43a047"));
                    //年运势
                    yearGeneralTextView.setText(generalTxt);
                    yearLoveTextView.setText(loveTxt);
                    yearMoneyTextView.setText(moneyTxt);
                    yearWorkTextView.setText(workTxt);
                    // All three strings are non-null here, because each starts as a new String and
                    // is only ever replaced by a non-null value. The images load only if at least
                    // one of them has text.
                    if (guiRenXingZuo.length() > 0 || xiaoRenXingZuo.length() > 0 || yuanFenXingZuo.length() > 0) {
                        // Each chain tests the sign strings in a fixed order and the first one
                        // contained in the text wins; if none matches, that image view keeps
                        // whatever it already showed. The drawable order matches the one used for
                        // the header image.
                        if (guiRenXingZuo.contains(getString(R.string.mojie))) {
                            Glide.with(activity).load(R.drawable.zodiac_0)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.shuiping))) {
                            Glide.with(activity).load(R.drawable.zodiac_1)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.shuangyu))) {
                            Glide.with(activity).load(R.drawable.zodiac_2)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.baiyang))) {
                            Glide.with(activity).load(R.drawable.zodiac_3)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.jinniu))) {
                            Glide.with(activity).load(R.drawable.zodiac_4)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.shuangzi))) {
                            Glide.with(activity).load(R.drawable.zodiac_5)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.juxie))) {
                            Glide.with(activity).load(R.drawable.zodiac_6)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.shizi))) {
                            Glide.with(activity).load(R.drawable.zodiac_7)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.chunv))) {
                            Glide.with(activity).load(R.drawable.zodiac_8)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.tiancheng))) {
                            Glide.with(activity).load(R.drawable.zodiac_9)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.tianxie))) {
                            Glide.with(activity).load(R.drawable.zodiac_10)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        } else if (guiRenXingZuo.contains(getString(R.string.sheshou))) {
                            Glide.with(activity).load(R.drawable.zodiac_11)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(grCircleImageView);
                        }
                        // Same matching as above, applied to xiaoRenXingZuo for the xr image.
                        if (xiaoRenXingZuo.contains(getString(R.string.mojie))) {
                            Glide.with(activity).load(R.drawable.zodiac_0)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.shuiping))) {
                            Glide.with(activity).load(R.drawable.zodiac_1)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.shuangyu))) {
                            Glide.with(activity).load(R.drawable.zodiac_2)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.baiyang))) {
                            Glide.with(activity).load(R.drawable.zodiac_3)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.jinniu))) {
                            Glide.with(activity).load(R.drawable.zodiac_4)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.shuangzi))) {
                            Glide.with(activity).load(R.drawable.zodiac_5)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.juxie))) {
                            Glide.with(activity).load(R.drawable.zodiac_6)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.shizi))) {
                            Glide.with(activity).load(R.drawable.zodiac_7)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.chunv))) {
                            Glide.with(activity).load(R.drawable.zodiac_8)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.tiancheng))) {
                            Glide.with(activity).load(R.drawable.zodiac_9)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.tianxie))) {
                            Glide.with(activity).load(R.drawable.zodiac_10)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        } else if (xiaoRenXingZuo.contains(getString(R.string.sheshou))) {
                            Glide.with(activity).load(R.drawable.zodiac_11)
                                    .apply(new RequestOptions().placeholder(R.drawable.logo))
                                    .into(xrCircleImageView);
                        }
                        // Same matching again, applied to yuanFenXingZuo for the yf image.
                        if (yuanFenXingZuo != null) {
                            if (yuanFenXingZuo.contains(getString(R.string.mojie))) {
                                Glide.with(activity).load(R.drawable.zodiac_0)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.shuiping))) {
                                Glide.with(activity).load(R.drawable.zodiac_1)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.shuangyu))) {
                                Glide.with(activity).load(R.drawable.zodiac_2)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.baiyang))) {
                                Glide.with(activity).load(R.drawable.zodiac_3)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.jinniu))) {
                                Glide.with(activity).load(R.drawable.zodiac_4)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.shuangzi))) {
                                Glide.with(activity).load(R.drawable.zodiac_5)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.juxie))) {
                                Glide.with(activity).load(R.drawable.zodiac_6)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.shizi))) {
                                Glide.with(activity).load(R.drawable.zodiac_7)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.chunv))) {
                                Glide.with(activity).load(R.drawable.zodiac_8)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.tiancheng))) {
                                Glide.with(activity).load(R.drawable.zodiac_9)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.tianxie))) {
                                Glide.with(activity).load(R.drawable.zodiac_10)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            } else if (yuanFenXingZuo.contains(getString(R.string.sheshou))) {
                                Glide.with(activity).load(R.drawable.zodiac_11)
                                        .apply(new RequestOptions().placeholder(R.drawable.logo))
                                        .into(yfCircleImageView);
                            }
                        }
                    }
                } else {
                    // A non-zero retCode leaves the previous content in place and only reveals the
                    // retry view.
                    retryView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception from parsing, an index or a missing block lands here; views
                // already updated before the throw keep their new values, and the retry view is
                // shown over them.
                e.printStackTrace();
                retryView.setVisibility(View.VISIBLE);
            } finally {
                // Runs on success and failure alike, so the loading view never stays up after a
                // finished task.
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
