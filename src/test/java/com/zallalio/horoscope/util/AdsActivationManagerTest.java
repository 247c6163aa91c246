/*
 * Robolectric tests of AdsActivationManager.adsActivate, which decides from the INSTALL_DATE
 * preference whether ads are shown. A date three or more days before today turns them on, while a
 * more recent date, a future date, an empty value or a malformed value keeps them off.
 */
package com.zallalio.horoscope.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsActivationManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores the given date first, because adsActivate reads it back from preferences.
     */
    private boolean activateWithInstallDate(String installDate) {
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.INSTALL_DATE, installDate);
        return AdsActivationManager.adsActivate(context);
    }

    /**
     * Formats today minus the given days as yyyy-MM-dd, and a negative count gives a future date.
     */
    public static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void turnsOnFromTheFourthDay() {
        assertTrue(activateWithInstallDate(daysAgo(3)));
        assertTrue(activateWithInstallDate(daysAgo(40)));
        // Two days back is still off, so three days is the first day ads turn on.
        assertFalse(activateWithInstallDate(daysAgo(2)));
        assertFalse(activateWithInstallDate(daysAgo(-5)));
    }

    @Test
    public void missingOrBadDateKeepsAdsOff() {
        assertFalse(activateWithInstallDate(""));
        assertFalse(activateWithInstallDate("2024-03"));
        assertFalse(activateWithInstallDate("yesterday-at-noon"));
    }
}
