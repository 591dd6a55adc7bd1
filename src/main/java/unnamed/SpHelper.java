/*
 * Typed get and put wrappers over one private preferences file, "app_settings", reached through
 * AppState's context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilix.common.app.AppState;

/** The app's settings, kept in its SharedPreferences. */
public class SpHelper {

    /**
     * Opened on every call, so AppState.context must be set before the first use.
     */
    private static SharedPreferences prefs() {
        return AppState.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // defValue is returned when the key is absent.
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        // Each put is a separate apply: it is written to disk in the background and can be read
        // back immediately.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
