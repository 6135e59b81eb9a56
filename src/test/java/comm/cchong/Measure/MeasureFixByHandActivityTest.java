/*
 * Tests the hand calibration screen under Robolectric. Each test enters a height and weight
 * through enter, waits for the background work, and checks the stored preferences, the toast and
 * whether the screen finishes. Only the first test signs a user in before starting AppServer, and
 * it expects the success path. The second starts the server without a sign-in and expects the
 * failure toast. The third starts no server and expects a network error.
 */
package comm.cchong.Measure;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Gallery;

import appserver.AppServer;
import comm.cchong.EyeCheckPro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static comm.cchong.TestSupport.signIn;
import static comm.cchong.TestSupport.startServer;
import static comm.cchong.TestSupport.waitForOperations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeasureFixByHandActivityTest {
    /**
     * Set only by tests that start a server; JUnit makes a new instance for each test, so it stays
     * null in the test that starts none.
     */
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The gallery position is the value minus the screen's minimum, so a height of 170 selects
     * position 170 - MIN_HEIGHT.
     */
    private MeasureFixByHandActivity enter(int height, int weight) {
        MeasureFixByHandActivity screen = Robolectric.buildActivity(MeasureFixByHandActivity.class).setup().get();
        ((Gallery) screen.findViewById(R.id.gallary_height)).setSelection(height - MeasureFixByHandActivity.MIN_HEIGHT);
        ((Gallery) screen.findViewById(R.id.gallary_weight)).setSelection(weight - MeasureFixByHandActivity.MIN_WEIGHT);
        screen.findViewById(R.id.buttonEnter).performClick();
        return screen;
    }

    @Test
    public void enterStoresTheServersCalibration() throws Exception {
        server = startServer();
        signIn("alice", 0);
        MeasureFixByHandActivity screen = enter(170, 65);
        // Checked before waiting, so the dialog is shown while the request is still in flight and
        // closed once it ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitForOperations();

        assertFalse(progress.isShowing());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        // AppServer builds fix_str as height/weight/hr, so cc3 holds the entered 170 and 65
        // followed by the hr value the screen sent.
        assertEquals("170/65/75", preferences.getString("cc3", null));
        // Matches the yyyy-MM-dd HH:mm:ss form that AppServer gives as fix_date.
        assertTrue(preferences.getString("cc4", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(screen.getString(R.string.jiaozhun_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failStatusStaysOpen() throws Exception {
        server = startServer();
        MeasureFixByHandActivity screen = enter(170, 65);
        waitForOperations();
        assertEquals(screen.getString(R.string.jiaozhun_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutServerTheErrorShowsAndTheScreenStays() {
        MeasureFixByHandActivity screen = enter(170, 65);
        waitForOperations();
        // The toast starts with a java.net class name, so the failing request's exception text is
        // what gets shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net."));
        assertFalse(screen.isFinishing());
    }
}
