package com.Vellavio.mobile.homework.middle.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.middle.util.ThirdAdUtils;

/**
 * 热启动开屏广告页。ThirdAdUtils opens it once a splash ad has loaded while the app comes back to
 * the front; it shows the ad full screen and closes when the ad is closed, skipped or fails. If
 * the ad has not shown within a few seconds the page closes by itself.
 */
public class HotSplashShowActivity extends Activity {

    /** 广告未展示时自动关闭的等待时间 */
    private static final long SHOW_TIMEOUT_MILLIS = 3000L;

    private final Handler handler = new Handler();
    private boolean adShown = false;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!adShown) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ThirdAdUtils.showSplashAd(this, container, new ThirdAdUtils.SplashShowListener() {
            @Override
            public void onAdExpose(ThirdAdUtils.ThirdAdInfo thirdAdInfo) {
                adShown = true;
            }

            @Override
            public void onAdClose(ThirdAdUtils.ThirdAdInfo thirdAdInfo) {
                finish();
            }

            @Override
            public void onAdSkip(ThirdAdUtils.ThirdAdInfo thirdAdInfo, boolean isNeedNext) {
                finish();
            }

            @Override
            public void onAdFailed(ThirdAdUtils.ThirdAdInfo adError) {
                finish();
            }
        });
        handler.postDelayed(timeoutRunnable, SHOW_TIMEOUT_MILLIS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏广告展示中不响应返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && adShown) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
