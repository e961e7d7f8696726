/*
 * Shows a floating label reading "第N题" centred over a given x position, and hides it again after
 * three seconds unless it is hidden or shown again first. Each call to show first runs hide, which
 * notifies the listener and cancels any pending dismissal, then notifies onShow and starts a fresh
 * timer. The timer task runs on a background thread and posts hide back to the view's own queue.
 * The text view is looked up only after inflation, so setName and show depend on the view being
 * inflated from a layout containing R.id.text_name.
 */
package com.galvevio.common.component.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayPointButton extends RelativeLayout{
    /**
     * Timer runs its tasks on its own background thread, so the task posts hide to the view's
     * message queue and the visibility change happens on the UI thread.
     */
    private class PointDismissTimerTask extends TimerTask{
        @Override
        public void run(){
            PlayPointButton.this.post(new Runnable(){
                @Override
                public void run(){
                    hide();
                }
            });
        }
    }

    public interface OnPlayPointListener{
        void onHide();
        void onShow();
    }

    /**
     * Milliseconds, as Timer.schedule takes its delay in ms.
     */
    private static final int DISMISS_DELAY = 3000; // 自动消失延迟
    private PointDismissTimerTask dismissTask;
    private OnPlayPointListener listener;
    private TextView textView;
    private Timer timer;

    public PlayPointButton(Context context){
        super(context);
    }

    public PlayPointButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PlayPointButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * A cancelled Timer cannot schedule again, so a new Timer and task are created for every show.
     */
    private void scheduleDismiss(){
        timer = new Timer();
        dismissTask = new PointDismissTimerTask();

        timer.schedule(dismissTask, DISMISS_DELAY);
    }

    /**
     * Cancelling the Timer stops its thread and drops the pending task; nulling both fields makes
     * repeated calls harmless.
     */
    private void cancelDismiss(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(dismissTask != null){
            dismissTask.cancel();
            dismissTask = null;
        }
    }

    /**
     * The listener is notified on every call, even if the label is already invisible; INVISIBLE
     * keeps the label's layout space.
     */
    public void hide(){
        if(listener != null){
            listener.onHide();
        }
        this.setVisibility(View.INVISIBLE);
        cancelDismiss();
    }

    public boolean isShow(){
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

        // Stays null when the view is built in code without inflation, so setName and show would
        // then fail.
        textView = (TextView)findViewById(R.id.text_name);
    }

    public void setName(String name){
        textView.setText(name);
    }

    public void setOnPlayPointListener(OnPlayPointListener listener){
        this.listener = listener;
    }

    /**
     * Example: with a width of 80 and x of 300, leftMargin becomes 260, which centres the label on
     * x; before the first layout getWidth is 0, so the left edge lands on x. The layout params
     * must be MarginLayoutParams or the cast throws.
     */
    public void show(int index, int x){
        hide();
        if(listener != null){
            listener.onShow();
        }

        textView.setText(String.format("第%d题", index));

        MarginLayoutParams layoutParams = (MarginLayoutParams)this.getLayoutParams();
        layoutParams.leftMargin = x - this.getWidth() / 2;
        this.setLayoutParams(layoutParams);
        this.setVisibility(View.VISIBLE);

        scheduleDismiss();
    }
}
