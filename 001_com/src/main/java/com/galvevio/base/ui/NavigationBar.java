/*
 * Navigation bar with a white 20sp title, an ic_back icon, and a back button whose 18dp size and
 * 15dp margin are converted to pixels.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.component.actionbar.BaseNavigationBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.student.R;

public class NavigationBar extends BaseNavigationBar {
    /**
     * Both values are in dp and are turned into pixels only by dipToPx in getBackSize and
     * getBackMargin.
     */
    protected final static float backSize = 18;
    protected final static float backMargin = 15;


    public NavigationBar(@NonNull Context context, NavigationBarListener navigationBarListener) {
        super(context, navigationBarListener);
    }

    @NonNull
    @Override
    protected TextView createTitleView() {
        TextView titleTV = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This margin is 10 raw pixels, not dp, so its visible width changes with screen density.
        layoutParams.rightMargin = 10;
        titleTV.setLayoutParams(layoutParams);
        titleTV.setTextColor(Color.WHITE);
        // setTextSize with a single float takes the value in sp.
        titleTV.setTextSize(20.0F);
        return titleTV;
    }

    /**
     * LighterNavigationBar overrides this to swap only the icon, keeping the size and margin
     * below.
     */
    @Override
    protected Drawable getBackDrawable() {
        return ResourcesManager.instance().getDrawable(R.mipmap.ic_back);
    }

    @Override
    protected int getBackSize() {
        return ResourcesManager.instance().dipToPx(backSize);
    }

    @Override
    protected int getBackMargin() {
        return ResourcesManager.instance().dipToPx(backMargin);
    }


}
