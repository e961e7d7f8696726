/*
 * Floating overlay that tints its floating bar with the primary color. When debugging is enabled,
 * it also adds a yellow 40dp button: a tap sends message -1300 to the observer, and a long press
 * sends -1301.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.BaseFloatingView;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;

public class FloatingView extends BaseFloatingView {

    public FloatingView(@NonNull Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    protected void initViews() {
        // The base views must exist before floatingBar is tinted. Children added below come after
        // them, so they draw on top.
        super.initViews();
        floatingBar.setButtonColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        if (DebugConstant.debugEnabled) {
            CustomButton cb = new CustomButton(getContext());
            cb.setShapeType(1);
            // The button is 40dp square, pinned to the bottom edge with a 150dp bottom margin, and
            // each size goes through dipToPx.
            FrameLayout.LayoutParams debugLayoutParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(40), ResourcesManager.instance().dipToPx(40));
            debugLayoutParams.gravity = Gravity.BOTTOM;
            debugLayoutParams.setMargins(0, 0, 0, ResourcesManager.instance().dipToPx(150));
            cb.setSolidColor(Color.parseColor("#FFEB3B"));
            cb.setText("调试");
            cb.setGravity(Gravity.CENTER);
            cb.setTextColor(Color.BLACK);
            cb.setAlpha(0.8f);
            cb.setLayoutParams(debugLayoutParams);
            cb.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    observer.handleMessage(-1300, null, null);
                    // The click is reported to the Sensors Data tracking helper after the message
                    // is handled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            cb.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    observer.handleMessage(-1301, null, null);
                    // Returning true consumes the long press, so no click follows it and -1300 is
                    // not also sent.
                    return true;
                }
            });
            addView(cb);
        }
    }
}
