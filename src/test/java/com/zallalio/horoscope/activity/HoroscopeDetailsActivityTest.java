/*
 * Robolectric tests of the details screen for Leo, keyword shizi, in each period type.
 * StandInServer is started on port 8765 before each test and stopped after it. Each test compares
 * the screen with its own HoroscopeApi query, so both must read the same data. An unknown keyword
 * or a stopped server must bring up the retry view, and the retry button must query again.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallalio.horoscope.Idle;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.api.HoroscopeApi;
import com.zallalio.horoscope.bean.StarBean;
import com.zallalio.horoscope.stub.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeDetailsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The avatar's long pulse would otherwise play to the end on every idle.
        ShadowChoreographer.setPaused(true);
        // The empty map is the movedApps argument that MainActivityTest fills to raise its
        // download dialog; no moved apps are needed here.
        server = new StandInServer(8765, Collections.emptyMap());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HoroscopeDetailsActivity open(String type, String keyword) throws Exception {
        Intent intent = new Intent(context, HoroscopeDetailsActivity.class).putExtra("TYPE", type)
                .putExtra("HOROSCOPE_ID", 8).putExtra("HOROSCOPE_NAME", "Leo").putExtra("HOROSCOPE_KEYWORD", keyword);
        HoroscopeDetailsActivity activity = Robolectric.buildActivity(HoroscopeDetailsActivity.class, intent).setup().get();
        // Opening waits until the loading view is GONE. That happens on failure as well as on
        // success, so callers then check either the content or the retry view.
        assertTrue(Idle.until(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE));
        return activity;
    }

    private static String text(HoroscopeDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(HoroscopeDetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String monthDay(Date date) {
        // Formats a date with the month string after MM and the day string after dd, which is the
        // form the date label is compared against.
        return new SimpleDateFormat("MM" + context.getString(R.string.month) + "dd" + context.getString(R.string.day)).format(date);
    }

    @Test
    public void fillsEachPeriod() throws Exception {
        HoroscopeDetailsActivity today = open("TODAY", "shizi");
        // Empty flags ask for the day block only.
        StarBean.DayData day = HoroscopeApi.queryHoroscopeData(context, "shizi", "", "", "", "").responseData.dayData;
        assertEquals("Leo", text(today, R.id.title));
        // The label must match both the service's time field and today's date, so the service's
        // day data is expected to be dated today.
        assertEquals(monthDay(new SimpleDateFormat("yyyyMMdd").parse(day.time)), text(today, R.id.detail_date));
        assertEquals(monthDay(new Date()), text(today, R.id.detail_date));
        assertEquals(day.dayNotice, text(today, R.id.main_txt));
        // The rating bar holds twice the star count; for example, 3 love stars give progress 6.
        assertEquals(day.loveStar * 2, ((MaterialRatingBar) today.findViewById(R.id.love_rating_bar)).getProgress());
        assertEquals(day.guiRenXingZuo, text(today, R.id.grxz));
        assertEquals(day.luckyColor, text(today, R.id.lucky_color));
        assertTrue(shown(today, R.id.gr_layout) && !shown(today, R.id.xr_layout) && !shown(today, R.id.month_card_view));

        HoroscopeDetailsActivity week = open("WEEK", "shizi");
        // The week label is two dates joined by the until string, with a space on each side.
        String[] range = text(week, R.id.detail_date).split(" " + context.getString(R.string.until) + " ");
        assertEquals(2, range.length);
        assertTrue(shown(week, R.id.health_layout) && shown(week, R.id.xr_layout) && !shown(week, R.id.yf_layout));

        HoroscopeDetailsActivity month = open("MONTH", "shizi");
        assertEquals(new SimpleDateFormat("MM" + context.getString(R.string.month)).format(new Date()), text(month, R.id.detail_date));
        // Month shows its own card and the yf row, and keeps main_txt hidden.
        assertTrue(shown(month, R.id.month_card_view) && shown(month, R.id.yf_layout) && !shown(month, R.id.main_txt));
        assertTrue(text(month, R.id.month_advantage).length() > 0);

        HoroscopeDetailsActivity year = open("YEAR", "shizi");
        // Only the year flag is "1", so yearData comes back filled.
        StarBean.YearData yearData = HoroscopeApi.queryHoroscopeData(context, "shizi", "0", "0", "0", "1").responseData.yearData;
        assertEquals(new SimpleDateFormat("yyyy" + context.getString(R.string.year)).format(new Date()), text(year, R.id.detail_date));
        assertTrue(shown(year, R.id.year_card_view) && !shown(year, R.id.first_card_view) && !shown(year, R.id.second_card_view));
        assertEquals(yearData.loveTxt, text(year, R.id.year_love));
        // An index such as "85%" loses its percent sign and must equal the donut's progress, here
        // 85.
        assertEquals(Integer.parseInt(yearData.generalIndex.replace("%", "")),
                (int) ((com.github.lzyzsd.circleprogress.DonutProgress) year.findViewById(R.id.general_percentage_progress)).getProgress());
    }

    @Test
    public void failedQueryShowsRetryAndRetryQueriesAgain() throws Exception {
        // An unknown keyword must end in the retry view instead of content.
        assertTrue(shown(open("TODAY", "nosuchsign"), R.id.retry_view));

        server.stop();
        HoroscopeDetailsActivity activity = open("TOMORROW", "shizi");
        assertTrue(shown(activity, R.id.retry_view));
        // Calls the @Before method again to restart the server before retry is tapped.
        startServer();
        activity.findViewById(R.id.retry_btn).findViewById(R.id.main_view).performClick();
        assertTrue(Idle.until(() -> !shown(activity, R.id.retry_view) && !shown(activity, R.id.loading_view)));
        assertTrue(text(activity, R.id.main_txt).length() > 0);
    }
}
