/*
 * Covers the three ways a blood pressure reading enters the app: the hand galleries in
 * MainActivity's tab, the camera fragment in BloodPressureDirectMeasureActivity, and the Bluetooth
 * monitor in BloodPressureBTFixActivity. For each, it checks the saved record rows, the toasts,
 * the started result screen and whether the screen finishes. The bluetooth helper must set up
 * Robolectric's adapter before monitorScreen builds the screen, because setup registers a listener
 * with c and connects the first bonded device. Tests then replay the monitor's events by calling
 * that listener directly. In calibration mode the reading goes to preferences and to AppServer
 * instead of the records.
 */
package comm.cchong.Measure.bloodpressure;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;

import com.chongchong.cardioface.BloodPressureFragment;
import com.iknet.iknetbluetoothlibrary.c;
import com.iknet.iknetbluetoothlibrary.f;

import appserver.AppServer;
import comm.cchong.BloodAssistant.Modules.CoinModule.MyTaskActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.MainPage.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static comm.cchong.TestSupport.assertStarted;
import static comm.cchong.TestSupport.records;
import static comm.cchong.TestSupport.signIn;
import static comm.cchong.TestSupport.startServer;
import static comm.cchong.TestSupport.text;
import static comm.cchong.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureScreensTest {
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void handReadingIsSavedShownAndTicked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_hand).performClick();
        // Runs the fragment transaction from the tab click at once, so the galleries exist for
        // findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        Gallery high = (Gallery) main.findViewById(R.id.gallary_height);
        Gallery low = (Gallery) main.findViewById(R.id.gallary_weight);
        // The initial selections, turned back into values by adding the minimums, are 115 over 75.
        assertEquals(115, high.getSelectedItemPosition() + BloodPressureHandMeasureFragment.MIN_HIGH);
        assertEquals(75, low.getSelectedItemPosition() + BloodPressureHandMeasureFragment.MIN_LOW);
        high.setSelection(130 - BloodPressureHandMeasureFragment.MIN_HIGH);
        low.setSelection(85 - BloodPressureHandMeasureFragment.MIN_LOW);
        main.findViewById(R.id.buttonEnter).performClick();

        // A single row, with data_key, value and extra joined by spaces, tagged as a hand reading.
        assertEquals(Collections.singletonList("bloodPressure 130/85 type:hand;"), records(main));
        assertEquals(main.getString(R.string.cc_measure_check_data_had_store), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(main).getNextStartedActivity();
        assertStarted(BloodPressureResultActivity.class, result);
        // Building the result screen from the very intent that was started proves the reading
        // travels through its extras.
        Activity shown = Robolectric.buildActivity(BloodPressureResultActivity.class, result).setup().get();
        assertTrue(shadowOf(shown.getWindow().getDecorView()).innerText().contains("130/85"));

        MyTaskActivity task = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // Saving a reading marks the first task as finished but not yet collected on the task
        // screen.
        assertEquals(main.getString(R.string.mytask_task_finished_no_take), text(task, R.id.undo_1));
    }

    @Test
    public void cameraReadingIsSaved() {
        BloodPressureDirectMeasureActivity screen =
                Robolectric.buildActivity(BloodPressureDirectMeasureActivity.class).setup().get();
        BloodPressureFragment camera =
                (BloodPressureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The fragment's form holds the high field, the low field and the OK button, in that
        // order; OK parses both fields and passes them to syncResult.
        ViewGroup form = (ViewGroup) camera.getView();
        ((EditText) form.getChildAt(0)).setText("125");
        ((EditText) form.getChildAt(1)).setText("82");
        // Pressing OK saves the reading.
        form.getChildAt(2).performClick();

        // Saved with the mobile tag, and the screen then finishes.
        assertEquals(Collections.singletonList("bloodPressure 125/82 type:mobile;"), records(screen));
        assertEquals(screen.getString(R.string.cc_measure_check_data_had_store), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** Bluetooth on or off, with a bonded monitor or none. */
    private static void bluetooth(boolean enabled, boolean bonded) {
        // Grants the connect permission that newer Android levels require for bonded-device and
        // name calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice monitor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(monitor).setName("BP");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(enabled);
        // c reports its device list from getBondedDevices, so bonded false gives an empty search
        // result and no connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                bonded ? Collections.singleton(monitor) : Collections.<BluetoothDevice>emptySet());
    }

    private static BloodPressureBTFixActivity monitorScreen(boolean fixMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodPressureBTFixActivity.class);
        // Without the extra the screen runs as a calibration, as
        // calibrationStoresAndUploadsTheReading shows, so only plain measuring needs the false
        // extra.
        if (!fixMode) {
            intent.putExtra("fixMode", false);
        }
        return Robolectric.buildActivity(BloodPressureBTFixActivity.class, intent).setup().get();
    }

    @Test
    public void monitorMeasuresStopsAndStartsAgain() {
        bluetooth(true, true);
        BloodPressureBTFixActivity screen = monitorScreen(false);
        // The listener is the one the screen handed to c's singleton during setup; calling it
        // plays the monitor's events.
        c.b_2 monitor = c.a(screen).getListener();
        assertEquals(screen.getString(R.string.stop_measurement), text(screen, R.id.btn_stop_measure));
        assertEquals(screen.getString(R.string.connect_bluetooth), text(screen, R.id.tv_connect_state));

        monitor.a("3700");
        assertTrue(text(screen, R.id.tv_turgoscope_power).contains("3700"));
        // Unlike 3700, a power report of 3500 does not put its value into the power text.
        monitor.a("3500");
        assertFalse(text(screen, R.id.tv_turgoscope_power).contains("3500"));
        monitor.b("72");
        assertEquals("72", text(screen, R.id.tv_heart));

        // In plain mode a reading is saved as a device record and opens the result screen with
        // high and low extras.
        monitor.a(new f(120, 80, 70));
        assertEquals(Collections.singletonList("bloodPressure 120/80 type:device;"), records(screen));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertStarted(BloodPressureResultActivity.class, result);
        assertEquals(120, result.getIntExtra("high", 0));
        assertEquals(80, result.getIntExtra("low", 0));

        // The button toggles measuring: the first press stops it and offers re-measuring, the
        // second starts it again.
        screen.findViewById(R.id.btn_stop_measure).performClick();
        assertEquals(screen.getString(R.string.re_measurement), text(screen, R.id.btn_stop_measure));
        assertFalse(c.a(screen).isMeasuring());
        screen.findViewById(R.id.btn_stop_measure).performClick();
        assertEquals(screen.getString(R.string.stop_measurement), text(screen, R.id.btn_stop_measure));
        assertTrue(c.a(screen).isMeasuring());

        // A failed measurement turns the button back to re-measuring.
        monitor.a();
        assertEquals(screen.getString(R.string.re_measurement), text(screen, R.id.btn_stop_measure));
    }

    @Test
    public void bluetoothOffAsksToSwitchItOn() {
        bluetooth(false, true);
        BloodPressureBTFixActivity refused = monitorScreen(false);
        ShadowActivity.IntentForResult request = shadowOf(refused).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The screen asks with request code 1; a cancelled answer finishes it.
        assertEquals(1, request.requestCode);
        shadowOf(refused).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());

        BloodPressureBTFixActivity allowed = monitorScreen(false);
        request = shadowOf(allowed).getNextStartedActivityForResult();
        // The adapter is switched on before the OK answer arrives, so the screen can go on to
        // connect and start measuring.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(allowed).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(allowed.getString(R.string.stop_measurement), text(allowed, R.id.btn_stop_measure));
        assertFalse(allowed.isFinishing());
    }

    @Test
    public void noBondedMonitorCloses() {
        bluetooth(true, false);
        BloodPressureBTFixActivity screen = monitorScreen(false);
        // With no bonded device the screen toasts this fixed string and closes.
        assertEquals("未搜索到设备", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void calibrationStoresAndUploadsTheReading() throws Exception {
        server = startServer();
        signIn("alice", 0);
        bluetooth(true, true);
        BloodPressureBTFixActivity screen = monitorScreen(true);
        assertEquals(screen.getString(R.string.stop_measurement_fix), text(screen, R.id.btn_stop_measure));
        // In fix mode the reading is stored in cc3 as systolic/diastolic/pulse and uploaded, and
        // no record is written.
        c.a(screen).getListener().a(new f(120, 80, 70));

        assertEquals("120/80/70", PreferenceManager.getDefaultSharedPreferences(screen).getString("cc3", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getString("cc4", "")
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("校准成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The upload continues in the background after the screen finishes, so the test polls
        // until AppServer holds the value.
        waitFor(() -> "120/80/70".equals(server.getFix("alice")));
    }
}
