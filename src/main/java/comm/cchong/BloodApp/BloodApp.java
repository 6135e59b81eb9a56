/*
 * Keeps the one application object in a static field for code that has no Context, and reads and
 * writes the stored user's name and coin count in the default shared preferences.
 */
package comm.cchong.BloodApp;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import comm.cchong.G7Annotation.Utils.PreferenceUtils;
import comm.cchong.d.a.CCUser;

import java.util.Locale;

public class BloodApp extends Application {
    private static BloodApp sInstance;

    public boolean mbMeasureAD;

    public static BloodApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and never cleared, so getInstance returns null only before the application has
        // been created.
        sInstance = this;
    }

    /**
     * The user kept in preferences across starts.
     */
    public CCUser getCCUser() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A new CCUser is built on each call; changing it stores nothing until it is passed to
        // setCCUser.
        CCUser user = new CCUser();
        user.Username = preferences.getString("cc_username", "");
        user.Coin = preferences.getInt("cc_coin", 0);
        return user;
    }

    public void setCCUser(CCUser user) {
        PreferenceUtils.set(this, "cc_username", user.Username);
        // PreferenceUtils applies each value to memory at once, so a getCCUser call right after
        // this sees the new values.
        PreferenceUtils.set(this, "cc_coin", user.Coin);
    }

    public boolean isLanguageCN() {
        // Compares only the language code, so any Chinese locale matches whatever its region, for
        // example zh_TW as well as zh_CN.
        return Locale.CHINESE.getLanguage().equals(getResources().getConfiguration().locale.getLanguage());
    }
}
