/*
 * Static network helpers: one fetches a URL body as a String or null, the other reports whether
 * any network is connected.
 */
package com.garvalix.Example.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    /**
     * Returns null on any non-200 status or exception, so callers must null-check; the connection
     * is disconnected in the finally block on every path.
     */
    public static String getJSONString(String url){
        HttpURLConnection con = null;
        String jsonStr = null;
        try{
            con = (HttpURLConnection) (new URL(url).openConnection());
            // getResponseCode performs the request itself, so network failures surface here and go
            // to the catch.
            int statusCode = con.getResponseCode();
            if(statusCode== HttpURLConnection.HTTP_OK){
                // read the body byte by byte
                InputStream it = con.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                for (int ch; (ch = it.read()) != -1; ) {
                    buffer.write(ch);
                }
                byte[] bytes = buffer.toByteArray();
                // The bytes are decoded with the platform default charset.
                jsonStr = new String(bytes);
            }
        }catch(Exception e){
            e.printStackTrace();
            return jsonStr;
        }finally{
            if(con!=null){
                con.disconnect();
            }
        }
        return jsonStr;
    }

    /**
     * Returns true at the first network whose state is CONNECTED; a missing ConnectivityManager, a
     * null array or no connected entry all yield false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
