package com.zallalio.horoscope.io;

import android.content.Context;

import com.zallalio.horoscope.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One form POST to a servlet on the app server, whose base URL is the app_server_url string.
 */
public class InternetConnection {

    private final String servletPath;
    private final int timeout;
    private HttpURLConnection connection;

    /**
     * timeout is in milliseconds; 0 means no timeout.
     */
    public InternetConnection(String servletPath, int timeout) {
        this.servletPath = servletPath;
        this.timeout = timeout;
    }

    /**
     * Posts postData as application/x-www-form-urlencoded and returns the body of the answer.
     */
    public byte[] basicSendResponse(Context context, String postData) throws Exception {
        URL url = new URL(context.getString(R.string.app_server_url) + servletPath);
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(postData.getBytes("UTF-8"));
        out.close();

        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
