/*
 * Builds an explicit intent for a screen class and starts it from either a Fragment or a Context.
 */
package comm.cchong.G7Annotation.Navigator;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class NV {
    /**
     * Starts the screen from an Activity or a Fragment, with the key and value pairs as extras.
     */
    public static void open(Object from, Class<?> screen, Object... pairs) {
        // A Fragment supplies its host activity; any other caller must itself be a Context.
        Context context = from instanceof Fragment ? ((Fragment) from).getActivity() : (Context) from;
        Intent intent = new Intent(context, screen);
        // Pairs run key, value, key, value, and a trailing key with no value is skipped: ("a", 1,
        // "b") puts only the int extra a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else {
                // Values that are neither Integer nor Boolean are cast to String, so any other
                // type throws ClassCastException.
                intent.putExtra(key, (String) value);
            }
        }
        if (from instanceof Fragment) {
            ((Fragment) from).startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
