/*
 * Reads and saves int values in the private preferences file whose name the caller gives.
 */
package tvg.com.technoandy;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int GetInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply() updates memory at once and writes to disk later, so GetInt sees the value straight
     * away.
     */
    public void SaveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
