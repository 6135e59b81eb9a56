/*
 * Stand-in for the Bluetooth blood-pressure monitor library (a device, not rebuilt here): the
 * manager. It reports the default adapter's bonded devices and connects the first; the monitor's
 * own events (power, heart beats, readings, failures, disconnection) are played through the
 * listener that it keeps, getListener().
 */
package com.iknet.iknetbluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c {
    public interface b_2 {
        /** The device disconnected. */
        void a(BluetoothDevice device);

        /** A heart beat count. */
        void b(String heartNum);

        /** The monitor's power. */
        void a(String power);

        /** A reading. */
        void a(f item);

        /** The search result. */
        void a(List<BluetoothDevice> devices);

        /** A connection made, or failed. */
        void a(boolean connected, BluetoothDevice device);

        /** The measurement failed. */
        void a();
    }

    private static c sInstance;

    private b_2 mListener;
    private BluetoothDevice mDevice;
    private boolean mMeasuring;

    public static c a(Context context) {
        if (sInstance == null) {
            sInstance = new c();
        }
        return sInstance;
    }

    public void a() {
        mListener = null;
        mDevice = null;
        mMeasuring = false;
    }

    public void a(b_2 listener) {
        mListener = listener;
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>(
                BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        listener.a(devices);
        if (!devices.isEmpty()) {
            mDevice = devices.get(0);
            mMeasuring = true;
            listener.a(true, mDevice);
        }
    }

    public void c() {
        mMeasuring = true;
    }

    public void d() {
        mMeasuring = false;
    }

    public boolean e() {
        return mDevice != null;
    }

    public void b() {
        a();
    }

    public b_2 getListener() {
        return mListener;
    }

    public boolean isMeasuring() {
        return mMeasuring;
    }
}
