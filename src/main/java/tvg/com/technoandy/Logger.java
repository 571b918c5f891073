/*
 * Each public call starts from params(), which adds the app name and device id, then adds its own
 * fields and hands the set to post(). post() sends a form POST to the URL the caller gives.
 * LOGSTATUS is the only call that also changes state on the device: it stores the status that
 * RETURNADSTATUS reads back later.
 */
package tvg.com.technoandy;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

// Reports the device, its ad activity and its status to the app's server, and keeps the status on the device
public class Logger {
    private String appName;
    private String deviceId;
    private SharedPreferences preferences;
    /**
     * One client is shared by every request this Logger sends.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    public Logger(Context context, String appName, String arrayName) {
        this.appName = appName;
        // Read once here, so every request from this instance carries the same id.
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        preferences = context.getSharedPreferences(arrayName, Context.MODE_PRIVATE);
    }

    public void LOGUSERDEVICEINFO(String url, String token, String appId, String version, String clientId) {
        RequestParams params = params();
        params.put("token", token);
        params.put("app_id", appId);
        params.put("version", version);
        params.put("client_id", clientId);
        post(url, params);
    }

    public void LOGACTIVITY(String url, String activity) {
        RequestParams params = params();
        params.put("activity", activity);
        post(url, params);
    }

    public void LOGSTATUS(String url, String status) {
        // Stored before the request goes out and kept whether or not the request succeeds; apply()
        // updates the in-memory value at once, so RETURNADSTATUS sees it straight away.
        preferences.edit().putString("STATUS", status).apply();
        RequestParams params = params();
        params.put("status", status);
        post(url, params);
    }

    public String RETURNADSTATUS() {
        // Gives "ACTIVE" until LOGSTATUS has stored a status in this preferences file.
        return preferences.getString("STATUS", "ACTIVE");
    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("app_name", appName);
        params.put("device_id", deviceId);
        return params;
    }

    /**
     * Returns at once; the outcome is only written to the debug log, with no retry and nothing
     * reported back to the caller.
     */
    private void post(final String url, RequestParams params) {
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Logger", url + " " + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                Log.d("Logger", url + " failed " + statusCode);
            }
        });
    }
}
