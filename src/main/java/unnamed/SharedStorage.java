/*
 * Reads and writes strings in a SharedPreferences file named on each call and opened in private
 * mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** String values in named, private SharedPreferences files. */
public class SharedStorage {

    /**
     * def comes back when the key is absent.
     */
    public static String getString(Context context, String prefsName, String key, String def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putAll(Context context, String prefsName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // All values are committed together; apply writes to disk in the background, but the new
        // values are readable at once.
        editor.apply();
    }
}
