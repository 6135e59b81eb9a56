package comm.cchong.BloodAssistant.Modules.HealthTools.StepCounter.c;

import android.preference.PreferenceManager;

import comm.cchong.BloodApp.BloodApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The step counter's data: today's count is kept in preferences under "steps_" and the date.
 */
public class StepData {
    private static final StepData sInstance = new StepData();

    public static StepData sharedInstance() {
        return sInstance;
    }

    public int getDataToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return PreferenceManager.getDefaultSharedPreferences(BloodApp.getInstance()).getInt("steps_" + today, 0);
    }
}
