/*
 * Builds a fixed-width confirmation dialog in code with two buttons. A content area comes from the
 * subclass hook createContentView, then a divider, then a row holding a left and a right button
 * split by another divider. The constructor runs layout, styling and listener binding in that
 * order, because the later two read the views the first creates. A button click dismisses the
 * dialog, runs that button's overridable callback, and then reports the click to analytics; by
 * default the callback posts a fixed message code to the optional observer. The dialog cannot be
 * cancelled, and the back key is consumed, so only the buttons close it.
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

public class BaseConfirmDialog extends Dialog {

    /**
     * Optional receiver of button events. It is null when the one-argument constructor is used,
     * and then a click only dismisses. It is protected so subclasses can post their own codes.
     */
    protected IObserver observer;

    private LinearLayout rootLayout;

    private FrameLayout contentContainer;

    private LinearLayout buttonRow;
    private TextView leftButton;
    private TextView rightButton;

    public BaseConfirmDialog(Context context) {
        this(context, null);
    }

    public BaseConfirmDialog(Context context, IObserver observer) {
        super(context);

        this.observer = observer;

        // createContentView is called from here, while the subclass is still being constructed. A
        // subclass must build its views there and keep them in fields that have no initializer,
        // because an initializer would run after this and overwrite what was stored.
        buildLayout();
        applyStyle();
        bindListeners();
    }

    private void buildLayout() {
        // Must come before setContentView further down, because Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With this false, neither the back key nor a touch outside cancels the dialog.
        setCancelable(false);

        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        contentContainer = new FrameLayout(getContext());
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams buttonRowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40F));
        buttonRow.setLayoutParams(buttonRowLp);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons have weight 1 out of a total of 2 and a full-width base size. The shortfall
        // is shared evenly, so each button ends up with half of the width the divider leaves.
        buttonRow.setWeightSum(2F);

        leftButton = new TextView(getContext());
        LinearLayout.LayoutParams leftButtonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftButtonLp.weight = 1F;
        leftButton.setLayoutParams(leftButtonLp);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        leftButton.setGravity(Gravity.CENTER);

        rightButton = new TextView(getContext());
        LinearLayout.LayoutParams rightButtonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightButtonLp.weight = 1F;
        rightButton.setLayoutParams(rightButtonLp);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        rightButton.setGravity(Gravity.CENTER);

        buttonRow.addView(leftButton);
        buttonRow.addView(ViewUtil.getVDivideSpace(getContext(), 1));
        buttonRow.addView(rightButton);

        // A null from the hook leaves the content container empty, so only the divider and the
        // button row show.
        View content = createContentView();
        if (content != null) {
            contentContainer.addView(content);
        }
        rootLayout.addView(contentContainer);
        rootLayout.addView(ViewUtil.getHDivideSpace(getContext(), 1));
        rootLayout.addView(buttonRow);

        setContentView(rootLayout);
        // The width is a fixed 270 dp converted to pixels by ResourcesManager, and the height
        // follows the content.
        int dialogW = ResourcesManager.instance().dipToPx(270F);
        getWindow().setLayout(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Hook for subclasses. It is called once, during construction, before applyStyle and
     * bindListeners have run.
     */
    protected View createContentView() {
        return null;
    }

    private void applyStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ResourcesManager.instance().dipToPx(8F));
        rootLayout.setBackgroundDrawable(bg);
        // The window background is made transparent so that only the white rounded rectangle of
        // the root layout is drawn, which lets the 8 dp corners show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        leftButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        rightButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    private void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the analytics call comes
                // last.
                dismiss();
                onRightButtonClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                onLeftButtonClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // swallow the back key so the dialog can only be closed by its buttons
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Default left action: posts code 1200 with no arguments to the observer if one is set.
     * Subclasses override it to send other codes.
     */
    public void onLeftButtonClick() {
        if (observer != null) {
            observer.handleMessage(1200, null, null);
        }
    }

    /**
     * Default right action. It works like the left one but posts code 1201.
     */
    public void onRightButtonClick() {
        if (observer != null) {
            observer.handleMessage(1201, null, null);
        }
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    /**
     * Replaces the listener bound in bindListeners, so this button no longer dismisses the dialog
     * or calls onLeftButtonClick unless the new listener does so itself.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Replaces the default right listener, so dismissal, onRightButtonClick and the analytics call
     * are dropped unless the new listener repeats them.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
