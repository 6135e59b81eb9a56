/*
 * Reads the app's version name from the package manager through the application instance, so it
 * works only after BloodApp.onCreate has run.
 */
package comm.cchong.BloodApp;

import android.content.pm.PackageManager;

public class AppInfo {
    /**
     * The package's version name.
     */
    public static String getShortAppVersion() {
        BloodApp app = BloodApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; if it is not, the caller gets an empty
            // string rather than an exception.
            return "";
        }
    }
}
