/*
 * Stand-in for the Bluetooth blood-pressure monitor library (a device, not rebuilt here): one
 * reading of the monitor.
 */
package com.iknet.iknetbluetoothlibrary;

public class f {
    private final int mSystolic;
    private final int mDiastolic;
    private final int mPulse;

    public f(int systolic, int diastolic, int pulse) {
        mSystolic = systolic;
        mDiastolic = diastolic;
        mPulse = pulse;
    }

    public int d() {
        return mSystolic;
    }

    public int c() {
        return mDiastolic;
    }

    public int e() {
        return mPulse;
    }
}
