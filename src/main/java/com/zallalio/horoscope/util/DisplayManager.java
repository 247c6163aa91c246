/*
 * Gives the screen width and height in raw pixels, read from the activity's display metrics.
 */
package com.zallalio.horoscope.util;

import android.app.Activity;

public class DisplayManager {

    public static int getScreenWidthInPX(Activity context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPX(Activity context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
