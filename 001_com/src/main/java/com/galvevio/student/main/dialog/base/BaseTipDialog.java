/*
 * Builds a fixed-width tip dialog in code with a single button. A subclass-supplied content area
 * sits above a divider and a full-width button. As in the confirm dialog, layout, styling and
 * listeners are set up in that order during construction, and createContentView runs inside this
 * constructor. A button click dismisses the dialog, calls onButtonClick, which posts code 157 to
 * the optional observer, and then reports the click to analytics. Unlike the confirm dialog it
 * stays cancelable, and releasing the back key dismisses it without calling onButtonClick.
 */
package com.galvevio.student.main.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.util.ViewUtil;

public class BaseTipDialog extends Dialog {

    /**
     * Null when the dialog is built with the one-argument constructor, and then the button only
     * dismisses.
     */
    private IObserver observer;

    private LinearLayout rootLayout;

    private FrameLayout contentContainer;

    private TextView button;

    public BaseTipDialog(Context context) {
        this(context, null);
    }

    public BaseTipDialog(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        buildLayout();
        applyStyle();
        bindListeners();
    }

    private void buildLayout() {
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        contentContainer = new FrameLayout(getContext());
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        button = new TextView(getContext());
        // The button spans the full width at a fixed height of 40 dp.
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40F));
        button.setLayoutParams(buttonLp);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        button.setGravity(Gravity.CENTER);

        // Subclass views are created here, before the subclass constructor body has run.
        View content = createContentView();
        if (content != null) {
            contentContainer.addView(content);
        }
        rootLayout.addView(contentContainer);
        rootLayout.addView(ViewUtil.getHDivideSpace(getContext(), 1));
        rootLayout.addView(button);

        setContentView(rootLayout);
        int dialogW = ResourcesManager.instance().dipToPx(270F);
        getWindow().setLayout(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returning null leaves the area above the divider empty. Overrides should store the views
     * they create in fields without initializers, because initializers run after this call and
     * would reset them.
     */
    protected View createContentView() {
        return null;
    }

    private void applyStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ResourcesManager.instance().dipToPx(8F));
        rootLayout.setBackgroundDrawable(bg);
        // The transparent window background lets the rounded white background of the root layout
        // show at the corners.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        button.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    private void bindListeners() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                onButtonClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release is acted on. The back key dismisses the dialog but skips
                // onButtonClick, so the observer is not told.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends code 157 with no arguments, and does nothing when there is no observer.
     */
    protected void onButtonClick() {
        if (observer != null) {
            observer.handleMessage(157, null, null);
        }
    }

    /**
     * Replaces the default listener, so dismissal, onButtonClick and the analytics call are
     * dropped unless the new listener does them itself.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
