/*
 * Robolectric tests of the sign grid, which is opened with a TYPE extra. The title follows the
 * type and the grid holds twelve signs. A tap starts HoroscopeDetailsActivity for a period type,
 * or HoroscopeCharacteristicsActivity for CHARACTERISTICS, and passes the sign's id, name and
 * keyword. The last test checks that the background pan stops once the activity is destroyed.
 * Choreographer frames are paused, so animations move only when looper time is advanced.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalio.horoscope.Idle;
import com.zallalio.horoscope.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeChoiceActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runFramesOnlyWhenTimeAdvances() {
        // The background's endless pan would otherwise play on every idle.
        ShadowChoreographer.setPaused(true);
    }

    private HoroscopeChoiceActivity open(String type) {
        Intent intent = new Intent(context, HoroscopeChoiceActivity.class).putExtra("TYPE", type);
        HoroscopeChoiceActivity activity = Robolectric.buildActivity(HoroscopeChoiceActivity.class, intent).setup().get();
        // Lets 100 ms of looper time pass so the grid lays out its items before any view holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * Taps the item at the given adapter position and returns the intent it started. If the item
     * is not laid out, findViewHolderForAdapterPosition returns null and this throws.
     */
    private static Intent tap(HoroscopeChoiceActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridOpensDetailsWithTheTappedSign() {
        HoroscopeChoiceActivity activity = open("WEEK");
        assertEquals(context.getString(R.string.weekly_horoscope), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(12, grid.getAdapter().getItemCount());
        TextView name = grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.horoscope_name);
        // Aries sits at position 3, and Capricorn is at position 0.
        assertEquals("Aries", name.getText().toString());

        Intent next = tap(activity, 3);
        assertEquals(HoroscopeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WEEK", next.getStringExtra("TYPE"));
        // The id passed on is the adapter position plus one, so position 3 gives 4.
        assertEquals(4, next.getIntExtra("HOROSCOPE_ID", 0));
        assertEquals("Aries", next.getStringExtra("HOROSCOPE_NAME"));
        // The keyword is the sign's query key, the same value HoroscopeApi sends as star.
        assertEquals("baiyang", next.getStringExtra("HOROSCOPE_KEYWORD"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void characteristicsGridOpensCharacteristics() {
        HoroscopeChoiceActivity activity = open("CHARACTERISTICS");
        assertEquals(context.getString(R.string.horoscope_characteristics), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        Intent next = tap(activity, 0);
        assertEquals(HoroscopeCharacteristicsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("HOROSCOPE_ID", 0));
        assertEquals("Capricorn", next.getStringExtra("HOROSCOPE_NAME"));
    }

    @Test
    public void backgroundPanStopsWhenTheScreenIsDestroyedForRotation() throws Exception {
        Intent intent = new Intent(context, HoroscopeChoiceActivity.class).putExtra("TYPE", "YEAR");
        ActivityController<HoroscopeChoiceActivity> controller = Robolectric.buildActivity(HoroscopeChoiceActivity.class, intent).setup();
        ImageView background = controller.get().findViewById(R.id.landing_img);
        // Waits until the background switches to the MATRIX scale type, which this test treats as
        // the sign that the pan has started.
        assertTrue(Idle.until(() -> background.getScaleType() == ImageView.ScaleType.MATRIX));
        controller.pause().stop().destroy();
        // The activity is destroyed without finishing, as in a rotation, so the pan must stop on
        // destroy and not only on finish.
        assertFalse(controller.get().isFinishing());
        // Past the end of a 30 s pass, where the pan would start its next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Takes a copy, so a later change to the view's matrix cannot alter the value it is
        // compared with.
        Matrix afterDestroy = new Matrix(background.getImageMatrix());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An unchanged matrix after five more seconds shows that no new pass started.
        assertEquals(afterDestroy, background.getImageMatrix());
    }
}
