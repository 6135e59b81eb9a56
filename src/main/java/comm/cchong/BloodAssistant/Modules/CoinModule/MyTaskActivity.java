/*
 * Builds a task screen that shows the user's coin balance and, for each measurement, training
 * session, forum action and share, whether it was done today and whether its coin reward was
 * taken. Every onResume redraws everything. renderUserInfo shows the cached balance and the login
 * panels, loadAndRenderTaskInfo wires tile clicks and reads per-day records through RecordStore,
 * and two scheduled operations fetch the forum task flags and the server coin count. The user
 * object held by BloodApp is the shared state, and getCoinStatus writes a raised balance back into
 * it. Click responders route to login, registration, the coin store page and a hidden extra
 * section.
 */
package comm.cchong.BloodAssistant.Modules.CoinModule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import comm.cchong.BBS.BBSForumAcitivity;
import comm.cchong.BBS.News.NewsListActivity;
import comm.cchong.BloodApp.BloodApp;
import comm.cchong.BloodAssistant.Modules.HealthTools.StepCounter.PedometerActivity;
import comm.cchong.BloodAssistant.Modules.HealthTools.StepCounter.c.StepData;
import comm.cchong.BloodAssistant.e.RecordStore;
import comm.cchong.BloodAssistant.g.Operation;
import comm.cchong.Common.BaseActivity.CCSupportNetworkActivity;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ClickResponder;
import comm.cchong.G7Annotation.Annotation.ContentView;
import comm.cchong.G7Annotation.Annotation.ViewBinding;
import comm.cchong.G7Annotation.Navigator.NV;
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
import comm.cchong.PersonCenter.CoinNumberOperation;
import comm.cchong.PersonCenter.Share.ShareDialog;
import comm.cchong.d.a.CCUser;

import java.util.Random;

/**
 * 任务中心
 */
@ContentView(id = R.layout.activity_my_task)
public class MyTaskActivity extends CCSupportNetworkActivity {
    /**
     * Shows the coin balance; written from the cached user in renderUserInfo and written again
     * once the server count arrives in getCoinStatus.
     */
    @ViewBinding(id = R.id.mytask_tv_coin_num)
    private TextView coinNumView;
    /**
     * Button that, once tapped, hides itself and reveals staticMoreLy; nothing in this class hides
     * that section again.
     */
    @ViewBinding(id = R.id.static_more_btn)
    private View staticMoreBtn;
    @ViewBinding(id = R.id.static_more_ly)
    private View staticMoreLy;
    /**
     * Checked in onResume: when true the screen finishes and hands MyTaskActivity.class to NV.open
     * instead of redrawing; onContinueCreate resets it to false.
     */
    private boolean mbRestart = false;
    /**
     * userInfoLy and userRegLoginLy are alternatives: one is VISIBLE and the other GONE, decided
     * by whether the cached user has a non-empty Username.
     */
    @ViewBinding(id = R.id.user_info_ly)
    private View userInfoLy;
    @ViewBinding(id = R.id.user_reg_login_ly)
    private View userRegLoginLy;

