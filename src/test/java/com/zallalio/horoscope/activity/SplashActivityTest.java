/*
 * Robolectric tests of when and where the splash screen sends the user once its window gains
 * focus. The shared helper nextAfterSplash measures the delay between focus and the started
 * activity, which must be at least 3000 ms. The two routing tests read its result: the chooser
 * opens when no sign is stored, MainActivity opens when one is, and both starts clear the task.
 * The last test checks that losing and regaining focus still gives a single start, and that a
 * splash finished before the delay starts nothing.
 */
package com.zallalio.horoscope.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zallalio.horoscope.Idle;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Sets up a splash activity, gives it focus, waits until Idle.until sees a started activity,
     * checks the elapsed time and then takes that intent off the queue.
     */
    private Intent nextAfterSplash() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The clock is read before focus is given, so the elapsed time counts from focus and not
        // from setup.
        long focused = System.currentTimeMillis();
        controller.windowFocusChanged(true);
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        assertTrue(Idle.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));
        assertTrue(System.currentTimeMillis() - focused >= 3000);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void withoutSavedSignOpensChooser() throws Exception {
        Intent next = nextAfterSplash();
        assertEquals(ChooseHoroscopeActivity.class.getName(), next.getComponent().getClassName());
        // The flags are OR-ed together and compared with equals, so any further flag on the intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void withSavedSignOpensMain() throws Exception {
        // A value stored under USER_HOROSCOPE_KEYWORD is what switches the destination from the
        // chooser to MainActivity.
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), SharedPreferencesStorage.USER_HOROSCOPE_KEYWORD, "shizi");
        Intent next = nextAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void regainedFocusStartsTheNextScreenOnceAndBackingOutStartsNone() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.windowFocusChanged(true);
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        assertTrue(Idle.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));
        // Taking the first intent empties the queue, so the null check below only sees a second
        // start.
        shadowOf(controller.get()).getNextStartedActivity();
        // The sleep and the main-looper idle give any extra posted start a chance to run before
        // the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        ActivityController<SplashActivity> backedOut = Robolectric.buildActivity(SplashActivity.class).setup();
        backedOut.windowFocusChanged(true);
        backedOut.get().finish();
        backedOut.pause().stop().destroy();
        // 3500 ms is longer than the 3000 ms delay, so a start still pending after destroy would
        // have come due by now.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(backedOut.get()).getNextStartedActivity());
    }
}
