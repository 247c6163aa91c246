/*
 * Robolectric tests of the home screen. Before each test a sign (id 8, Leo, keyword shizi) is
 * saved in SharedPreferencesStorage and StandInServer is started on port 8765, then stopped after
 * the test. The tests cover the day and tomorrow ratings against a direct HoroscopeApi query, the
 * retry view, back-to-exit and when ads turn on. They also cover the notification, new-app, rate
 * and download dialogs, navigation to the other screens, and sharing. Choreographer frames are
 * paused, and background work is awaited with Idle.until.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zallalio.horoscope.Idle;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.api.HoroscopeApi;
import com.zallalio.horoscope.bean.StarBean;
import com.zallalio.horoscope.receiver.ReminderReceiversTest;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.stub.StandInServer;
import com.zallalio.horoscope.util.AdsActivationManagerTest;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private StandInServer server;

    @Before
    public void saveSignAndStartServer() throws Exception {
        // The border's long rotation would otherwise play to the end on every idle.
        ShadowChoreographer.setPaused(true);
        // These four values are what a completed pick in ChooseHoroscopeActivity stores, so the
        // home screen starts as if a sign had been chosen.
        SharedPreferencesStorage.setIntValue(context, SharedPreferencesStorage.USER_HOROSCOPE_ID, 8);
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD, "shizi");
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_NAME, "Leo");
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_DATE, "Jul 23 - Aug 22");
        startServer(Collections.emptyMap());
    }

    /**
     * Each entry maps a package id to a link; the download-dialog test passes this app's own
     * package id.
     */
    private void startServer(Map<String, String> movedApps) throws Exception {
        server = new StandInServer(8765, movedApps);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs a fresh MainActivity through create, start, resume and visible. Each call counts as a
     * new launch, which the counters in later tests rely on.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int progress(MainActivity activity, int id) {
        // DonutProgress reports a float, which is cut to an int for the comparison.
        return (int) ((DonutProgress) activity.findViewById(id)).getProgress();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSavedSignAndTheServersRatings() throws Exception {
        MainActivity activity = start();
        // Waits until the tomorrow section is visible, which needs the query to have returned.
        assertTrue(Idle.until(() -> activity.findViewById(R.id.tomorrow_content_layout).getVisibility() == View.VISIBLE));

        assertEquals("Leo", text(activity.getWindow().getDecorView(), R.id.horoscope_name));
        assertEquals("Jul 23 - Aug 22", text(activity.getWindow().getDecorView(), R.id.horoscope_date));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Leo", text(nav.getHeaderView(0), R.id.horoscope_txt));

        // Asks for tomorrow on top of the day data, matching the two blocks the home screen shows.
        StarBean expected = HoroscopeApi.queryHoroscopeData(context, "shizi", "1", "0", "0", "0");
        // Each star count is shown as a percentage by multiplying by 20; for example, 4 stars show
        // 80 on the donut.
        assertEquals(expected.responseData.dayData.summaryStar * 20, progress(activity, R.id.summary_percentage_progress));
        assertEquals(expected.responseData.dayData.loveStar * 20, progress(activity, R.id.love_percentage_progress));
        assertEquals(expected.responseData.dayData.workStar * 20, progress(activity, R.id.work_percentage_progress));
        assertEquals(expected.responseData.dayData.moneyStar * 20, progress(activity, R.id.money_percentage_progress));
        assertEquals(expected.responseData.tomorrowData.summaryStar * 20, progress(activity, R.id.tomorrow_summary_percentage_progress));
        assertEquals(expected.responseData.tomorrowData.moneyStar * 20, progress(activity, R.id.tomorrow_money_percentage_progress));

        // The install date is stored as a ten-character string and the last open time as epoch
        // milliseconds, both written during this start.
        assertEquals(10, SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.INSTALL_DATE).length());
        long opened = Long.parseLong(SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME));
        assertTrue(System.currentTimeMillis() - opened < 60_000);
        // The daily-reminder check is shared with ReminderReceiversTest.
        ReminderReceiversTest.assertDailyReminders(context);

        // The push token reached the app server.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(Idle.until(() -> server.tokens().contains(token)));
    }

    @Test
    public void failedQueryShowsRetryAndRetryQueriesAgain() throws Exception {
        // Stopping the server first makes the first query fail.
        server.stop();
        MainActivity activity = start();
        View retry = activity.findViewById(R.id.retry_view);
        assertTrue(Idle.until(() -> retry.getVisibility() == View.VISIBLE));

        startServer(Collections.emptyMap());
        // The tap goes to main_view inside the retry button, the view that takes the click.
        activity.findViewById(R.id.retry_btn).findViewById(R.id.main_view).performClick();
        assertTrue(Idle.until(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, retry.getVisibility());

        // A sign the service does not know gets a non-zero retCode.
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD, "nosuchsign");
        MainActivity unknown = start();
        // A fresh start reads the new keyword from storage, so the stored sign is read again on
        // every start.
        assertTrue(Idle.until(() -> unknown.findViewById(R.id.retry_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start();
        // The first back press only shows the press-again toast; a second press within two seconds
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsTurnOnFromTheFourthDay() {
        // An install date two days back is the third day and keeps ads off. Three days back makes
        // today the fourth day, the first with ads.
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.INSTALL_DATE, AdsActivationManagerTest.daysAgo(2));
        start();
        assertFalse(SharedPreferencesStorage.getBooleanValue(context, SharedPreferencesStorage.IS_SHOW_ADS));

        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.INSTALL_DATE, AdsActivationManagerTest.daysAgo(3));
        start();
        assertTrue(SharedPreferencesStorage.getBooleanValue(context, SharedPreferencesStorage.IS_SHOW_ADS));
        // The interstitial flag turns on at the same threshold.
        assertTrue(SharedPreferencesStorage.getBooleanValue(context, SharedPreferencesStorage.IS_SHOW_INTERSTITIAL));
    }

    @Test
    public void notificationPushShowsItsDialog() {
        // A TYPE of NOTIFICATION with TITLE and MESSAGE extras makes the start show a dialog with
        // those texts, and its button closes the dialog.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("TYPE", "NOTIFICATION").putExtra("TITLE", "News").putExtra("MESSAGE", "Stars align");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("News", text(dialog.getWindow().getDecorView(), R.id.notification_title));
        assertEquals("Stars align", text(dialog.getWindow().getDecorView(), R.id.notification_message));
        dialog.findViewById(R.id.notification_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newAppDialogIsClearedByEitherButton() {
        // NEW_APP_DATA holds JSON with a title, a message and a link. Either button sets it to an
        // empty string, and the main button also opens the link.
        String data = "{\"title\":\"Try this\",\"message\":\"A new app\",\"link\":\"https://example.org/new\"}";
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.NEW_APP_DATA, data);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Try this", text(dialog.getWindow().getDecorView(), R.id.notification_title));
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals("", SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.NEW_APP_DATA));

        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.NEW_APP_DATA, data);
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_btn).performClick();
        assertEquals("", SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.NEW_APP_DATA));
        // The started intent carries the stored link as its data.
        assertEquals(Uri.parse("https://example.org/new"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateDialogFromTheThirdStart() {
        // Each start adds one to RATE_COUNT, and the first two starts show no dialog.
        start();
        start();
        assertEquals(2, SharedPreferencesStorage.getIntValue(context, SharedPreferencesStorage.RATE_COUNT));
        assertNull(ShadowDialog.getLatestDialog());

        // The third start shows the rate dialog. The negative button resets the count to 0, so it
        // then takes three more starts (0 to 1 to 2, then the dialog) before the dialog shows
        // again.
        start();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(0, SharedPreferencesStorage.getIntValue(context, SharedPreferencesStorage.RATE_COUNT));

        // A count of 2 makes the next start show the dialog. Its positive button sets IS_RATE and
        // opens this package's store page.
        SharedPreferencesStorage.setIntValue(context, SharedPreferencesStorage.RATE_COUNT, 2);
        MainActivity activity = start();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(SharedPreferencesStorage.getBooleanValue(context, SharedPreferencesStorage.IS_RATE));
        assertEquals(Uri.parse("market://details?id=com.zallalio.horoscope"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void movedAppBringsTheDownloadDialog() throws Exception {
        start();
        // With no moved apps, the server's answer brings no dialog. The real sleep lets the
        // background check finish before the looper runs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        server.stop();
        // With the server restarted and this package mapped to a new link, the next start must
        // show a dialog titled with the download string.
        startServer(Collections.singletonMap("com.zallalio.horoscope", "https://example.org/store?id=org.example.moved"));
        start();
        assertTrue(Idle.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.download), dialog.getTitleView().getText().toString());
    }

    @Test
    public void drawerAndButtonsOpenTheirScreens() {
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // items and types are parallel arrays: each drawer item must open HoroscopeChoiceActivity
        // with the TYPE at the same index.
        int[] items = {R.id.menu_horoscope_characteristics, R.id.menu_horoscope_weekly, R.id.menu_horoscope_monthly, R.id.menu_horoscope_yearly};
        String[] types = {"CHARACTERISTICS", "WEEK", "MONTH", "YEAR"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HoroscopeChoiceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("TYPE"));
        }
        // The rate item opens the googleplay_app_link string as the intent's data.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Uri.parse(context.getString(R.string.googleplay_app_link)), shadowOf(activity).getNextStartedActivity().getData());

        // The change button in the drawer header goes back to the sign chooser.
        nav.getHeaderView(0).findViewById(R.id.change_btn).performClick();
        assertEquals(ChooseHoroscopeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Both more buttons open HoroscopeDetailsActivity with the stored sign's id, name and
        // keyword, and differ only in TYPE.
        int[] buttons = {R.id.more_btn, R.id.tomorrow_more_btn};
        String[] days = {"TODAY", "TOMORROW"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HoroscopeDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(days[i], next.getStringExtra("TYPE"));
            assertEquals(8, next.getIntExtra("HOROSCOPE_ID", 0));
            assertEquals("Leo", next.getStringExtra("HOROSCOPE_NAME"));
            assertEquals("shizi", next.getStringExtra("HOROSCOPE_KEYWORD"));
        }
    }

    @Test
    public void shareOffersTheFeatureImageAndText() throws Exception {
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The chooser is started only after the image is ready, so the test polls for it instead
        // of reading it at once.
        assertTrue(Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND intent that carries the share_message text and an image
        // from the media store.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        // The feature image, written to the media store.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The loading view is expected to hide once sharing has started.
        assertTrue(Idle.until(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE));
    }
}
