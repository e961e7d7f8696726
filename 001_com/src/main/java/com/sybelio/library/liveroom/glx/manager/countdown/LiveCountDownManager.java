/*
 * Wraps a countdown timer that writes the remaining whole seconds into a given TextView. When time
 * runs out it re-enables that view, posts an automatic read-sentence submit message if the view is
 * the record countdown label, and calls an optional finish listener. The timer is built in the
 * constructor and runs only after startTimer; onDestory or CancelTimer stops it.
 */
package com.sybelio.library.liveroom.glx.manager.countdown;

import android.util.Log;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.os.CountDownTimerCopyFromAPI26AndFixs;

/**
 * 创建描述：课上倒计时提示封装
 */
public class LiveCountDownManager {

    private final CountDownTimerCopyFromAPI26AndFixs timer;

    private OnCountDownFinishLinstener countDownFinishLinstener;

    public interface OnCountDownFinishLinstener {
        void onCountDownFinish();
    }

    public LiveCountDownManager(final TextView textView, final long millisInFuture, final long countDownInterval) {
        timer = new CountDownTimerCopyFromAPI26AndFixs(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Text is written only for the two record views; any other view gets just the log
                // line.
                if (textView.getId() == R.id.live_txt_record_countdown) {
                    textView.setText(roundSecond(millisUntilFinished) + "s");
                } else if (textView.getId() == R.id.live_btn_record) {
                    textView.setText(roundSecond(millisUntilFinished) + "s");
                }
                Log.e("onTick", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                Log.e("onFinish", "0");
                textView.setEnabled(true);
                if (textView.getId() == R.id.live_txt_record_countdown) {
                    CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.READ_SENTENCE_SUBMIT_AUTO);
                }
                if (countDownFinishLinstener != null) {
                    countDownFinishLinstener.onCountDownFinish();
                }
            }
        };
    }

    /**
     * Rounds milliseconds to the nearest second; for example, 2500 gives 3 and 1499 gives 1, so a
     * 2.5 s remainder shows as "3s".
     */
    private long roundSecond(long mTimer) {
        return (long) Math.round(mTimer * 1.0 / 1000);
    }

    public LiveCountDownManager(TextView textView, long millisInFuture) {
        // Ticks once per second when no interval is given.
        this(textView, millisInFuture, 1000);
    }

    public LiveCountDownManager(TextView textView, long millisInFuture, OnCountDownFinishLinstener countDownFinishLinstener) {
        this(textView, millisInFuture, 1000);
        // Assigned after the timer is built, but it is read only inside onFinish, which cannot run
        // before startTimer.
        this.countDownFinishLinstener = countDownFinishLinstener;
    }

    public void onDestory() {
        CancelTimer();
        LiveLog.d(LiveCountDownManager.class.getSimpleName() + " onDestroy~~~~");
    }

    /*
    取消倒计时任务
     */
    public void CancelTimer() {
        timer.cancel();
    }

    public void startTimer() {
        timer.start();
    }
}
