/*
 * Main action bar built from a NavigationBar and an ActionBar, each receiving this bar as its
 * listener. It is styled with white 18sp text on the primary color.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.galvevio.base.component.actionbar.BaseMainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.student.R;

public class MainActionBar extends BaseMainActionBar<ActionButton, NavigationBar, ActionBar> {
    private static final float textSize = 18;

    public MainActionBar(@NonNull Context context) {
        super(context);
    }

    public MainActionBar(@NonNull Context context, MainActionBarListener actionBarListener) {
        super(context, actionBarListener);
    }

    @NonNull
    @Override
    protected ActionBar createActionBar() {
        // This main action bar itself is passed as the ActionBar's listener.
        return new ActionBar(getContext(), this);
    }

    @Override
    protected NavigationBar createNavigationBar() {
        return new NavigationBar(getContext(), this);
    }

    @Override
    protected int getTextColor() {
        return Color.WHITE;
    }

    @Override
    protected int getTextSize() {
        // The 18sp size is converted to whole pixels here, so the base class receives pixels, not
        // sp.
        return ResourcesManager.instance().spToPx(textSize);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourcesManager.instance().getColor(R.color.colorPrimary);
    }
}
