/*
 * Shows a warning bar over the content for a no-network or unstable-network state and hides it
 * again after five seconds. initViews builds the FloatingBar below the status bar and also builds
 * the Runnable that hides it. The show methods set the state, message and button text, make the
 * bar visible, then schedule that Runnable. Tapping the bar's button hides it at once and, only in
 * the no-network state, sends message -5 to the observer.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.galvevio.temp.R;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;

public class BaseFloatingView
    extends FrameLayout
{
    private static final int noNetState = 1;
    private static final int badNetState = 2;

    protected FloatingBar floatingBar = null;

    protected IObserver observer = null;

    /**
     * Stays -1 until a show method runs; the button handler reads it to decide whether to notify
     * the observer.
     */
    private int state = -1;

    private Runnable hideRunnable;

    public BaseFloatingView(@NonNull Context context, IObserver observer){
        super(context);

        this.observer = observer;

        initViews();
    }

    public void delayedHideFloatingBar(){
        // Removing the pending Runnable first restarts the five-second timer, so a second warning
        // gets its full display time.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }

    public void hideFloatingBar(){
        removeCallbacks(hideRunnable);
        floatingBar.setVisibility(GONE);
    }

    public void showBadNet(){

        state = badNetState;

        floatingBar.setInfo("网络连接不稳定");
        floatingBar.setButtonText("我知道了");
        showFloatingBar();

        delayedHideFloatingBar();
    }

    public void showFloatingBar(){
        removeCallbacks(hideRunnable);
        floatingBar.setVisibility(VISIBLE);
    }

    public void showNoNet(){

        state = noNetState;

        floatingBar.setInfo("无网络连接，请检查网络设置");
        floatingBar.setButtonText("去设置");
        showFloatingBar();

        delayedHideFloatingBar();
    }

    protected void initViews(){

        floatingBar = new FloatingBar(getContext());
        floatingBar.setVisibility(GONE);

        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The top margin is the status bar height plus 10dp, so the bar never sits under the
        // status bar.
        params.topMargin = SystemBarCompat.getStatusBarHeight(getContext()) + ResourcesManager.instance().dipToPx(10);
        params.rightMargin = params.leftMargin = ResourcesManager.instance().dipToPx(12);

        floatingBar.setLayoutParams(params);
        floatingBar.setIcon(ResourcesManager.instance().getDrawable(R.drawable.floating_bar_warning));

        addView(floatingBar);

        floatingBar.setFloatingBarListener(new FloatingBar.FloatingBarListener()
        {
            @Override
            public void onButtonClick() {

                hideFloatingBar();

                if(state == noNetState){
                    observer.handleMessage(-5, null, null);
                }
            }
        });

        hideRunnable = new Runnable()
        {
            @Override
            public void run() {
                floatingBar.setVisibility(GONE);
            }
        };
    }
}
