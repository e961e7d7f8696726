/*
 * Lays out a row of action buttons inside a frame and turns their clicks into action-id callbacks.
 * setActionButtons replaces the whole row and registers this bar as each button's click listener.
 * onClick then reads the clicked button's id and forwards it to the ActionBarListener given at
 * construction. The button list is kept so setActionButtonEnabled can find buttons by id later.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.listener.ActionBarListener;

import java.util.List;

/**
 * 导航栏的右侧操作按钮(仅做布局)
 */
public class BaseActionBar<T extends BaseActionButton> extends FrameLayout
        implements View.OnClickListener {

    /**
     * Receives every button click and is used without a null check, so it must be non-null.
     */
    protected ActionBarListener listener;

    protected List<T> actionButtons;

    protected LinearLayout buttonContainer;

    public BaseActionBar(Context context, ActionBarListener listener) {
        super(context);
        this.listener = listener;

        initContainer();
    }

    private void initContainer() {
        Context context = getContext();

        // 按钮水平放置
        buttonContainer = new LinearLayout(context);
        // Sizes to its buttons' total width, fills the bar's height and sits centred vertically in
        // the frame.
        buttonContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL
        ));
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);

        addView(buttonContainer);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only action buttons carry an id; other views still reach the analytics helper below.
        if (view instanceof BaseActionButton) {
            BaseActionButton button = (BaseActionButton) view;

            int actionId = button.getActionId();
            listener.onActionButtonClick(actionId, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Matches by id across the whole list, so several buttons sharing one id all change. Does
     * nothing before any list was set.
     */
    public void setActionButtonEnabled(int actionId, boolean enabled) {
        if (actionButtons == null) {
            return;
        }

        for (T actionButton : actionButtons) {
            if (actionId == actionButton.getActionId()) {
                actionButton.setEnabled(enabled);
            }
        }
    }

    public void setActionButtons(List<T> actionButtons) {
        this.actionButtons = actionButtons;
        // Clearing first makes each call a full replacement rather than an append, and a null or
        // empty list leaves the row empty.
        buttonContainer.removeAllViews();

        if (actionButtons == null || actionButtons.size() == 0) {
            return;
        }

        for (T button : this.actionButtons) {
            button.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            button.setOnClickListener(this);
            buttonContainer.addView(button);
        }
    }
}