    /**
     * Requests the server coin count for the cached user and raises the local balance to it. The
     * request is built and sent even when Username is empty, but the success handler then changes
     * nothing, so a logged-out screen keeps its cached number. A failed request is ignored,
     * leaving the value renderUserInfo drew.
     */
    private void getCoinStatus() {
        // Declared final so the listener below can update the same user object the request URL was
        // built from.
        final CCUser ccuser = BloodApp.getInstance().getCCUser();
        // The username is placed into the query by String.format exactly as stored.
        String pUrl = String.format("http://www.coinservice.example/api/do_coin.php?Action=getCoinNumber&username=%s", ccuser.Username);
        CoinNumberOperation cr = new CoinNumberOperation(pUrl, new Operation.Listener() {
            @Override
            public void operationExecutedSuccess(Operation request, Operation.Result result) {

                // Any exception while casting or reading the result is caught and only printed,
                // leaving the balance display as it was.
                try {
                    CoinNumberOperation.CoinNumber r = (CoinNumberOperation.CoinNumber) result.getData();
                    if (!TextUtils.isEmpty(ccuser.Username)) {
                        // Keeps the larger of the local and server counts, so a server reply never
                        // lowers the balance: local 30 with server 25 stays 30, local 30 with
                        // server 40 becomes 40.
                        ccuser.Coin = Math.max(ccuser.Coin, r.coinNum);

                        // Stores the updated user back in BloodApp so later reads of getCCUser,
                        // including the next renderUserInfo, see the raised balance.
                        BloodApp.getInstance().setCCUser(ccuser);
                        coinNumView.setText(ccuser.Coin + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void operationExecutedFailed(Operation request, Exception ex) {
            }
        });
        // Hands the operation to the activity's scheduler; the listener runs later, so the balance
        // can change after onResume has returned.
        getScheduler().sendOperation(cr);
    }

    /**
     * Fetches today's forum task flags only for a logged-in user; with an empty Username no
     * request is made and the topic, reply and comment rows keep whatever state they last had.
     */
    private void getTaskStatusFromServer() {
        CCUser u = BloodApp.getInstance().getCCUser();
        if (!TextUtils.isEmpty(u.Username)) {
            String pUrl = String.format("http://www.coinservice.example/api/do_task.php?Action=getTodayTaskStatus&username=%s",
                    u.Username);
            TodayTaskStatusOperation r = new TodayTaskStatusOperation(pUrl, new Operation.Listener() {
                @Override
                public void operationExecutedSuccess(Operation request, Operation.Result result) {
                    try {
                        TodayTaskStatusOperation.TaskStatus o = (TodayTaskStatusOperation.TaskStatus) result.getData();

                        // The three server flags alone decide the topic, reply and comment rows;
                        // no local record is read for them.
                        setBBSCoinStatus(o.hasTopic, o.hasReply, o.hasComment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed request leaves the forum rows unchanged.
                @Override
                public void operationExecutedFailed(Operation request, Exception ex) {

                }
            });
            getScheduler().sendOperation(r);
        }
    }

    /**
     * hasCheckToday and hasDoneToday both return RecordStore.hasDataByToday for the key, so they
     * answer the same question; the code uses hasDoneToday for training-session keys and
     * hasCheckToday for measurement and coin keys.
     */
    private boolean hasCheckToday(String key) {
        return RecordStore.hasDataByToday(this, key);
    }

    private boolean hasDoneToday(String key) {
        return RecordStore.hasDataByToday(this, key);
    }

    /**
     * Wires each tile's click target and sets each task row to one of three states from today's
     * records. For most rows a first key marks the task done today and a second key ending in Coin
     * marks the reward as taken. Both present shows the done mark with the finished-and-taken
     * text; only the first hides the mark and shows the finished-not-taken text; neither shows the
     * unfinished text. Running it on every resume re-reads the records, so returning from a task
     * screen shows fresh state.
     */
    private void loadAndRenderTaskInfo() {
        findViewById(R.id.ly_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShareApp();
            }
        });

        // nextInt(4) yields 0 to 3, so the forum id sent is 1 to 4. It is drawn once per call, so
        // the topic and reply tiles share one forum until the next resume draws again.
        final int forumIndex = (new Random()).nextInt(4);
        findViewById(R.id.ly_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic and reply tiles pass identical arguments, forum id plus the forum tab
                // title; only the tile that was tapped differs.
                NV.open(MyTaskActivity.this, BBSForumAcitivity.class, "forum_id", forumIndex + 1,
                        "forum_name", getString(R.string.tab_bar_forum_forum));
            }
        });
        findViewById(R.id.ly_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.open(MyTaskActivity.this, BBSForumAcitivity.class, "forum_id", forumIndex + 1,
                        "forum_name", getString(R.string.tab_bar_forum_forum));
            }
        });
        findViewById(R.id.ly_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news tile passes its long news title under the key d5.
                NV.open(MyTaskActivity.this, NewsListActivity.class,
                        "d5", getString(R.string.tab_bar_forum_news_long));
            }
        });
        // This tile starts BodyWaveActivity, while the status of row 1 below is read from the
        // bloodPressure keys.
        findViewById(R.id.ly_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, BodyWaveActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ly_hiit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four workout tiles pass a level type under z4; their rows are set further
                // down from their own Train and Coin keys.
                NV.open(MyTaskActivity.this, WorkoutLevelActivity.class, "z4", WorkoutLevelActivity.LEVEL_TYPE_HIIT);
            }
        });
        findViewById(R.id.ly_abs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.open(MyTaskActivity.this, WorkoutLevelActivity.class, "z4", WorkoutLevelActivity.LEVEL_TYPE_ABS);
            }
        });
        findViewById(R.id.ly_ass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.open(MyTaskActivity.this, WorkoutLevelActivity.class, "z4", WorkoutLevelActivity.LEVEL_TYPE_ASS);
            }
        });
        findViewById(R.id.ly_leg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.open(MyTaskActivity.this, WorkoutLevelActivity.class, "z4", WorkoutLevelActivity.LEVEL_TYPE_LEG);
            }
        });

        /**血压测量*/
        View done_1 = findViewById(R.id.done_1);
        TextView undo_1 = (TextView) findViewById(R.id.undo_1);
        // Example: a bloodPressure record today without bloodPressureCoin takes the middle branch.
        // That branch hides done_1 with INVISIBLE, which, unlike GONE, keeps its layout space, so
        // the row does not shift between states.
        if (hasCheckToday("bloodPressure")) {
            if (hasCheckToday("bloodPressureCoin")) {
                done_1.setVisibility(View.VISIBLE);
                undo_1.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_1.setVisibility(View.INVISIBLE);
                undo_1.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_1.setVisibility(View.INVISIBLE);
            undo_1.setText(getString(R.string.mytask_task_unfinished));
        }


        /**视力测量*/
        findViewById(R.id.ly_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, VisionValueActivity.class);
                intent.putExtra("finishFlg", false);
                startActivity(intent);
            }
        });
        View done_2 = findViewById(R.id.done_2);
        TextView undo_2 = (TextView) findViewById(R.id.undo_2);
        // Measurement rows pair a key with the same key plus Coin, such as visionValue with
        // visionValueCoin.
        if (hasCheckToday("visionValue")) {
            if (hasCheckToday("visionValueCoin")) {
                done_2.setVisibility(View.VISIBLE);
                undo_2.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_2.setVisibility(View.INVISIBLE);
                undo_2.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_2.setVisibility(View.INVISIBLE);
            undo_2.setText(getString(R.string.mytask_task_unfinished));
        }

        /**心率测量*/
        findViewById(R.id.ly_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, HeartRateMeasureActivity.class);
                startActivity(intent);
            }
        });
        View done_3 = findViewById(R.id.done_3);
        TextView undo_3 = (TextView) findViewById(R.id.undo_3);
        if (hasCheckToday("heartRate")) {
            if (hasCheckToday("heartRateCoin")) {
                done_3.setVisibility(View.VISIBLE);
                undo_3.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_3.setVisibility(View.INVISIBLE);
                undo_3.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_3.setVisibility(View.INVISIBLE);
            undo_3.setText(getString(R.string.mytask_task_unfinished));
        }

        /**呼吸测量*/
        findViewById(R.id.ly_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, LungsBreatheMeasureActivity.class);
                startActivity(intent);
            }
        });
        View done_4 = findViewById(R.id.done_4);
        TextView undo_4 = (TextView) findViewById(R.id.undo_4);
        if (hasCheckToday("lungsBreath")) {
            if (hasCheckToday("lungsBreathCoin")) {
                done_4.setVisibility(View.VISIBLE);
                undo_4.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_4.setVisibility(View.INVISIBLE);
                undo_4.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_4.setVisibility(View.INVISIBLE);
            undo_4.setText(getString(R.string.mytask_task_unfinished));
        }

        // Today's step count is read once per call from the shared StepData instance.
        int steps = StepData.sharedInstance().getDataToday();
        findViewById(R.id.ly_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, PedometerActivity.class);
                intent.putExtra("att", false);
                startActivity(intent);
            }
        });
        /**步数统计*/
        View done_5 = findViewById(R.id.done_5);
        TextView undo_5 = (TextView) findViewById(R.id.undo_5);
        // Unlike the other rows, the done test here is steps > 0 rather than a record key, so a
        // single step counts as done; only stepsCoin is looked up in RecordStore.
        if (steps > 0) {
            if (hasCheckToday("stepsCoin")) {
                done_5.setVisibility(View.VISIBLE);
                undo_5.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_5.setVisibility(View.INVISIBLE);
                undo_5.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_5.setVisibility(View.INVISIBLE);
            undo_5.setText(getString(R.string.mytask_task_unfinished));
        }


        /**视力训练任务1*/
        findViewById(R.id.ly_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, VisionTrainExericeActivity.class);
                startActivity(intent);
            }
        });
        View done_6 = findViewById(R.id.done_6);
        TextView undo_6 = (TextView) findViewById(R.id.undo_6);
        // The vision training rows 6 to 9 read visionTrain1, 4, 5 and 7 with the matching
        // visionCoin suffix, so the key numbers do not follow the row numbers; keep each Train and
        // Coin suffix paired when editing a row.
        if (hasDoneToday("visionTrain1")) {
            if (hasCheckToday("visionCoin1")) {
                done_6.setVisibility(View.VISIBLE);
                undo_6.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_6.setVisibility(View.INVISIBLE);
                undo_6.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_6.setVisibility(View.INVISIBLE);
            undo_6.setText(getString(R.string.mytask_task_unfinished));
        }

        /**视力训练任务2*/
        findViewById(R.id.ly_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, VisionTrainRandomBallActivity.class);
                startActivity(intent);
            }
        });
        View done_7 = findViewById(R.id.done_7);
        TextView undo_7 = (TextView) findViewById(R.id.undo_7);
        if (hasDoneToday("visionTrain4")) {
            if (hasCheckToday("visionCoin4")) {
                done_7.setVisibility(View.VISIBLE);
                undo_7.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_7.setVisibility(View.INVISIBLE);
                undo_7.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_7.setVisibility(View.INVISIBLE);
            undo_7.setText(getString(R.string.mytask_task_unfinished));
        }

        /**视力训练任务3*/
        findViewById(R.id.ly_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, VisionTrainLeftRightBallActivity.class);
                startActivity(intent);
            }
        });
        View done_8 = findViewById(R.id.done_8);
        TextView undo_8 = (TextView) findViewById(R.id.undo_8);
        if (hasDoneToday("visionTrain5")) {
            if (hasCheckToday("visionCoin5")) {
                done_8.setVisibility(View.VISIBLE);
                undo_8.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_8.setVisibility(View.INVISIBLE);
                undo_8.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_8.setVisibility(View.INVISIBLE);
            undo_8.setText(getString(R.string.mytask_task_unfinished));
        }

        /**视力训练任务4*/
        findViewById(R.id.ly_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, VisionTrainFocusActivity.class);
                startActivity(intent);
            }
        });
        View done_9 = findViewById(R.id.done_9);
        TextView undo_9 = (TextView) findViewById(R.id.undo_9);
        if (hasDoneToday("visionTrain7")) {
            if (hasCheckToday("visionCoin7")) {
                done_9.setVisibility(View.VISIBLE);
                undo_9.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_9.setVisibility(View.INVISIBLE);
                undo_9.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_9.setVisibility(View.INVISIBLE);
            undo_9.setText(getString(R.string.mytask_task_unfinished));
        }

        /**血压训练任务1*/
        findViewById(R.id.ly_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, BloodPressTrainExericeActivity.class);
                startActivity(intent);
            }
        });
        View done_10 = findViewById(R.id.done_10);
        TextView undo_10 = (TextView) findViewById(R.id.undo_10);
        // The blood pressure and weight training rows follow the same pattern with
        // bloodPressTrain1/bloodPressCoin1 and weightTrain1/weightCoin1.
        if (hasDoneToday("bloodPressTrain1")) {
            if (hasCheckToday("bloodPressCoin1")) {
                done_10.setVisibility(View.VISIBLE);
                undo_10.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_10.setVisibility(View.INVISIBLE);
                undo_10.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_10.setVisibility(View.INVISIBLE);
            undo_10.setText(getString(R.string.mytask_task_unfinished));
        }

        /**减重训练任务1*/
        findViewById(R.id.ly_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTaskActivity.this, LoseWeightTrainExericeActivity.class);
                startActivity(intent);
            }
        });
        View done_11 = findViewById(R.id.done_11);
        TextView undo_11 = (TextView) findViewById(R.id.undo_11);
        if (hasDoneToday("weightTrain1")) {
            if (hasCheckToday("weightCoin1")) {
                done_11.setVisibility(View.VISIBLE);
                undo_11.setText(getString(R.string.mytask_task_finished_take));
            } else {
                done_11.setVisibility(View.INVISIBLE);
                undo_11.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            done_11.setVisibility(View.INVISIBLE);
            undo_11.setText(getString(R.string.mytask_task_unfinished));
        }


        /**HIIT训练*/
        View hiitDone = findViewById(R.id.done_hiit);
        // The HIIT row reads sevenMinitesTrain and sevenMinitesCoin; its tile listener, set above,
        // passes LEVEL_TYPE_HIIT.
        TextView undoView = (TextView) findViewById(R.id.undo_hiit);
        if (hasDoneToday("sevenMinitesTrain")) {
            if (hasCheckToday("sevenMinitesCoin")) {
                hiitDone.setVisibility(View.VISIBLE);
                undoView.setText(getString(R.string.mytask_task_finished_take));
            } else {
                hiitDone.setVisibility(View.INVISIBLE);
                undoView.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            hiitDone.setVisibility(View.INVISIBLE);
            undoView.setText(getString(R.string.mytask_task_unfinished));
        }

        /**腹部训练*/
        View absDone = findViewById(R.id.done_abs);
        TextView absUndo = (TextView) findViewById(R.id.undo_abs);
        // The abs, glute and leg rows each read a workout…Train key and its workout…Coin partner.
        if (hasDoneToday("workoutABSTrain")) {
            if (hasCheckToday("workoutABSCoin")) {
                absDone.setVisibility(View.VISIBLE);
                absUndo.setText(getString(R.string.mytask_task_finished_take));
            } else {
                absDone.setVisibility(View.INVISIBLE);
                absUndo.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            absDone.setVisibility(View.INVISIBLE);
            absUndo.setText(getString(R.string.mytask_task_unfinished));
        }

        /**臀部训练*/
        View assDone = findViewById(R.id.done_ass);
        TextView assUndo = (TextView) findViewById(R.id.undo_ass);
        if (hasDoneToday("workoutASSTrain")) {
            if (hasCheckToday("workoutASSCoin")) {
                assDone.setVisibility(View.VISIBLE);
                assUndo.setText(getString(R.string.mytask_task_finished_take));
            } else {
                assDone.setVisibility(View.INVISIBLE);
                assUndo.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            assDone.setVisibility(View.INVISIBLE);
            assUndo.setText(getString(R.string.mytask_task_unfinished));
        }

        /**腿部训练*/
        View legDone = findViewById(R.id.done_leg);
        TextView legUndo = (TextView) findViewById(R.id.undo_leg);
        if (hasDoneToday("workoutLegTrain")) {
            if (hasCheckToday("workoutLegCoin")) {
                legDone.setVisibility(View.VISIBLE);
                legUndo.setText(getString(R.string.mytask_task_finished_take));
            } else {
                legDone.setVisibility(View.INVISIBLE);
                legUndo.setText(getString(R.string.mytask_task_finished_no_take));
            }
        } else {
            legDone.setVisibility(View.INVISIBLE);
            legUndo.setText(getString(R.string.mytask_task_unfinished));
        }

        /**分享任务*/
        View done_share = findViewById(R.id.done_share);
        TextView undo_share = (TextView) findViewById(R.id.undo_share);
        // The share row has only two states keyed on shareCoin alone: without it the row shows the
        // finished-not-taken text, never the unfinished one. Its ly_share tile calls gotoShareApp.
        if (hasCheckToday("shareCoin")) {
            done_share.setVisibility(View.VISIBLE);
            undo_share.setText(getString(R.string.mytask_task_finished_take));
        } else {
            done_share.setVisibility(View.INVISIBLE);
            undo_share.setText(getString(R.string.mytask_task_finished_no_take));
        }
    }

    /**
     * Shows the cached balance and swaps the user and register/login panels, repeating the check
     * from onContinueCreate so a login or logout made on another screen shows up on return.
     */
    private void renderUserInfo() {
        CCUser u = BloodApp.getInstance().getCCUser();

        coinNumView.setText(u.Coin + "");

        if (TextUtils.isEmpty(BloodApp.getInstance().getCCUser().Username)) {
            userInfoLy.setVisibility(View.GONE);
            userRegLoginLy.setVisibility(View.VISIBLE);
        } else {
            userInfoLy.setVisibility(View.VISIBLE);
            userRegLoginLy.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three forum rows has two states only: the done mark with the taken text, or a
     * hidden mark with the unfinished text; there is no finished-not-taken state here.
     */
    private void setBBSCoinStatus(boolean hasTopic, boolean hasReply, boolean hasComment) {
        View done_topic = findViewById(R.id.done_topic);
        TextView undo_topic = (TextView) findViewById(R.id.undo_topic);
        if (hasTopic) {
            done_topic.setVisibility(View.VISIBLE);
            undo_topic.setText(getString(R.string.mytask_task_finished_take));
        } else {
            done_topic.setVisibility(View.INVISIBLE);
            undo_topic.setText(getString(R.string.mytask_task_unfinished));
        }

        View done_reply = findViewById(R.id.done_reply);
        TextView undo_reply = (TextView) findViewById(R.id.undo_reply);
        if (hasReply) {
            done_reply.setVisibility(View.VISIBLE);
            undo_reply.setText(getString(R.string.mytask_task_finished_take));
        } else {
            done_reply.setVisibility(View.INVISIBLE);
            undo_reply.setText(getString(R.string.mytask_task_unfinished));
        }

        View done_comment = findViewById(R.id.done_comment);
        TextView undo_comment = (TextView) findViewById(R.id.undo_comment);
        if (hasComment) {
            done_comment.setVisibility(View.VISIBLE);
            undo_comment.setText(getString(R.string.mytask_task_finished_take));
        } else {
            done_comment.setVisibility(View.INVISIBLE);
            undo_comment.setText(getString(R.string.mytask_task_unfinished));
        }
    }

    /**
     * Joins two share string resources and a fixed hashtag line with newlines, then gives
     * ShareDialog.initDlg the share title, a fixed Chinese message and heading, and the joined
     * content.
     */
    protected void gotoShareApp() {
        String shareTitle = getString(R.string.cc_measure_result_share_content);
        String content = shareTitle + "\n" + getString(R.string.cc_measure_result_share_try) + "\n #health @iCareMonitor\n";
        ShareDialog.initDlg(this,
                getString(R.string.share_app),
                "我在用#体检宝#测量血压、心率、血氧、视力、情绪，小伙伴们也用#体检宝#测测吧！ 无需外设，只用手机就好哦~",
                "体检宝-用手机测血压视力心率情绪",
                getString(R.string.share_app),
                shareTitle, content);
    }

    @ClickResponder(id = R.id.static_more_btn)
    protected void onClickStaticMoreBtn(View item) {
        staticMoreBtn.setVisibility(View.GONE);
        staticMoreLy.setVisibility(View.VISIBLE);
    }

    /**
     * Only defers to the base class; nothing on this screen is rebuilt on a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Runs after the base class's creation step: sets the title, clears mbRestart, hides the coin
     * exchange button when the app language is not Chinese, and chooses the login panel.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.mytask_title);

        mbRestart = false;

        if (!BloodApp.getInstance().isLanguageCN()) {
            View v = findViewById(R.id.mytask_btn_goto_exchange);
            // findViewById returns null when the current layout has no view with that id, so the
            // check avoids a NullPointerException before hiding it.
            if (v != null)
                v.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(BloodApp.getInstance().getCCUser().Username)) {
            userInfoLy.setVisibility(View.GONE);
            userRegLoginLy.setVisibility(View.VISIBLE);
        } else {
            userInfoLy.setVisibility(View.VISIBLE);
            userRegLoginLy.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by id string rather than an R field; a user without a Username goes to the login
     * screen instead of the coin store.
     */
    @ClickResponder(idStr = "mytask_btn_goto_exchange")
    protected void onGotoExchange(View v) {
        CCUser u = BloodApp.getInstance().getCCUser();
        if (TextUtils.isEmpty(u.Username)) {
            NV.open(this, CChongLoginActivity40.class);
        } else {
            // The store page address carries the username and is passed under z5, with the store
            // title under z6.
            String url = String.format(
                    "https://www.coinservice.example/api/do_coin.php?Action=openCoinStore&username=%s",
                    u.Username);
            NV.open(this, CommonWebViewActivity40.class, "z5", url, "z6",
                    getString(R.string.cc_health_coin_store));
        }
    }

    @ClickResponder(id = R.id.user_reg_btn)
    protected void onGotoReg(View item) {
        NV.open(this, RegisterActivity40.class);
    }

    @ClickResponder(id = R.id.user_login_btn)
    protected void onGotoLogin(View item) {
        // The login screen receives false under the key j8; registration above receives no extras.
        NV.open(this, CChongLoginActivity40.class, "j8", false);
    }

    /**
     * Each resume either restarts the screen or redraws it. The redraw order matters for the
     * balance: renderUserInfo first shows the cached value, then getCoinStatus may raise it once
     * the server answers. getTaskStatusFromServer likewise fills the forum rows after the local
     * rows are drawn.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mbRestart) {
            // finish ends this instance before MyTaskActivity.class is handed to NV.open, so this
            // instance does not stay behind the new one.
            finish();
            NV.open(this, MyTaskActivity.class);
        } else {
            renderUserInfo();
            loadAndRenderTaskInfo();
            getTaskStatusFromServer();
            getCoinStatus();
        }
    }
}
