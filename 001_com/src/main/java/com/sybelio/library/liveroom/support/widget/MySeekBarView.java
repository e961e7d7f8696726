/*
 * Animated score bar: a seek bar the user cannot drag slides toward a target progress while two
 * labels count up this round's gain for the player and the opponent, then settle on the totals.
 * setUserScore loads the scores and per-tick increments. startCusAnimation sets the target and a
 * time budget of 16 ms per progress point, and reportCountDown starts the loop. In that loop the
 * runnable posts a message to the handler, and each tick moves the bar, advances both counters and
 * reposts itself until the budget runs out. All of this state lives in fields shared by these
 * methods and the handler.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.widget.common.LiveImageView;

public class MySeekBarView extends LinearLayout {
    /**
     * Tick length in milliseconds, used both as the post delay and as the amount taken off the
     * time budget on each tick.
     */
    private final int ONECE_TIME = 16;
    private static final int MSG_COUNTDOWN_TIME = 0x486;
    private Context mContext;
    private View mView;
    private SeekBar seekBar;
    private RelativeLayout rlScore;
    private TextView tvMyScore;
    private TextView tvGetScore;
    private TextView tvOpponentScore;
    private TextView tvOpponentGetScore;
    private LiveImageView headView;
    private TextView tvGetContent;
    private RelativeLayout rlContent;

    public CustomizeHandler handler = new CustomizeHandler(this);
    private int curProgress = 0;
    /**
     * Signed distance from the starting progress to the target; its sign decides whether ticks
     * move the bar up or down.
     */
    private int totalSetp = 0;
    private int totalProgress = 0;
    /**
     * Remaining budget in the same milliseconds as ONECE_TIME. At 32 or below the counters jump to
     * their final values, and at 0 or below the loop stops.
     */
    private int TOTAL_TIME_SEC = 0;
    private int MAX_SETP = 20;
    private int myScore = 0;
    private int opponentScore = 0;
    private int myTotalScore = 0;//自己的分数
    private int opponentTotalScore = 0;//对方分数

    private int mySetp = 0;
    private int opponentSetp = 0;

    private int myValue = 0;
    private int opponentValue = 0;

    private int setp = 0;

    public MySeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.fl_seekbar, this, true);
        seekBar = mView.findViewById(R.id.my_seekBar);
        // Returning true consumes every touch, so only the animation ever changes progress.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        seekBar.setProgress(10);
        rlScore = mView.findViewById(R.id.rl_score);
        tvMyScore = mView.findViewById(R.id.tv_myself_score);
        tvGetScore = mView.findViewById(R.id.tv_get_score);
        tvOpponentScore = mView.findViewById(R.id.tv_component_score);
        tvOpponentGetScore = mView.findViewById(R.id.tv_opponent_get_score);
        headView = mView.findViewById(R.id.head_view);
        tvGetContent = mView.findViewById(R.id.tv_get_content);
        rlContent = mView.findViewById(R.id.rl_content);
    }

    public void reportCountDown(int timeSeconds) {
        TOTAL_TIME_SEC = timeSeconds;
        if (handler == null) {
            return;
        }
        // Removing any pending tick first keeps a restart from running two loops at once.
        handler.removeCallbacks(mCountDownRunnable);
        handler.postDelayed(mCountDownRunnable, ONECE_TIME);
    }

    public class CustomizeHandler extends AbstractWeakReferenceHandler<MySeekBarView> {

        public CustomizeHandler(MySeekBarView hostObject) {
            super(hostObject);
        }

        @Override
        public void handleMessage(Message msg, MySeekBarView object) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TIME:
                    if (handler == null) {
                        return;
                    }
                    int step = 0;
                    setp += 1;
                    int currentProgress = seekBar.getProgress();
                    // Step size grows with the gap in bands of 20, so a gap of 60 gives 3 and a
                    // gap of 15 gives 1. Because the step never exceeds the gap, the bar lands
                    // exactly on the target. A gap over 100 fits no band and leaves step at 0.
                    if (Math.abs(totalProgress - currentProgress) <= 20) {
                        step = 1;
                    } else if (Math.abs(totalProgress - currentProgress) > 20 && Math.abs(totalProgress - currentProgress) <= 40) {
                        step = 2;
                    } else if (Math.abs(totalProgress - currentProgress) > 40 && Math.abs(totalProgress - currentProgress) <= 60) {
                        step = 3;
                    } else if (Math.abs(totalProgress - currentProgress) > 60 && Math.abs(totalProgress - currentProgress) <= 80) {
                        step = 4;
                    } else if (Math.abs(totalProgress - currentProgress) > 80 && Math.abs(totalProgress - currentProgress) <= 100) {
                        step = 5;
                    }
                    // A positive distance moves the bar up and a negative one moves it down, each
                    // only until the target is reached; zero leaves the bar alone.
                    if (totalSetp > 0) {
                        if (totalSetp > MAX_SETP) {
                            if (seekBar.getProgress() < totalProgress) {
                                seekBar.setProgress(seekBar.getProgress() + step);
                            }
                        } else {
                            if (seekBar.getProgress() < totalProgress) {
                                seekBar.setProgress(seekBar.getProgress() + step);
                            }
                        }
                    } else if (totalSetp < 0) {
                        if (Math.abs(totalSetp) > MAX_SETP) {
                            if (seekBar.getProgress() > totalProgress) {
                                seekBar.setProgress(seekBar.getProgress() - step);
                            }
                        } else {
                            if (seekBar.getProgress() > totalProgress) {
                                seekBar.setProgress(seekBar.getProgress() - step);
                            }
                        }
                    }
                    if (setp % 1 == 0) {
                        // The player's counter adds mySetp per tick while more than one increment
                        // remains and more than 32 ms are left; otherwise it shows the full gain.
                        // Once the counter is no longer below the gain, the total takes its place.
                        // Example: a gain of 50 with mySetp 2 shows +2, +4, … +48, then +50.
                        if (myValue < myScore) {
                            if (myScore - myValue > mySetp && TOTAL_TIME_SEC > 32) {//剩余时间不足时直接显示最终分数
                                myValue += mySetp;
                                tvGetScore.setText("+" + myValue);
                            } else {
                                tvGetScore.setText("+" + myScore);
                            }
                        } else {
                            tvMyScore.setText(myTotalScore + "");
                            tvGetScore.setText("");
                        }
                        // Same counting for the opponent's gain, using opponentSetp.
                        if (opponentValue < opponentScore) {
                            if (opponentScore - opponentValue > opponentSetp && TOTAL_TIME_SEC > 32) {//剩余时间不足时直接显示最终分数
                                opponentValue += opponentSetp;
                                tvOpponentGetScore.setText("+" + opponentValue);
                            } else {
                                tvOpponentGetScore.setText("+" + opponentScore);
                            }
                        } else {
                            tvOpponentScore.setText(opponentTotalScore + "");
                            tvOpponentGetScore.setText("");
                        }
                    }

                    // The next tick is posted before the end check so that, when time is up,
                    // removeCallbacks cancels this very post and the loop stops after the totals
                    // are drawn.
                    handler.postDelayed(mCountDownRunnable, ONECE_TIME);
                    if (TOTAL_TIME_SEC <= 0) {
                        tvMyScore.setText(myTotalScore + "");
                        tvGetScore.setText("");
                        tvOpponentScore.setText(opponentTotalScore + "");
                        tvOpponentGetScore.setText("");
                        if (handler != null) {
                            handler.removeCallbacks(mCountDownRunnable);
                        }
                    }
                    // Example: 60 progress points give 960 ms, so the 61st tick sees 0 and ends
                    // the loop.
                    TOTAL_TIME_SEC -= ONECE_TIME;

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each delayed post becomes a MSG_COUNTDOWN_TIME message, so the tick logic always runs in the
     * handler's handleMessage.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != handler) {
                Message msg = handler.obtainMessage(MSG_COUNTDOWN_TIME);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Each label first shows its total minus this round's gain, so the ticks can count the gain
     * back up. For example, myTotal 120 with totalScore 50 shows 70. The energy line appears only
     * when isGroupFull is true, and a side whose total is 0 or less hides its gain label.
     */
    public void setUserScore(int energy, int myTotal, int opponentTotal, int totalScore, int mNegativeScore, boolean isGroupFull) {
        this.myTotalScore = myTotal;
        this.opponentTotalScore = opponentTotal;
        tvMyScore.setText((myTotalScore - totalScore) + "");
        tvOpponentScore.setText((opponentTotalScore - mNegativeScore) + "");
        if (isGroupFull) {
            rlContent.setVisibility(VISIBLE);
            tvGetContent.setText("我为小队贡献" + energy + "能量，继续加油哦！");
        } else {
            rlContent.setVisibility(GONE);
        }
        headView.setUrl(LiveRoomLibraryConfig.COURSE_DATA.avatarUrl, R.drawable.live_student_def_icon);
        if (myTotal > 0) {
            this.myScore = totalScore;
            tvGetScore.setVisibility(VISIBLE);
            // The per-tick increment is 1 for gains up to 20, 2 above 40, and gain / 20 in
            // between, so 30 gives 1 and 40 gives 2.
            if (this.myScore <= MAX_SETP) {
                mySetp = 1;
            } else if (this.myScore > MAX_SETP && this.myScore > MAX_SETP * 2) {
                mySetp = 2;
            } else {
                mySetp = this.myScore / MAX_SETP;
            }
            // Resetting the counter makes every call start counting from +0.
            myValue = 0;
        } else {
            tvGetScore.setVisibility(GONE);
        }
        if (opponentTotal > 0) {
            this.opponentScore = mNegativeScore;
            tvOpponentGetScore.setVisibility(VISIBLE);
            if (this.opponentScore <= MAX_SETP) {
                opponentSetp = 1;
            } else if (this.opponentScore > MAX_SETP && this.opponentScore > MAX_SETP * 2) {
                opponentSetp = 2;
            } else {
                opponentSetp = this.opponentScore / MAX_SETP;
            }
            opponentValue = 0;
        } else {
            tvOpponentGetScore.setVisibility(GONE);
        }
    }

    public void startCusAnimation(int endPpogress) {
        // A target of 0 or less sets the bar to 0 at once with no countdown and leaves the score
        // labels as they are.
        if (endPpogress <= 0) {
            seekBar.setProgress(0);
            return;
        }
        totalProgress = endPpogress;
        int srcProgress = seekBar.getProgress();
        int time = 0;
        totalSetp = totalProgress - srcProgress;
        // The budget is 16 ms per progress point of distance, so going from 10 to 70 gives 60 × 16
        // = 960.
        time = Math.abs(totalSetp) * ONECE_TIME;
        reportCountDown(time);
    }
}
