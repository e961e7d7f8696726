/*
 * Builds the left side of the bar: a back icon followed by an optional text label in a horizontal
 * row. The constructor creates the views, then the background, then the click handling, calling
 * subclass hooks for the icon size, margin and drawable along the way. The whole bar, not just the
 * icon, is the click target. It reports a back click only while the icon is visible, so enableBack
 * and disableBack also switch the callback on and off.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;

/**
 * 导航栏的左侧区域(仅做布局)
 */
public abstract class BaseNavigationBar extends FrameLayout{

    protected ImageView backButton;

    protected LinearLayout container;

    protected TextView titleView;

    protected NavigationBarListener listener;

    public BaseNavigationBar(@NonNull Context context, NavigationBarListener listener) {
        super(context);
        this.listener = listener;

        initViews();
        initBackground();
        initClickListener();
    }

    @NonNull
    private ImageView createBackButton() {
        ImageView backButton = new ImageView(getContext());

        // The icon is square, with the same margin on all four sides, and both values come from
        // the subclass in pixels.
        int backButtonSize = getBackSize();
        int backMargin = getBackMargin();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                backButtonSize,
                backButtonSize);

        params.setMargins(backMargin, backMargin, backMargin, backMargin);

        backButton.setLayoutParams(params);
        backButton.setImageDrawable(getBackDrawable());

        return backButton;
    }

    @NonNull
    protected LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        return container;
    }

    @NonNull
    protected TextView createTitleView() {
        TextView titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin is a raw 10 px, while the left padding is converted from 15 dp.
        titleViewLp.rightMargin = 10;
        titleView.setPadding(ResourcesManager.instance().dipToPx(15.0F), 0, 0, 0);
        titleView.setLayoutParams(titleViewLp);
        titleView.setTextColor(Color.WHITE);
        // Single-argument setTextSize is in sp, so this is 14 sp.
        titleView.setTextSize(14);

        return titleView;
    }


    protected void initViews() {
        container = createContainer();
        backButton = createBackButton();
        titleView = createTitleView();

        // The guards allow subclasses to override createContainer or createTitleView. With no
        // container nothing is added, and with no title only the icon is shown.
        if (container != null) {
            container.addView(backButton);

            if (titleView != null) {
                container.addView(titleView);
            }

            addView(container);
        }
    }


    protected abstract int getBackSize();

    @NonNull
    protected abstract Drawable getBackDrawable();

    protected abstract int getBackMargin();

    protected void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // Once disableBack hides the icon, taps on the bar do nothing beyond the
                    // analytics call.
                    if (backButton.getVisibility() == View.VISIBLE) {
                        listener.onBackButonClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void disableBack() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    protected void initBackground() {
        StateListDrawable bg = new StateListDrawable();
        // Only the pressed state has a drawable, and it is transparent. Other states match no
        // entry, so the bar shows no background of its own.
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));

        setBackgroundDrawable(bg);
    }

    public void enableBack() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void setBackDrawable(Drawable drawable) {
        if (backButton != null) {
            backButton.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the label beside the back icon, not the main centred title.
     */
    public void setNavigation(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }

    }
}
