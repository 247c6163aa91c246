/*
 * Tells whether an app with the given package name is installed by asking the package manager for
 * its info; a NameNotFoundException means it is not installed.
 */
package com.zallalio.horoscope.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneManager {

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
