/*
 * Helpers shared by the Robolectric tests. They wait on the main looper and on background threads,
 * start AppServer and point the JVM's HTTP proxy at it, read the saved records, sign a user in,
 * and make small view and intent checks.
 */
package comm.cchong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import appserver.AppServer;
import comm.cchong.BloodApp.BloodApp;
import comm.cchong.d.a.CCUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for background work, the replacement server behind the proxy setting, and the records. */
public class TestSupport {
    public static void waitFor(BooleanSupplier done) {
        // Polls up to 1000 times, 10 ms apart, so about ten seconds pass before failing.
        for (int i = 0; i < 1000; i++) {
            // Each round runs the callbacks posted to the main looper, so work finishing there
            // becomes visible to the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until every operation of the Scheduler has ended and told its listener. */
    public static void waitForOperations() {
        // Background operations run on threads whose names start with "Scheduler ". Once none
        // remain, one more idle delivers the results they posted to the main looper.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Scheduler ")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server seeded with "user.key=value" pairs and points the proxy setting at it. */
    public static AppServer startServer(String... seed) throws Exception {
        Properties users = new Properties();
        for (String entry : seed) {
            // Each seed entry splits at "=", so "alice.coin=5" sets alice.coin to 5; an entry
            // without "=" throws.
            users.setProperty(entry.split("=")[0], entry.split("=")[1]);
        }
        AppServer server = new AppServer(users);
        // Port 0 lets the server pick a free port. The proxy properties then send the app's HTTP
        // calls to it, and they stay set after the server stops.
        proxyTo(server.start(0));
        return server;
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Each record as "key value extra". */
    public static List<String> records(Context context) {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE; the file must already exist, so a screen must
        // have saved at least once.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("records.db").getPath(), null, 0);
        List<String> records = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT data_key, value, extra FROM records", null)) {
            while (cursor.moveToNext()) {
                // For example, "bloodPressure 130/85 type:hand;".
                records.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
            }
        }
        db.close();
        return records;
    }

    /** Signs the user in, as the sign-in screen would. */
    public static void signIn(String username, int coins) {
        CCUser user = new CCUser();
        user.Username = username;
        user.Coin = coins;
        // Puts the user with its coin count on the app instance, where screens look up who is
        // signed in.
        BloodApp.getInstance().setCCUser(user);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void assertStarted(Class<?> screen, Intent intent) {
        // Compares fully qualified class names, so a started screen of the same simple name in
        // another package fails.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
