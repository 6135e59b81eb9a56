/*
 * Robolectric tests of the daily task screen. They check ticks taken from today's rows in
 * RecordStore and a steps preference, the screen that each row and button starts, and the
 * signed-in and signed-out account areas. They also check coin and forum task states fetched from
 * a local AppServer. Tests share app-wide state through RecordStore, default preferences and the
 * user set by signIn. stopServer stops any server a test started.
 */
package comm.cchong.BloodAssistant.Modules.CoinModule;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;

import appserver.AppServer;
import comm.cchong.BBS.BBSForumAcitivity;
import comm.cchong.BBS.News.NewsListActivity;
import comm.cchong.BloodApp.BloodApp;
import comm.cchong.BloodAssistant.Modules.HealthTools.StepCounter.PedometerActivity;
import comm.cchong.BloodAssistant.e.RecordStore;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.HealthPlan.bloodPressure.BloodPressTrainExericeActivity;
import comm.cchong.HealthPlan.loseWeight.LoseWeightTrainExericeActivity;
import comm.cchong.HealthPlan.vision.VisionTrainExericeActivity;
import comm.cchong.HealthPlan.vision.VisionTrainFocusActivity;
import comm.cchong.HealthPlan.vision.VisionTrainLeftRightBallActivity;
import comm.cchong.HealthPlan.vision.VisionTrainRandomBallActivity;
import comm.cchong.HealthPlan.workout.WorkoutLevelActivity;
import comm.cchong.Measure.BodyWaveActivity;
import comm.cchong.Measure.heartrate.HeartRateMeasureActivity;
import comm.cchong.Measure.lungsbreathe.LungsBreatheMeasureActivity;
import comm.cchong.Measure.vision.VisionValueActivity;
import comm.cchong.PersonCenter.Account.CChongLoginActivity40;
import comm.cchong.PersonCenter.Account.RegisterActivity40;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static comm.cchong.TestSupport.assertStarted;
import static comm.cchong.TestSupport.signIn;
import static comm.cchong.TestSupport.startServer;
import static comm.cchong.TestSupport.text;
import static comm.cchong.TestSupport.waitForOperations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @After
    public void stopServer() {
        // Only some tests start a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    private MyTaskActivity open() {
        return Robolectric.buildActivity(MyTaskActivity.class).setup().get();
    }

    @Test
    public void ticksFollowTodaysRecords() {
        // A hand blood-pressure record plus its coin record marks task 1 done and taken. The
        // heartRate row is then back-dated with SQL on the records table, so task 3 shows
        // unfinished: only rows dated today count.
        RecordStore.writeDataWithExtra(app, "bloodPressure", "120/80", "type:hand;");
        RecordStore.writeDataWithExtra(app, "bloodPressureCoin", "1", "");
        RecordStore.writeDataWithExtra(app, "heartRate", "70", "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("records.db").getPath(), null, 0);
        db.execSQL("UPDATE records SET date = ? WHERE data_key = ?", new Object[]{"2000-01-01", "heartRate"});
        db.close();

        MyTaskActivity task = open();
        assertEquals(app.getString(R.string.mytask_title), text(task, R.id.cc_title));
        assertEquals(app.getString(R.string.mytask_task_finished_take), text(task, R.id.undo_1));
        assertEquals(View.VISIBLE, task.findViewById(R.id.done_1).getVisibility());
        assertEquals(app.getString(R.string.mytask_task_unfinished), text(task, R.id.undo_3));
        assertEquals(View.INVISIBLE, task.findViewById(R.id.done_3).getVisibility());
        assertEquals(app.getString(R.string.mytask_task_unfinished), text(task, R.id.undo_5));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Steps are kept under "steps_" plus today's date, formatted yyyy-MM-dd in the US locale.
        // 1200 steps plus a stepsCoin record turn task 5 into done and taken. The screen is opened
        // again because the ticks are read when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("steps_" + today, 1200).commit();
        RecordStore.writeDataWithExtra(app, "stepsCoin", "1", "");
        task = open();
        assertEquals(app.getString(R.string.mytask_task_finished_take), text(task, R.id.undo_5));
        assertEquals(View.VISIBLE, task.findViewById(R.id.done_5).getVisibility());
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        MyTaskActivity task = open();
        ShadowActivity shadow = shadowOf(task);
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Each
        // getNextStartedActivity call takes the next intent, so the order matters. The three
        // workout rows all open WorkoutLevelActivity.
        int[] rows = {R.id.ly_1, R.id.ly_3, R.id.ly_4, R.id.ly_5, R.id.ly_6, R.id.ly_7, R.id.ly_8, R.id.ly_9,
                R.id.ly_10, R.id.ly_11, R.id.ly_abs, R.id.ly_ass, R.id.ly_leg, R.id.ly_comment, R.id.user_reg_btn};
        Class<?>[] screens = {BodyWaveActivity.class, HeartRateMeasureActivity.class,
                LungsBreatheMeasureActivity.class, PedometerActivity.class, VisionTrainExericeActivity.class,
                VisionTrainRandomBallActivity.class, VisionTrainLeftRightBallActivity.class,
                VisionTrainFocusActivity.class, BloodPressTrainExericeActivity.class,
                LoseWeightTrainExericeActivity.class, WorkoutLevelActivity.class, WorkoutLevelActivity.class,
                WorkoutLevelActivity.class, NewsListActivity.class, RegisterActivity40.class};
        for (int i = 0; i < rows.length; i++) {
            task.findViewById(rows[i]).performClick();
            assertStarted(screens[i], shadow.getNextStartedActivity());
        }

        // These rows are also checked for their extras. The vision row must send finishFlg as
        // false; reading it with a default of true makes a missing extra fail. The HIIT row must
        // send level z4, and the topic row a forum_id from 1 to 4.
        task.findViewById(R.id.ly_2).performClick();
        Intent vision = shadow.getNextStartedActivity();
        assertStarted(VisionValueActivity.class, vision);
        assertFalse(vision.getBooleanExtra("finishFlg", true));
        task.findViewById(R.id.ly_hiit).performClick();
        assertEquals(WorkoutLevelActivity.LEVEL_TYPE_HIIT, shadow.getNextStartedActivity().getIntExtra("z4", -1));
        task.findViewById(R.id.ly_topic).performClick();
        Intent forum = shadow.getNextStartedActivity();
        assertStarted(BBSForumAcitivity.class, forum);
        assertTrue(forum.getIntExtra("forum_id", 0) >= 1 && forum.getIntExtra("forum_id", 0) <= 4);

        // Tapping "more" hides the button itself and shows the extra block.
        task.findViewById(R.id.static_more_btn).performClick();
        assertEquals(View.GONE, task.findViewById(R.id.static_more_btn).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.static_more_ly).getVisibility());

        // While signed out, the login area is shown and the user info is hidden. Both the login
        // button and the exchange button start the login screen.
        assertEquals(View.VISIBLE, task.findViewById(R.id.user_reg_login_ly).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.user_info_ly).getVisibility());
        task.findViewById(R.id.user_login_btn).performClick();
        assertStarted(CChongLoginActivity40.class, shadow.getNextStartedActivity());
        task.findViewById(R.id.mytask_btn_goto_exchange).performClick();
        assertStarted(CChongLoginActivity40.class, shadow.getNextStartedActivity());

        // The share row opens a chooser titled share_app. Its send intent carries the share
        // subject, and its text contains the try string.
        task.findViewById(R.id.ly_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.cc_measure_result_share_content), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.cc_measure_result_share_try)));

        // After signIn, a reopened screen shows the user info. The exchange button then opens the
        // coin store over https, with the user name as the last query parameter.
        signIn("alice", 0);
        task = open();
        assertEquals(View.VISIBLE, task.findViewById(R.id.user_info_ly).getVisibility());
        task.findViewById(R.id.mytask_btn_goto_exchange).performClick();
        Intent store = shadowOf(task).getNextStartedActivity();
        assertStarted(CommonWebViewActivity40.class, store);
        assertTrue(store.getStringExtra("z5").startsWith("https://"));
        assertTrue(store.getStringExtra("z5").endsWith("Action=openCoinStore&username=alice"));
    }

    @Test
    public void coinsAndForumTasksComeFromTheServer() throws Exception {
        // Each entry sets a value for one user. alice gets 30 coins and has the topic and comment
        // tasks done but not the reply task.
        server = startServer("alice.coin=30", "alice.topic=true", "alice.comment=true", "bob.coin=30");
        signIn("alice", 10);
        MyTaskActivity task = open();
        // The fetch runs after the screen opens, so the test waits for queued operations. The
        // served 30 then replaces signIn's 10, both on screen and in BloodApp's user.
        waitForOperations();
        assertEquals("30", text(task, R.id.mytask_tv_coin_num));
        assertEquals(30, BloodApp.getInstance().getCCUser().Coin);
        assertEquals(app.getString(R.string.mytask_task_finished_take), text(task, R.id.undo_topic));
        assertEquals(app.getString(R.string.mytask_task_unfinished), text(task, R.id.undo_reply));
        assertEquals(View.INVISIBLE, task.findViewById(R.id.done_reply).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.done_comment).getVisibility());

        // For bob, signed in with 50 coins, the screen must show 50 and an unfinished topic task.
        signIn("bob", 50);
        task = open();
        waitForOperations();
        assertEquals("50", text(task, R.id.mytask_tv_coin_num));
        assertEquals(app.getString(R.string.mytask_task_unfinished), text(task, R.id.undo_topic));
    }

    /**
     * With no server started, the screen keeps signIn's 10 coins and leaves the topic label empty.
     */
    @Test
    public void withoutServerTheScreenKeepsWhatItShowed() {
        signIn("alice", 10);
        MyTaskActivity task = open();
        waitForOperations();
        assertEquals("10", text(task, R.id.mytask_tv_coin_num));
        assertEquals("", text(task, R.id.undo_topic));
    }
}
