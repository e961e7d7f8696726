/*
 * A full-size frame holding one RotateLoading indicator, 80 dp square and centred, which it starts
 * or stops on request. start() and stop() check isStart() first, so repeated calls do nothing.
 * They also show or hide the indicator as they start or stop it.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.contract.SszViewContract;

public class WaitingView extends FrameLayout implements SszViewContract {

    private static final float INDICATOR_SIZE_DP = 80.0f;
    private RotateLoading loadingView;

    public WaitingView(@NonNull Context context) {
        this(context, null);
    }

    public WaitingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    @Override
    public void initComponent() {
        // By default the frame fills its parent in both directions.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingView = new RotateLoading(getContext());
        // The 80 dp size is turned into pixels with the indicator's own dpToPx helper.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                loadingView.dpToPx(getContext(), INDICATOR_SIZE_DP),
                loadingView.dpToPx(getContext(), INDICATOR_SIZE_DP)
        );
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        addView(loadingView);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTheme() {

    }

    @Override
    public void initLanguage() {

    }

    public void setColor(@ColorInt int color) {
        if (loadingView != null) {
            loadingView.setLoadingColor(color);
        }
    }

    /**
     * Both constructors run initComponent, so loadingView is set by the time this is called.
     */
    public void start() {
        if (!loadingView.isStart()) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * The indicator is set to GONE, so it takes no space while stopped.
     */
    public void stop() {
        if (loadingView.isStart()) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }
}
