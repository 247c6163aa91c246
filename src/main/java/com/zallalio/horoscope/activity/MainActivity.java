/*
 * Shows the user's chosen sign with today's and tomorrow's star ratings, and runs the app's
 * start-up chores each time the activity is created. onCreate binds views, reads launch extras,
 * records install and open times, decides on banner ads and fills the sign views through
 * setUserHoroscopeData. It then starts QueryDataResultTask, which fills the shared starBean field
 * off the main thread and turns its star counts into donut progress values on the main thread. It
 * also re-arms two daily reminder alarms and starts a background package check that can offer a
 * download dialog. Drawer items, the header change button, the retry button and both "more"
 * buttons all call back into this one activity.
 */
package com.zallalio.horoscope.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.api.HoroscopeApi;
import com.zallalio.horoscope.bean.StarBean;
import com.zallalio.horoscope.io.FCMManager;
import com.zallalio.horoscope.io.InternetConnection;
import com.zallalio.horoscope.receiver.NotificationReminderReceiver;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.util.AdsActivationManager;
import com.zallalio.horoscope.view.CircleImageView;
import com.zallalio.horoscope.view.CustomButtonView;
import com.rom4ek.arcnavigationview.ArcNavigationView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * One activity object is the drawer's item listener, the custom retry button's listener and the
 * plain view click listener; onNavigationItemSelected tells sources apart by menu item id, and
 * onClick compares the clicked view's reference against the stored view fields.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CustomButtonView.OnClickListener, View.OnClickListener {

    /**
     * Alias for this, so anonymous listeners and background threads can pass the activity as a
     * Context or post work to its UI thread.
     */
    private MainActivity activity;
    /**
     * The query task assigns this in doInBackground and reads it in onPostExecute, which AsyncTask
     * runs only after the background step has returned; until the first query finishes it holds
     * the empty bean made in onCreate.
     */
    private StarBean starBean;
    /**
     * -1 until setUserHoroscopeData loads the stored id; the id picks the sign images and is
     * forwarded to the details screen.
     */
    private int horoscopeId;
    private String horoscopeName;
    /**
     * Keyword sent to HoroscopeApi by the query task, so it has to be loaded from storage before
     * queryData runs.
     */
    private String userHoroscopeKeyword;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    /**
     * Epoch milliseconds of the last back press made while the drawer was closed; starting at 0
     * means the first press can never pass the two-second test and only shows the exit hint.
     */
    private long back_pressed;

    /**
     * Set only when the launch intent carries the matching extra, otherwise left null; only the
     * TYPE value decides whether infoNotificationDialog runs, and the other three fill that
     * dialog.
     */
    private String notificationType;
    private String notificationTitle;
    private String notificationMessage;
    private String notificationImage;

    @BindView(R.id.circle_border_layout)
    View circleBorderView;

    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.retry_view)
    View retryView;
    @BindView(R.id.retry_btn)
    CustomButtonView retryBtn;

    @BindView(R.id.today_loading_view)
    View todayLoadingView;

    @BindView(R.id.content_layout)
    View contentView;

    @BindView(R.id.user_horoscope_img)
    CircleImageView userHoroscopeCircleImageView;
    @BindView(R.id.horoscope_name)
    TextView userHoroscopeTextView;
    @BindView(R.id.horoscope_date)
    TextView userHoroscopeDateTextView;

    @BindView(R.id.more_btn)
    TextView moreBtn;

    @BindView(R.id.summary_percentage_progress)
    DonutProgress summaryPercentageProgress;
    @BindView(R.id.love_percentage_progress)
    DonutProgress lovePercentageProgress;
    @BindView(R.id.work_percentage_progress)
    DonutProgress workPercentageProgress;
    @BindView(R.id.money_percentage_progress)
    DonutProgress moneyPercentageProgress;

    @BindView(R.id.tomorrow_loading_view)
    View tmrLoadingView;

    @BindView(R.id.tomorrow_content_layout)
    View tmrContentView;

    @BindView(R.id.tomorrow_more_btn)
    TextView tmrMoreBtn;

    @BindView(R.id.tomorrow_summary_percentage_progress)
    DonutProgress tmrSummaryPercentageProgress;
    @BindView(R.id.tomorrow_love_percentage_progress)
    DonutProgress tmrLovePercentageProgress;
    @BindView(R.id.tomorrow_work_percentage_progress)
    DonutProgress tmrWorkPercentageProgress;
    @BindView(R.id.tomorrow_money_percentage_progress)
    DonutProgress tmrMoneyPercentageProgress;

    @BindView(R.id.nav_view)
    ArcNavigationView navigationView;
    private CircleImageView avatar;
    private TextView horoscopeTextView;
    private TextView changeBtn;

    private ViewAnimator viewAnimator;

    /**
     * Action shared by both reminder intents; together with the explicit receiver class and two
     * different request codes it yields two separate PendingIntents instead of one.
     */
    private String ALARM_TRIGGER_RECEIVER = "com.zallalio.horoscope.action.ALARM_TRIGGER_RECEIVER";
    private int notifyID = 5700;

    /**
     * Kept so a new query or onDestroy can cancel the task that is still running.
     */
    private AsyncTask queryDataAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because the annotated fields are looked up in the layout
        // that call inflated.
        ButterKnife.bind(this);

        activity = MainActivity.this;
        starBean = new StarBean();
        horoscopeName = new String();
        userHoroscopeKeyword = new String();
        horoscopeId = -1;

        back_pressed = 0;

        if (getIntent().hasExtra("TYPE")) {
            notificationType = getIntent().getStringExtra("TYPE");
        }

        if (getIntent().hasExtra("TITLE")) {
            notificationTitle = getIntent().getStringExtra("TITLE");
        }

        if (getIntent().hasExtra("MESSAGE")) {
            notificationMessage = getIntent().getStringExtra("MESSAGE");
        }

        if (getIntent().hasExtra("IMAGE_URL")) {
            notificationImage = getIntent().getStringExtra("IMAGE_URL");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The default action bar title is hidden and the app name is written into the toolbar
        // layout's own title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView titleText = toolbar.findViewById(R.id.title);
        titleText.setText(getString(R.string.app_name));

        drawer = findViewById(R.id.drawer_layout);
        // The overridden drawer callbacks only pass through to super; syncState then draws the
        // toolbar indicator to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        toggle.syncState();

        // Written only while nothing is stored (length 0), so the first launch's date is kept for
        // good, formatted as year-month-day from the device clock.
        String installDate = SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.INSTALL_DATE);
        if (installDate.length() == 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat.format(Calendar.getInstance().getTime());
            SharedPreferencesStorage.setStringValue(activity, SharedPreferencesStorage.INSTALL_DATE, currentDate);
        }

        // Nothing here ever sets IS_SHOW_ADS back to false, so AdsActivationManager is asked only
        // until it first answers true and ads stay on after that.
        if (!SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS)) {
            if (AdsActivationManager.adsActivate(activity)) {
                SharedPreferencesStorage.setBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS, true);
            }
        }

        if (SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_ADS)) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The banner becomes visible only in onAdLoaded; the other callbacks are empty, so a
            // failed load leaves the view at whatever visibility the layout gave it.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });

            // Turns IS_SHOW_INTERSTITIAL on whenever banner ads are on; this activity only writes
            // the flag and never reads it.
            if (!SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL)) {
                SharedPreferencesStorage.setBooleanValue(activity, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL, true);
            }
        }

        // Saved as a decimal string of epoch milliseconds each time the activity is created.
        SharedPreferencesStorage.setStringValue(activity, SharedPreferencesStorage.LAST_APP_OPEN_TIME, String.valueOf(System.currentTimeMillis()));

        navigationView.setNavigationItemSelectedListener(this);
        // These views belong to the navigation view's first header, not to the activity layout, so
        // they are looked up by hand rather than through ButterKnife.
        View header = navigationView.getHeaderView(0);

        avatar = header.findViewById(R.id.avatar);
        horoscopeTextView = header.findViewById(R.id.horoscope_txt);
        changeBtn = header.findViewById(R.id.change_btn);

        changeBtn.setOnClickListener(this);

        // Has to run before queryData below, because the task sends userHoroscopeKeyword, which
        // this call loads.
        setUserHoroscopeData();

        // Turns the border view one full rotation every 8 seconds, repeated 1000 times; onDestroy
        // cancels it.
        viewAnimator = ViewAnimator
                .animate(circleBorderView)
                .rotation(360)
                .duration(8000)
                .repeatCount(1000)
                .start();

        // The cast chooses which listener type is handed to the custom button, since this activity
        // implements both that interface and View.OnClickListener; retry clicks then reach onClick
        // and trigger queryData.
        retryBtn.setOnClickListener((CustomButtonView.OnClickListener) this);

        moreBtn.setOnClickListener(this);

        tmrMoreBtn.setOnClickListener(this);

        // Matched without regard to case, so any casing of the word opens the info dialog; a
        // missing TYPE extra leaves the field null and skips it.
        if (notificationType != null && notificationType.equalsIgnoreCase("NOTIFICATION")) {
            infoNotificationDialog();
        }

        // Non-empty stored JSON opens the new-app dialog; only its buttons clear the stored value,
        // so it reappears on every launch until the user presses one of them.
        String newAppData = SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.NEW_APP_DATA);
        if (newAppData.length() > 0) {
            newAppNotificationDialog(newAppData);
        }

        // Counts launches until the rating prompt: launch one moves 0 to 1, launch two moves 1 to
        // 2, and from launch three on, with the count at 2 or more, the dialog shows each time
        // until the user rates or declines.
        if (!SharedPreferencesStorage.getBooleanValue(activity, SharedPreferencesStorage.IS_RATE)) {
            int count = SharedPreferencesStorage.getIntValue(activity, SharedPreferencesStorage.RATE_COUNT);
            if (count < 2) {
                SharedPreferencesStorage.setIntValue(activity, SharedPreferencesStorage.RATE_COUNT, count + 1);
            } else if (count == 2 || count > 2) {
                rateAppDialog();
            }
        }

        // Starts the background load; the donut views are filled later in onPostExecute.
        queryData();

        // Daily reminders at 8:00 and 20:00
        Intent intent = new Intent(ALARM_TRIGGER_RECEIVER);
        intent.setClass(activity, NotificationReminderReceiver.class);
        // The request code keeps this PendingIntent apart from the night one; FLAG_UPDATE_CURRENT
        // reuses an existing match, and cancelling first clears any alarm an earlier launch set
        // with it before it is scheduled again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, SharedPreferencesStorage.MORNING_REMINDER_INTENT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 8);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        // Moves the first trigger to tomorrow when 8:00 today has already passed: opened at 9:30
        // it fires tomorrow at 8:00, opened at 7:00 it fires today at 8:00.
        if (calendar2.after(calendar1)) {
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The interval 24 * 60 * 60 * 1000 is 86,400,000 milliseconds, one day; RTC_WAKEUP fires
        // on wall-clock time and may wake the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);

        Intent intent2 = new Intent(ALARM_TRIGGER_RECEIVER);
        intent2.setClass(activity, NotificationReminderReceiver.class);
        // Same steps as the morning alarm, under the night request code so both alarms coexist.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(activity, SharedPreferencesStorage.NIGHT_REMINDER_INTENT_ID, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager2 = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager2.cancel(pendingIntent2);
        Calendar calendar3 = Calendar.getInstance();
        Calendar calendar4 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR_OF_DAY, 20);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        // Opened at 21:15 the first trigger moves to 20:00 tomorrow; opened at 19:00 it stays at
        // 20:00 today.
        if (calendar4.after(calendar3)) {
            calendar3.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, calendar3.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent2);

        FCMManager.updateFCMToken(getApplicationContext());

        // Runs last and on its own thread; its result only matters if the server reports a
        // different package, and then a dialog appears later.
        checkPackage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the stored sign so a choice made in ChooseHoroscopeActivity shows in the header
        // and the card on return; this call starts no new query.
        setUserHoroscopeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the long repeating animation and cancels a running query, so a cancelled task gets
        // onCancelled instead of onPostExecute and does not touch views after destruction.
        viewAnimator.cancel();

        if (queryDataAsyncTask != null) {
            queryDataAsyncTask.cancel(true);
        }
    }

    private void checkPackage() {
        // Network I/O must stay off the main thread, so the check runs on a plain thread; any
        // failure, including a body that is not valid JSON, only prints a stack trace.
        new Thread(new Runnable() {
            public void run() {
                InternetConnection ic = null;
                try {
                    // Form-encoded body carrying this app's package name and the platform name.
                    String postData = "packageId=" + getApplicationContext().getPackageName() + "&os=android";

                    ic = new InternetConnection("/servlet/AppCheckPackageServlet", 0);
                    byte[] response = ic.basicSendResponse(activity, postData);

                    String result = new String(response, "UTF-8");

                    JSONObject jsonObj = new JSONObject(result);

                    // The download offer needs all three: isSuccess true, an actualPackageId that
                    // differs from this app's package name even ignoring case, and a non-empty
                    // url; the dialog is then posted to the UI thread because views may only be
                    // touched there.
                    if (!jsonObj.isNull("isSuccess") && jsonObj.getBoolean("isSuccess")) {
                        if (!jsonObj.isNull("actualPackageId") && !jsonObj.getString("actualPackageId").equalsIgnoreCase(getApplicationContext().getPackageName())) {
                            if (!jsonObj.isNull("url") && jsonObj.getString("url").length() > 0) {
                                final String url = jsonObj.getString("url");

                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        downloadNew(url);
                                    }
                                });
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after both success and failure, since the catch above does not return,
                // so the connection is released in both cases.
                if (ic != null) {
                    try {
                        ic.disconnect();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void downloadNew(final String url) {
        try {
            // Not cancelable and given only a positive button, so the dialog stays until the user
            // chooses to download.
            new MaterialStyledDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.download))
                    .setCancelable(false)
                    .setStyle(Style.HEADER_WITH_ICON)
                    .setHeaderDrawable(R.drawable.landing_bg)
                    .setIcon(R.drawable.ic_download)
                    .setDescription(getString(R.string.download_new_message))
                    .withIconAnimation(false)
                    .withDialogAnimation(true)
                    .setPositiveText(getString(R.string.download_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                            // ACTION_VIEW leaves the choice of handler for the url to the system.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    })
                    .show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserHoroscopeData() {
        try {
            // Loads the four stored values that describe the chosen sign; both the drawer header
            // text and the card heading get the same name.
            horoscopeId = SharedPreferencesStorage.getIntValue(activity, SharedPreferencesStorage.USER_HOROSCOPE_ID);
            horoscopeName = SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.USER_HOROSCOPE_NAME);
            String horoscopeDate = SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.USER_HOROSCOPE_DATE);
            userHoroscopeKeyword = SharedPreferencesStorage.getStringValue(activity, SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD);

            horoscopeTextView.setText(horoscopeName);
            userHoroscopeTextView.setText(horoscopeName);
            userHoroscopeDateTextView.setText(horoscopeDate);

            // Ids 1 to 12 map to drawables one lower: id 1 loads horoscope_0 into the drawer
            // avatar and zodiac_0 into the card image, id 12 loads horoscope_11 and zodiac_11; any
            // other id matches no case and leaves both images unchanged.
            switch (horoscopeId) {
                case 1: {
                    Glide.with(activity).load(R.drawable.horoscope_0).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_0).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 2: {
                    Glide.with(activity).load(R.drawable.horoscope_1).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_1).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 3: {
                    Glide.with(activity).load(R.drawable.horoscope_2).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_2).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 4: {
                    Glide.with(activity).load(R.drawable.horoscope_3).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_3).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 5: {
                    Glide.with(activity).load(R.drawable.horoscope_4).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_4).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 6: {
                    Glide.with(activity).load(R.drawable.horoscope_5).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_5).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 7: {
                    Glide.with(activity).load(R.drawable.horoscope_6).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_6).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 8: {
                    Glide.with(activity).load(R.drawable.horoscope_7).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_7).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 9: {
                    Glide.with(activity).load(R.drawable.horoscope_8).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_8).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 10: {
                    Glide.with(activity).load(R.drawable.horoscope_9).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_9).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 11: {
                    Glide.with(activity).load(R.drawable.horoscope_10).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_10).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
                case 12: {
                    Glide.with(activity).load(R.drawable.horoscope_11).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(avatar);
                    Glide.with(activity).load(R.drawable.zodiac_11).apply(new RequestOptions().placeholder(R.drawable.logo_without_bg)).into(userHoroscopeCircleImageView);
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryData() {
        // Cancelling the previous task means only the newest run reaches onPostExecute and updates
        // the views.
        if (queryDataAsyncTask != null) {
            queryDataAsyncTask.cancel(true);
        }
        // A fresh task is built each time because an AsyncTask instance can be executed only once.
        queryDataAsyncTask = new QueryDataResultTask();
        queryDataAsyncTask.execute();
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the press; otherwise two presses within 2000 ms finish the
        // activity, e.g. a press at 10,000 ms shows the hint and stores 10,000, and a press at
        // 11,500 ms passes because 12,000 is later.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                killActivity();
            }
            else {
                Toast.makeText(getBaseContext(), getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            }
            // Updated after every press with the drawer closed, including the one that finishes.
            back_pressed = System.currentTimeMillis();
        }
    }

    private void killActivity() {
        finish();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class QueryDataResultTask extends AsyncTask<Object, Void, JSONObject> {
        private String errorMessage;

        @Override
        protected void onPreExecute() {
            errorMessage = "";

            // Only after a failed run is the retry view showing; it is swapped back to the two
            // loading views so the user sees progress for the new attempt.
            if (retryView.getVisibility() == View.VISIBLE) {
                retryView.setVisibility(View.GONE);

                todayLoadingView.setVisibility(View.VISIBLE);
                tmrLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            // The returned object stays empty; the actual result travels to onPostExecute through
            // the starBean field.
            JSONObject resultJson = new JSONObject();

            try {
                // A thrown exception leaves starBean as it was, so onPostExecute then judges the
                // previous bean, or the empty one from onCreate.
                starBean = HoroscopeApi.queryHoroscopeData(activity, userHoroscopeKeyword, "1", "0", "0", "0");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return resultJson;
        }

        @Override
        protected void onCancelled(JSONObject resultJson) {
            Log.d("onCancelled", "");
        }

        @Override
        protected void onPostExecute(final JSONObject resultJson) {
            try {
                // A retCode of 0 counts as success; each star count is multiplied by 20 for the
                // donut, so 3 stars give 60 and 5 give 100.
                if (starBean.responseData.retCode == 0) {
                    summaryPercentageProgress.setProgress(starBean.responseData.dayData.summaryStar * 20);
                    lovePercentageProgress.setProgress(starBean.responseData.dayData.loveStar * 20);
                    moneyPercentageProgress.setProgress(starBean.responseData.dayData.moneyStar * 20);
                    workPercentageProgress.setProgress(starBean.responseData.dayData.workStar * 20);

                    todayLoadingView.setVisibility(View.GONE);

                    contentView.setVisibility(View.VISIBLE);

                    tmrSummaryPercentageProgress.setProgress(starBean.responseData.tomorrowData.summaryStar * 20);
                    tmrLovePercentageProgress.setProgress(starBean.responseData.tomorrowData.loveStar * 20);
                    tmrMoneyPercentageProgress.setProgress(starBean.responseData.tomorrowData.moneyStar * 20);
                    tmrWorkPercentageProgress.setProgress(starBean.responseData.tomorrowData.workStar * 20);

                    tmrLoadingView.setVisibility(View.GONE);

                    tmrContentView.setVisibility(View.VISIBLE);
                }
                else {
                    // Any other code shows the retry view; the today and tomorrow loading views
                    // stay as they were until the next attempt.
                    retryView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e) {
                e.printStackTrace();

                // Any exception while reading the bean, such as a missing part of the response,
                // takes the same retry path as a bad return code.
                retryView.setVisibility(View.VISIBLE);
            }
            finally {
                // The full-screen loading view is hidden whatever the outcome.
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each period item opens HoroscopeChoiceActivity with a TYPE extra naming the period; the
        // share and rate items are handled differently below.
        int id = item.getItemId();

        if (id == R.id.menu_horoscope_characteristics) {
            Intent intent = new Intent(activity, HoroscopeChoiceActivity.class);
            intent.putExtra("TYPE", "CHARACTERISTICS");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (id == R.id.menu_horoscope_weekly) {
            Intent intent = new Intent(activity, HoroscopeChoiceActivity.class);
            intent.putExtra("TYPE", "WEEK");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (id == R.id.menu_horoscope_monthly) {
            Intent intent = new Intent(activity, HoroscopeChoiceActivity.class);
            intent.putExtra("TYPE", "MONTH");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (id == R.id.menu_horoscope_yearly) {
            Intent intent = new Intent(activity, HoroscopeChoiceActivity.class);
            intent.putExtra("TYPE", "YEAR");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (id == R.id.nav_share) {
            // Loading the picture and writing it to the media store block, so they run on a worker
            // thread, while every view change is posted to the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Lowers the overlay background's alpha to 80 of 255 so the screen
                            // behind stays partly visible while sharing is prepared.
                            loadingView.getBackground().setAlpha(80);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    });

                    try {
                        String sharingMessage = getString(R.string.share_message);
                        // Picasso's get() loads synchronously, which is why this runs off the main
                        // thread.
                        Bitmap bitmap = Picasso.with(activity).load(R.drawable.feature).get();
                        // insertImage returns the new image's content URI as a string; if it
                        // returns null, Uri.parse throws and the catch below skips the share
                        // sheet.
                        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                        Uri bitmapUri = Uri.parse(bitmapPath);

                        final Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");
                        // Lets the app picked in the chooser read the shared image URI.
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
                        sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                            }
                        });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Runs after success and failure alike, restoring full alpha so later uses
                        // of the loading view show it opaque again.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                loadingView.getBackground().setAlpha(255);
                                loadingView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        }
        else if (id == R.id.nav_rate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplay_app_link))));
        }

        drawer.closeDrawer(GravityCompat.START);
        // Returning false keeps the tapped item from being shown as selected in the drawer.
        return false;
    }

    private void infoNotificationDialog() {
        // Not cancelable, so the dialog closes only through its single button.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alertDialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.notification_dialog, null);
        alertDialog.setView(view);

        ImageView notificationImageView = view.findViewById(R.id.notification_img);
        TextView titleTextView = view.findViewById(R.id.notification_title);
        TextView messageTextView = view.findViewById(R.id.notification_message);
        TextView positiveTextView = view.findViewById(R.id.positive_txt);
        View notificationButtonView = view.findViewById(R.id.notification_btn);
        View cancelButtonView = view.findViewById(R.id.cancel_btn);

        // This dialog offers only an OK button, so the cancel button from the shared layout is
        // hidden.
        cancelButtonView.setVisibility(View.GONE);

        titleTextView.setText(notificationTitle);
        messageTextView.setText(notificationMessage);
        positiveTextView.setText(getString(R.string.ok));

        // The extra holds a path appended to a fixed media host prefix; without a path the image
        // view is hidden.
        if (notificationImage != null && notificationImage.length() > 0) {
            notificationImageView.setVisibility(View.VISIBLE);
            Glide.with(activity).load("http://media.app-server.example" + notificationImage).apply(RequestOptions.centerCropTransform()).into(notificationImageView);
        }
        else {
            notificationImageView.setVisibility(View.GONE);
        }

        final Dialog dialog = alertDialog.create();
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The listener is attached after show(), which still works because the dialog uses this
        // same inflated view.
        notificationButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void newAppNotificationDialog(String newAppData) {
        try {
            // The stored JSON must hold title and message; image is optional and link is read only
            // when the user taps download.
            final JSONObject jsonObj = new JSONObject(newAppData);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
            alertDialog.setCancelable(false);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.notification_dialog, null);
            alertDialog.setView(view);

            ImageView notificationImageView = view.findViewById(R.id.notification_img);
            TextView titleTextView = view.findViewById(R.id.notification_title);
            TextView messageTextView = view.findViewById(R.id.notification_message);
            TextView positiveTextView = view.findViewById(R.id.positive_txt);
            TextView negativeTextView = view.findViewById(R.id.negative_txt);
            View notificationButtonView = view.findViewById(R.id.notification_btn);
            View cancelButtonView = view.findViewById(R.id.cancel_btn);

            String image = new String();

            // A missing title or message makes getString throw before the dialog is built, so
            // nothing is shown and the stored data stays, to be tried again on the next launch.
            if (!jsonObj.isNull("image")) {
                image = jsonObj.getString("image");
            }

            titleTextView.setText(jsonObj.getString("title"));
            messageTextView.setText(jsonObj.getString("message"));
            positiveTextView.setText(getString(R.string.download));
            negativeTextView.setText(getString(R.string.later));

            if (image != null && image.length() > 0) {
                notificationImageView.setVisibility(View.VISIBLE);
                Glide.with(activity).load("http://media.app-server.example" + image).apply(RequestOptions.centerCropTransform()).into(notificationImageView);
            }
            else {
                notificationImageView.setVisibility(View.GONE);
            }

            final Dialog dialog = alertDialog.create();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            notificationButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A missing or unopenable link is caught here, so the stored data is still
                        // cleared and the dialog still closes.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObj.getString("link")));
                        startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing the stored value stops this dialog on later launches until new data
                    // is stored.
                    SharedPreferencesStorage.setStringValue(activity, SharedPreferencesStorage.NEW_APP_DATA, "");

                    dialog.dismiss();
                }
            });

            cancelButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesStorage.setStringValue(activity, SharedPreferencesStorage.NEW_APP_DATA, "");

                    dialog.dismiss();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rateAppDialog() {
        // Skips the dialog while the activity is finishing, because showing a dialog on a closing
        // activity can fail.
        if (!isFinishing()) {
            new MaterialStyledDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setCancelable(false)
                    .setStyle(Style.HEADER_WITH_ICON)
                    .setHeaderDrawable(R.drawable.landing_bg)
                    .setIcon(R.drawable.ic_rate_big)
                    .setDescription(getString(R.string.would_you_like_to_leave_your_feedback_on_google_play))
                    .withIconAnimation(false)
                    .withDialogAnimation(true)
                    .setPositiveText(getString(R.string.rating))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Once IS_RATE is true, onCreate no longer counts launches or shows
                            // this prompt.
                            SharedPreferencesStorage.setBooleanValue(activity, SharedPreferencesStorage.IS_RATE, true);

                            dialog.dismiss();

                            String packageName = MainActivity.this.getPackageName();
                            try {
                                // Tries the store app through the market scheme first and falls
                                // back to the store's web page when no app handles that scheme.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            }
                            catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    })
                    .setNegativeText(getString(R.string.not_now))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Declining resets the count to 0, so the prompt returns after two
                            // more launches bump it back to 2.
                            SharedPreferencesStorage.setIntValue(activity, SharedPreferencesStorage.RATE_COUNT, 0);

                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in onCreate.
        if (v == changeBtn) {
            Intent intent = new Intent(activity, ChooseHoroscopeActivity.class);
            activity.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (v == moreBtn || v == tmrMoreBtn) {
            Intent intent = new Intent(activity, HoroscopeDetailsActivity.class);
            if (v == moreBtn) {
                intent.putExtra("TYPE", "TODAY");
            }
            else if (v == tmrMoreBtn) {
                intent.putExtra("TYPE", "TOMORROW");
            }
            // Passes the sign loaded by setUserHoroscopeData, so the details screen shows the same
            // sign as this card.
            intent.putExtra("HOROSCOPE_ID", horoscopeId);
            intent.putExtra("HOROSCOPE_NAME", horoscopeName);
            intent.putExtra("HOROSCOPE_KEYWORD", userHoroscopeKeyword);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (v == retryBtn) {
            // Starts a new query; onPreExecute then swaps the retry view back to the loading
            // views.
            queryData();
        }
    }
}
