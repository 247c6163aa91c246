package com.zallalio.horoscope.api;

import android.content.Context;

import com.google.gson.Gson;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.bean.StarBean;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Queries the horoscope service, whose URL is the horoscope_api_url string.
 */
public class HoroscopeApi {

    /**
     * Asks for the sign's day data plus each period whose flag is "1", and returns the answer read
     * by Gson. Network or parse errors are thrown to the caller.
     */
    public static StarBean queryHoroscopeData(Context context, String keyword, String needTomorrow,
                                              String needWeek, String needMonth, String needYear) throws Exception {
        String query = "?star=" + URLEncoder.encode(keyword, "UTF-8")
                + "&needTomorrow=" + URLEncoder.encode(needTomorrow, "UTF-8")
                + "&needWeek=" + URLEncoder.encode(needWeek, "UTF-8")
                + "&needMonth=" + URLEncoder.encode(needMonth, "UTF-8")
                + "&needYear=" + URLEncoder.encode(needYear, "UTF-8")
                + "&showapi_appid=" + URLEncoder.encode(SharedPreferencesStorage.SHOWAPI_ID, "UTF-8")
                + "&showapi_sign=" + URLEncoder.encode(SharedPreferencesStorage.SHOWAPI_SIGN, "UTF-8");
        URL url = new URL(context.getString(R.string.horoscope_api_url) + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StarBean starBean = new Gson().fromJson(reader, StarBean.class);
            reader.close();
            return starBean;
        } finally {
            connection.disconnect();
        }
    }
}
