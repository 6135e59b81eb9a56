/*
 * Stand-in for the camera measuring library (not to be had here): the callback of its fragment.
 */
package com.chongchong.cardioface;

public interface d {
    void syncResult(int highPressure, int lowPressure, String extra);

    void syncResult(int high, int low, int pulse, int diagnosis, float error, String extra);

    void addScore(int score);
}
