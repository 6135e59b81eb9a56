/*
 * Runs a Bluetooth blood-pressure reading in one of two modes chosen by the fixMode extra, which
 * defaults to true. In calibration mode, a finished reading's three values and a timestamp are
 * saved to preferences, the values are sent with the URL-encoded username to a server, and the
 * activity closes. In measure mode, two of the values are recorded locally and handed to
 * BloodPressureResultActivity as high and low. onCreate binds views and gets the manager, then
 * either registers the listener or first asks the user to turn Bluetooth on, continuing in
 * onActivityResult. The button label doubles as state: the listener callbacks set it and
 * dealStopMeasureBtn reads it.
 */
package comm.cchong.Measure.bloodpressure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iknet.iknetbluetoothlibrary.c;
import com.iknet.iknetbluetoothlibrary.f;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.BloodAssistant.e.RecordStore;
import comm.cchong.BloodAssistant.g.NetworkErrorListener;
import comm.cchong.BloodAssistant.g.Operation;
import comm.cchong.BloodAssistant.g.Scheduler;
import comm.cchong.Common.BaseActivity.CCSupportNetworkActivity;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.DataRecorder.StringUtils;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Navigator.NV;
import comm.cchong.G7Annotation.Utils.PreferenceUtils;
import comm.cchong.Measure.VideoHelpActivity;
import comm.cchong.PersonCenter.b.TextOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class BloodPressureBTFixActivity extends CCSupportNetworkActivity implements
        View.OnClickListener {

    /**
     * Obtained in initData through c.a(this); setBluetooth, dealStopMeasureBtn, onKeyDown and
     * onDestroy all call into it, so initData must run before any of them.
     */
    private c bluetoothManager;
    /**
     * True selects calibration, false plain measurement; onCreate reads it from the intent before
     * setBluetooth registers the listener, so every callback sees the final mode.
     */
    private boolean mbFix = true;
    /**
     * Null on a device without a Bluetooth adapter; setBluetooth checks that and finishes the
     * activity before startAnim can dereference it.
     */
    private BluetoothAdapter _bluetooth = BluetoothAdapter
            .getDefaultAdapter();

    private TextView tv_connect_state;
    private TextView tv_turgoscope_power;
    private TextView tv_heart;
    private TextView testResult;
    private Button btn_stop_measure;

    private View imgAnim;

    /**
     * Read from the goDataList extra (default false) and forwarded to the result screen; when
     * true, this activity also finishes after launching it.
     */
    private boolean mbGoDataList = false;

    /**
     * Reloaded on every startAnim call, so each restart begins a fresh animation.
     */
    private Animation operatingAnim;

    /**
     * 初始化View
     */
    public void initView() {
        // Must run after setContentView, since the listener callbacks and the button handler write
        // to these views.
        imgAnim = findViewById(R.id.imgAnim);

        tv_connect_state = (TextView) findViewById(R.id.tv_connect_state);
        tv_turgoscope_power = (TextView) findViewById(R.id.tv_turgoscope_power);
        tv_heart = (TextView) findViewById(R.id.tv_heart);
        btn_stop_measure = (Button) findViewById(R.id.btn_stop_measure);
        testResult = (TextView) findViewById(R.id.view_test_result);
        btn_stop_measure.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must precede setBluetooth, which calls a(listener) on this manager.
        bluetoothManager = c.a(this);
        bluetoothManager.a();

    }

    /**
     * 获取蓝牙适配器，打开蓝牙并扫描设备
     */
    private void setBluetooth() {
        // Without an adapter there is nothing to measure, so the user is told and the activity
        // closes.
        if (_bluetooth == null) {
            Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_LONG)
                    .show();
            this.finish();
            return;
        } else {
            // Bluetooth is off: the system dialog is started with request code 1, which
            // onActivityResult matches to resume.
            if (!_bluetooth.isEnabled()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            } else {
                // Already on: the same two steps as the RESULT_OK branch of onActivityResult.
                startAnim();
                bluetoothManager.a(onBTMeasureListener);
            }
        }

    }

    /**
     * Callback set passed to the manager; the overloads differ only by parameter type, so each
     * override below is identified by what it receives.
     */
    private c.b_2 onBTMeasureListener = new c.b_2() {
        // Given a device, this override resets the heart and power readouts to 0 and re-enables
        // the button with the re-measure label for the current mode, the exact text
        // dealStopMeasureBtn later matches.
        @Override
        public void a(BluetoothDevice pBluetoothDevice) {
            stopAnim();
            tv_heart.setText("0");
            tv_connect_state.setText(getResources().getString(
                    R.string.not_connect_bluetooth));
            tv_turgoscope_power.setText("0");
            btn_stop_measure.setEnabled(true);
            if (mbFix) {
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement_fix));
            } else {
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement));
            }
        }

        @Override
        public void b(String pHeartNum) {
            tv_heart.setText(pHeartNum);
        }

        @Override
        public void a(String pPower) {
            setPower(pPower);
        }

        @Override
        public void a(f pBTMeasureItem) {
            if (mbFix) {
                // Joined with slashes: if d(), c() and e() give 120, 80 and 70, fixStr is
                // "120/80/70".
                String fixStr = pBTMeasureItem.d() + "/"
                        + pBTMeasureItem.c() + "/"
                        + pBTMeasureItem.e();
                // Overwrites any earlier value under "cc3", so only the latest calibration is
                // kept.
                PreferenceUtils.set(getApplication(), "cc3", fixStr);

                // 记录本次校准的时间
                final Calendar c = Calendar.getInstance();

                // Calendar.MONTH counts from 0, hence the +1: March is 2 and becomes 3 before
                // padding.
                String lastFixTime = c.get(Calendar.YEAR) + "-"
                        + StringUtils.LeftPad_Tow_Zero(c.get(Calendar.MONTH) + 1) + "-"
                        + StringUtils.LeftPad_Tow_Zero(c.get(Calendar.DAY_OF_MONTH)) + " "
                        + StringUtils.LeftPad_Tow_Zero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                        + StringUtils.LeftPad_Tow_Zero(c.get(Calendar.MINUTE)) + ":"
                        + StringUtils.LeftPad_Tow_Zero(c.get(Calendar.SECOND));
                PreferenceUtils.set(getApplication(), "cc4", lastFixTime);
                // 向服务器提交数据
                String username = BloodApp.getInstance().getCCUser().Username;

                // The success handler is empty, and the toast and finish below run right after
                // queuing, without waiting for the server's reply.
                NetworkErrorListener responseListener = new NetworkErrorListener(
                        BloodPressureBTFixActivity.this) {
                    @Override
                    public void operationExecutedSuccess(
                            Operation pOperation, Operation.Result pResult) {
                    }

                };
                String encodedName;
                try {
                    // String.valueOf turns a null username into the text "null" rather than
                    // throwing.
                    encodedName = URLEncoder.encode(String.valueOf(username), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    encodedName = String.valueOf(username);
                }
                // The username is appended encoded, while fixStr goes into the query as built
                // above.
                String url = "http://www.app-host.example/api/do_fix.php?Action=addFix&value=" + fixStr;
                url = url + "&username=" + encodedName;
                TextOperation mRequest = new TextOperation(url, responseListener);
                new Scheduler(BloodPressureBTFixActivity.this).sendOperation(mRequest);
                Toast.makeText(BloodPressureBTFixActivity.this, "校准成功",
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Measure mode keeps only the first two values, e.g. "120/80", tagged
                // "type:device;".
                String recoderStr = pBTMeasureItem.d() + "/"
                        + pBTMeasureItem.c();
                RecordStore.writeDataWithExtra(BloodPressureBTFixActivity.this, "bloodPressure",
                        recoderStr, "type:device;");

                Intent intent = new Intent(BloodPressureBTFixActivity.this,
                        BloodPressureResultActivity.class);
                intent.putExtra("high", pBTMeasureItem.d());
                intent.putExtra("low", pBTMeasureItem.c());
                intent.putExtra("goDataList", mbGoDataList);
                // If a BloodPressureResultActivity already sits in the task, the activities above
                // it are closed instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // When false, this activity stays under the result screen so the user can come
                // back to it.
                if (mbGoDataList) {
                    finish();
                }
            }
        }

        @Override
        public void a(List<BluetoothDevice> pDeviceList) {
            if (pDeviceList.size() == 0) {
                Toast.makeText(BloodPressureBTFixActivity.this, "未搜索到设备",
                        Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        @Override
        public void a(boolean pbConnected,
                      BluetoothDevice pBluetoothDevice) {
            if (pbConnected) {
                Toast.makeText(
                        BloodPressureBTFixActivity.this,
                        pBluetoothDevice.getName()
                                + getResources().getString(R.string.was_connected), Toast.LENGTH_SHORT)
                        .show();
                if (mbFix) {
                    btn_stop_measure.setText(getResources().getString(
                            R.string.stop_measurement_fix));
                } else {
                    btn_stop_measure.setText(getResources().getString(
                            R.string.stop_measurement));
                }
                btn_stop_measure.setEnabled(true);
                tv_connect_state.setText(getResources().getString(
                        R.string.connect_bluetooth));
            } else {
                stopAnim();
                Toast.makeText(
                        BloodPressureBTFixActivity.this,
                        getResources().getString(
                                R.string.unable_to_connect_device)
                                + pBluetoothDevice.getName(), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void a() {
            if (mbFix) {
                Toast.makeText(BloodPressureBTFixActivity.this,
                        "校准失败\n请按照血压计的向下标志方向正确佩戴", Toast.LENGTH_SHORT)
                        .show();
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement_fix));
            } else {
                Toast.makeText(BloodPressureBTFixActivity.this,
                        "测量失败\n请按照血压计的向下标志方向正确佩戴", Toast.LENGTH_SHORT)
                        .show();
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement));
            }
            stopAnim();
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from setBluetooth is handled; any result other than RESULT_OK (e.g.
        // the user declined) closes the activity.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 蓝牙打开成功
                startAnim();
                bluetoothManager.a(onBTMeasureListener);
            } else {
                this.finish();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stop_measure:
                dealStopMeasureBtn();
                break;

            default:
                break;
        }
    }

    /**
     * 处理重新测重或停止测量
     */
    private void dealStopMeasureBtn() {
        // The label is compared against localized strings to decide the action: the stop label
        // calls d() and switches to re-measure, the re-measure label restarts and switches to
        // stop. Any other text, such as the layout's initial label before a callback sets one,
        // makes the click do nothing.
        if (mbFix) {
            if (btn_stop_measure
                    .getText()
                    .toString()
                    .equals(getResources().getString(
                            R.string.stop_measurement_fix))) {
                tv_heart.setText("0");
                stopAnim();
                bluetoothManager.d();
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement_fix));
            } else if (btn_stop_measure
                    .getText()
                    .toString()
                    .equals(getResources()
                            .getString(R.string.re_measurement_fix))) {
                tv_heart.setText("0");
                startAnim();
                btn_stop_measure.setText(getResources().getString(
                        R.string.stop_measurement_fix));
                // If e() returns true, c() is called; otherwise the listener is registered again
                // through a(listener), as in setBluetooth.
                if (bluetoothManager.e()) {
                    bluetoothManager.c();
                } else {
                    bluetoothManager.a(onBTMeasureListener);
                }
            }
        } else {
            // Same two-state toggle as above, using the non-calibration string resources.
            if (btn_stop_measure
                    .getText()
                    .toString()
                    .equals(getResources().getString(
                            R.string.stop_measurement))) {
                tv_heart.setText("0");
                stopAnim();
                bluetoothManager.d();
                btn_stop_measure.setText(getResources().getString(
                        R.string.re_measurement));
            } else if (btn_stop_measure
                    .getText()
                    .toString()
                    .equals(getResources().getString(R.string.re_measurement))) {
                tv_heart.setText("0");
                startAnim();
                btn_stop_measure.setText(getResources().getString(
                        R.string.stop_measurement));
                if (bluetoothManager.e()) {
                    bluetoothManager.c();
                } else {
                    bluetoothManager.a(onBTMeasureListener);
                }
            }
        }
    }

    private void setPower(String pPower) {
        // Values above 3600 are shown as they are; 3600 or less stops the animation and shows a
        // low-battery message, e.g. "3700" is shown and "3500" warns. Non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        int pow = Integer.valueOf(pPower);
        if (pow > 3600) {
            tv_turgoscope_power.setText("剩余电量：" + pPower);
        } else {
            stopAnim();
            tv_turgoscope_power.setText("血压计电量不足,请及时充电");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout before initView, extras before setBluetooth, and initData before
        // setBluetooth, which uses the manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressuare_bt_fix);
        mbFix = getIntent().getBooleanExtra("fixMode", true);

        mbGoDataList = getIntent().getBooleanExtra("goDataList", false);
        initView();
        initData();
        setBluetooth();
        // The mode also picks the title and what the video button opens: VideoHelpActivity with
        // the z5/z6 extras for calibration, CommonWebViewActivity40 with z666 set true for
        // measurement.
        if (mbFix) {
            setTitle("血压校准");

            getCCSupportActionBar().setNaviImgBtn(R.drawable.icon_video,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View pView) {
                            NV.open(BloodPressureBTFixActivity.this, VideoHelpActivity.class, "z5", "http://cdn.app-host.example/videos/help/bp_device.mp4", "z6", getTitle() + " - 使用帮助视频");
                        }
                    });
        } else {
            setTitle(getString(R.string.cc_measure_bloodpress_title));

            getCCSupportActionBar().setNaviImgBtn(R.drawable.icon_video, new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    NV.open(BloodPressureBTFixActivity.this, CommonWebViewActivity40.class, "z666", true, "z5", "http://www.app-host.example/video/bp_device_help.htm");
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // b() is called on the manager on every destroy, including after an early finish from
        // setBluetooth, since initData has already run by then.
        bluetoothManager.b();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls d() on the manager before closing and returns true so the default handling is
        // skipped; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bluetoothManager.d();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void startAnim() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
        imgAnim.startAnimation(operatingAnim);
        // If Bluetooth is off at this moment, the animation just started is cleared again, so
        // nothing spins.
        if (!_bluetooth.isEnabled()) {
            imgAnim.clearAnimation();
        }

    }

    public void stopAnim() {
        imgAnim.clearAnimation();
    }
}
