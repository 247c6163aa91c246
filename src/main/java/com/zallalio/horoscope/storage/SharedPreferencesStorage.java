/*
 * Static helpers read and write single values in the app's default SharedPreferences, alongside
 * the key names and alarm request codes that the receivers and services share. Each call opens the
 * preferences anew, and every write is committed synchronously, so a value is stored when the
 * setter returns.
 */
package com.zallalio.horoscope.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesStorage {

    public static final String USER_HOROSCOPE = "USER_HOROSCOPE";
    public static final String USER_HOROSCOPE_NAME = "USER_HOROSCOPE_NAME";
    public static final String USER_HOROSCOPE_DATE = "USER_HOROSCOPE_DATE";
    public static final String USER_HOROSCOPE_ID = "USER_HOROSCOPE_ID";
    public static final String USER_HOROSCOPE_KEYWORD = "USER_HOROSCOPE_KEYWORD";
    public static final String LOCALE = "LOCALE";
    /**
     * Stored as a string of epoch milliseconds, which NotificationReminderReceiver parses with
     * Long.parseLong.
     */
    public static final String LAST_APP_OPEN_TIME = "LAST_APP_OPEN_TIME";
    public static final String IS_ON_NOTIFICATION = "IS_ON_NOTIFICATION";
    public static final String RATE_COUNT = "RATE_COUNT";
    public static final String INSTALL_DATE = "INSTALL_DATE";
    public static final String IS_SHOW_INTERSTITIAL = "IS_SHOW_INTERSTITIAL";
    public static final String NEW_APP_DATA = "NEW_APP_DATA";
    /**
     * A ", "-joined list of package names already handled by MyFcmListenerService.
     */
    public static final String RECEIVED_PUSH_APP_DATA = "RECEIVED_PUSH_APP_DATA";
    public static final String IS_RATE = "IS_RATE";
    public static final String IS_SHOW_ADS = "IS_SHOW_ADS";

    /**
     * Request codes for the morning and night alarm PendingIntents; they must differ so the two
     * alarms do not replace each other.
     */
    public static final int MORNING_REMINDER_INTENT_ID = 21;
    public static final int NIGHT_REMINDER_INTENT_ID = 22;

    public static final String SHOWAPI_ID = "YOUR_SHOWAPI_ID";
    public static final String SHOWAPI_SIGN = "YOUR_SHOWAPI_SIGN";


    public static String getStringValue(Context mContext, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key yields "" rather than null.
        return sp.getString(key, "");
    }

    public static boolean getBooleanValue(Context mContext, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Only IS_ON_NOTIFICATION defaults to true when unset; every other boolean key defaults to
        // false.
        if(key.equals(IS_ON_NOTIFICATION))
            return sp.getBoolean(key, true);
        else
            return sp.getBoolean(key, false);
    }

    public static int getIntValue(Context mContext, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // LOCALE defaults to -1 when unset and other int keys default to 0, so an unset locale can
        // be told apart from a stored 0.
        if(key.equals(LOCALE))
            return sp.getInt(key, -1);
        else
            return sp.getInt(key, 0);
    }

    public static void setStringValue(Context mContext, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() blocks the calling thread until the write finishes; the same holds for the
        // other setters.
        editor.commit();
    }

    public static void setBooleanValue(Context mContext, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setIntValue(Context mContext, String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
