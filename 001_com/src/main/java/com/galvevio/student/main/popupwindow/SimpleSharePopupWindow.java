/*
 * Builds the share sheet in code: a full-screen dimmed frame with a white column at its bottom.
 * The column holds a row of four equal-width targets, a divider and a cancel row. Each click,
 * including one on the dimmed area, only hands an integer command to UiManager.handleMessage with
 * two null arguments, and this class never calls dismiss itself. With a null UiManager every click
 * does nothing.
 */
package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.ui.helper.ResourcesManager;

/**
 * Share sheet with four targets and a cancel row. A pick is sent to the current state through the
 * ui manager: 169 WeChat friends, 170 WeChat moments, 167 QQ, 168 QZone; cancel sends 171.
 */
public class SimpleSharePopupWindow extends PopupWindow {

    private final Context context;
    /**
     * May be null; sendCommand then drops every command.
     */
    private final UiManager uiManager;

    public SimpleSharePopupWindow(Context context, UiManager uiManager) {
        super(context);
        this.context = context;
        this.uiManager = uiManager;

        FrameLayout background = new FrameLayout(context);
        background.setBackgroundColor(0x66000000);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the dimmed area counts as a cancel and sends the same 171 as the cancel
                // row.
                sendCommand(171);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable so taps between targets are consumed by the sheet instead of reaching the
        // background, which would send 171.
        sheet.setClickable(true);
        sheet.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout targets = new LinearLayout(context);
        targets.setOrientation(LinearLayout.HORIZONTAL);
        targets.addView(createTarget("微信好友", 169));
        targets.addView(createTarget("朋友圈", 170));
        targets.addView(createTarget("QQ好友", 167));
        targets.addView(createTarget("QQ空间", 168));
        sheet.addView(targets, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90)));

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE9E9E9);
        sheet.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(0xFF444444);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sendCommand(171);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sheet.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(50)));
        background.addView(sheet);

        setContentView(background);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        // The window does not handle outside touches; at MATCH_PARENT size the background view
        // covers the screen and takes those taps itself.
        setOutsideTouchable(false);
    }

    /**
     * The command is captured per target, so each of the four TextViews sends its own number.
     */
    private TextView createTarget(String label, final int command) {
        TextView target = new TextView(context);
        target.setGravity(Gravity.CENTER);
        target.setTextColor(0xFF444444);
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        target.setText(label);
        // Width 0 with weight 1 splits the row into four equal quarters.
        target.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sendCommand(command);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return target;
    }

    private void sendCommand(int command) {
        if (uiManager != null) {
            // Only the command number is sent; nothing here tells the receiver which view was
            // tapped.
            uiManager.handleMessage(command, null, null);
        }
    }
}
