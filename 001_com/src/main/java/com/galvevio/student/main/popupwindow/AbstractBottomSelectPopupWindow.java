/*
 * Base for a full-screen popup that places subclass content in a shared container between cancel
 * and confirm buttons. Construction inflates the layout, wires three buttons to onClick, and lets
 * the subclass fill the container through initContentViews before the view is installed. A confirm
 * tap runs onConfirm2, a tap on cancel or btn_out runs onCancel, and both then dismiss the popup.
 */
package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.student.R;

public abstract class AbstractBottomSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context context;

    protected LinearLayout container;

    public AbstractBottomSelectPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.abstract_bottom_popup_window, null);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_confirm).setOnClickListener(this);
        v.findViewById(R.id.btn_out).setOnClickListener(this);
        container = (LinearLayout) v.findViewById(R.id.select_view_container);
        // container is assigned first so subclasses can add to it here. Because this runs inside
        // the base constructor, before the subclass constructor body and field initializers, a
        // field set here in a subclass must not carry an initializer, or that initializer would
        // overwrite it.
        initContentViews();
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm) {
            onConfirm2();
            dismiss();
        } else if (i == R.id.btn_cancel || i == R.id.btn_out) {
            onCancel();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks isShowing so a repeated call does not open the popup again; it is centered with no
     * offset.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    protected abstract void initContentViews();

    protected abstract void onCancel();

    protected abstract void onConfirm2();

}
