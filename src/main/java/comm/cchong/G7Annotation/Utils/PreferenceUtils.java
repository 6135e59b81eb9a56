/*
 * Stores one value in the default shared preferences, choosing the put method by the value's
 * runtime type.
 */
package comm.cchong.G7Annotation.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /**
     * Keeps a String, boolean or int in the app's default shared preferences.
     */
    public static void set(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything that is neither Boolean nor Integer is cast to String. A null value removes
            // the key.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so the next read
        // already sees the value.
        editor.apply();
    }
}
