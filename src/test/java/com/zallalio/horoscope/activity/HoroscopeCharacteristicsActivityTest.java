/*
 * Robolectric tests of the characteristics screen. The screen is opened with HOROSCOPE_ID and
 * HOROSCOPE_NAME extras, and its four texts are compared with the entry Gson reads from
 * assets/horoscope.json.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.bean.HoroscopeDataBean;

import java.io.InputStreamReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeCharacteristicsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runFramesOnlyWhenTimeAdvances() {
        // The border's long rotation would otherwise play to the end on every idle.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the activity through its full start-up with the two extras the screen reads.
     */
    private HoroscopeCharacteristicsActivity open(int id, String name) {
        Intent intent = new Intent(context, HoroscopeCharacteristicsActivity.class).putExtra("HOROSCOPE_ID", id).putExtra("HOROSCOPE_NAME", name);
        return Robolectric.buildActivity(HoroscopeCharacteristicsActivity.class, intent).setup().get();
    }

    private static String text(HoroscopeCharacteristicsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCharacteristicsOfTheGivenSign() throws Exception {
        // Id 5 is looked up at list index 4, so ids are expected to be 1-based positions in the
        // JSON list.
        HoroscopeDataBean.Characteristics expected = new Gson().fromJson(
                new InputStreamReader(context.getAssets().open("horoscope.json"), "UTF-8"), HoroscopeDataBean.class).data.get(4).characteristics;
        HoroscopeCharacteristicsActivity activity = open(5, "Taurus");
        // The title shows the name that was passed in.
        assertEquals("Taurus", text(activity, R.id.title));
        assertEquals(expected.summary, text(activity, R.id.summary));
        assertEquals(expected.theMost, text(activity, R.id.the_most));
        assertEquals(expected.advantage, text(activity, R.id.advantage));
        assertEquals(expected.weakness, text(activity, R.id.weakness));
    }

    @Test
    public void unknownSignLeavesTheTextsEmpty() {
        // Id 13 is past the twelve signs. The screen must still start without throwing and leave
        // its texts empty.
        HoroscopeCharacteristicsActivity activity = open(13, "?");
        assertEquals("", text(activity, R.id.summary));
        assertEquals("", text(activity, R.id.weakness));
    }
}
