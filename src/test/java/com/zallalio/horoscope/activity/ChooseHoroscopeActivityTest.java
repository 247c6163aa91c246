/*
 * Robolectric tests of the sign chooser. The card slider settles on position 6, and the name and
 * date labels follow whichever card is active after a scroll or a tap. Tapping the active card
 * stores the sign in SharedPreferencesStorage and starts MainActivity. Every wait goes through
 * Idle.until, because scrolling runs on the main looper.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ramotion.cardslider.CardSliderLayoutManager;
import com.zallalio.horoscope.Idle;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseHoroscopeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads a label's current text; the cast throws if the id is not a TextView.
     */
    private static String text(ChooseHoroscopeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sliderFollowsTheActiveCardAndTheActiveCardIsChosen() throws Exception {
        ChooseHoroscopeActivity activity = Robolectric.buildActivity(ChooseHoroscopeActivity.class).setup().get();
        RecyclerView slider = activity.findViewById(R.id.slider);
        CardSliderLayoutManager layoutManager = (CardSliderLayoutManager) slider.getLayoutManager();
        // Waits for the first layout to settle on position 6. Idle.until returns false after 10 s,
        // which fails the assert.
        assertTrue(Idle.until(() -> layoutManager.getActiveCardPosition() == 6));
        assertEquals("Cancer", text(activity, R.id.name));
        assertEquals("Jun 21 - Jul 22", text(activity, R.id.date));
        // Cards left of the active one stay opaque and fade through their overlay.
        CardView left = (CardView) layoutManager.findViewByPosition(5);
        assertEquals(1f, left.getAlpha(), 0f);
        // Child 1 is taken as the overlay, and a non-zero alpha means it partly covers the card.
        assertTrue(left.getChildAt(1).getAlpha() > 0f);

        // When a scroll settles, the name and date follow the active card.
        slider.smoothScrollToPosition(9);
        // The test waits for the idle scroll state as well as position 9, so the labels are read
        // only after the scroll has settled.
        assertTrue(Idle.until(() -> slider.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getActiveCardPosition() == 9));
        assertEquals("Libra", text(activity, R.id.name));

        // A tap on the card to the right of the active one scrolls there.
        layoutManager.findViewByPosition(10).performClick();
        // A scroll started by a tap is checked through isSmoothScrolling rather than the
        // RecyclerView's scroll state.
        assertTrue(Idle.until(() -> !layoutManager.isSmoothScrolling() && layoutManager.getActiveCardPosition() == 10));
        assertEquals("Scorpio", text(activity, R.id.name));

        // A tap on the active card saves the sign and opens the home screen in a new task.
        layoutManager.findViewByPosition(10).performClick();
        // Position 10 is stored as id 11, one more than its adapter position.
        assertEquals(11, SharedPreferencesStorage.getIntValue(context, SharedPreferencesStorage.USER_HOROSCOPE_ID));
        assertEquals("tianxie", SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD));
        assertEquals("Scorpio", SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_NAME));
        // The stored date must equal the label on screen, so the saved range is whatever the
        // active card showed.
        assertEquals(text(activity, R.id.date), SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_DATE));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags must be set, so the chooser and anything beneath it leave the
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstScrollBackToTheFirstCardShowsItsName() throws Exception {
        ChooseHoroscopeActivity activity = Robolectric.buildActivity(ChooseHoroscopeActivity.class).setup().get();
        RecyclerView slider = activity.findViewById(R.id.slider);
        CardSliderLayoutManager layoutManager = (CardSliderLayoutManager) slider.getLayoutManager();
        assertTrue(Idle.until(() -> layoutManager.getActiveCardPosition() == 6));
        slider.smoothScrollToPosition(0);
        assertTrue(Idle.until(() -> slider.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getActiveCardPosition() == 0));
        assertEquals("Capricorn", text(activity, R.id.name));
    }
}
