/*
 * Decides whether ads may be shown by comparing the install date kept in shared preferences with
 * today's date. Both dates are split from "yyyy-MM-dd" text, rebuilt as day-month-year strings and
 * parsed, and the gap is then counted in whole days. Any exception while reading, splitting or
 * parsing is caught, so the result stays false.
 */
package com.zallalio.horoscope.util;

import android.content.Context;

import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AdsActivationManager {

    public static boolean adsActivate(Context context){

        boolean result = false;

        try{
            // The stored value needs at least three dash-separated parts; a missing or shorter
            // value throws, and the catch below turns that into false.
            String installDownloaded = SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.INSTALL_DATE);
            String year1 = installDownloaded.split("-")[0];
            String month1 = installDownloaded.split("-")[1];
            String date1 = installDownloaded.split("-")[2];

            //current date
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar todaysCal = Calendar.getInstance();
            // Formatting today as text drops the time of day, so both dates parse to local
            // midnight and the gap is whole days.
            String currentDate = f.format(todaysCal.getTime());

            String year2 = currentDate.split("-")[0];
            String month2 = currentDate.split("-")[1];
            String date2 = currentDate.split("-")[2];

            Calendar calStart = new GregorianCalendar();
            Calendar calEnd = new GregorianCalendar();

            SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyyyy");
            calStart.setTime(dateFormatter.parse(date1 + month1 + year1));
            calEnd.setTime(dateFormatter.parse(date2 + month2 + year2));

            //get diff in days
            long milliseconds1 = calStart.getTime().getTime();
            long milliseconds2 = calEnd.getTime().getTime();
            long diff = milliseconds2 - milliseconds1;
            // Rounded to whole days, so a daylight-saving hour in between is not lost. For an
            // install three days ago, diff is 3 days and diffDays1 is 4.
            long diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));
            // Adding one counts the install day itself as day one.
            int diffDays1 = (int) diffDays + 1;

            // True from the fourth counted day on, that is, three or more days after install.
            // Example: installed two days ago gives diffDays 2, diffDays1 3, so the result is
            // false.
            if (diffDays1>=4) {
                int actualValue = diffDays1 - 4;
                if(actualValue==0) {
                    result = true;
                } else if (actualValue>0){
                    result = true;
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
}
