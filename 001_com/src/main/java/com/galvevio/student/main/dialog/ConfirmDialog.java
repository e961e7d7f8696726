/*
 * Builds a fixed-width confirmation dialog entirely in code: a centered message sits above a
 * one-pixel line and a row of two equal buttons split by a vertical line. The constructor must run
 * initViews, applyStyle and bindListeners in that order, because styling and listener binding use
 * the views the first step creates. Both button clicks and the back key go through
 * notifyYesClicked and notifyNoClicked, which send message ids 25 and 26 to the optional observer.
 * Subclasses override those two methods to change what every path does.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ConfirmDialog extends Dialog {

    private LinearLayout rootLayout;

    protected TextView messageView;

    protected TextView yesButton;

    private TextView noButton;

    /**
     * Receives the button notifications. It may be null, in which case clicks and the back key do
     * nothing beyond the click tracking.
     */
    protected IObserver observer;

    private LinearLayout buttonRow;

    /**
     * Delegates with a null observer, so the base notify methods send nothing unless a subclass
     * overrides them.
     */
    public ConfirmDialog(Context context) {
        this(context, null);
    }

    /**
     * One pixel wide and as tall as the button row; it is placed between the two buttons.
     */
    private View createVerticalDivider() {
        View divider = new View(getContext());
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return divider;
    }

    /**
     * One pixel tall and as wide as the dialog; it separates the message from the button row.
     */
    private View createHorizontalDivider() {
        View divider = new View(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return divider;
    }

    private void initViews() {
        // The no-title request has to come before setContentView below, since Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new LinearLayout(getContext());
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        messageView = new TextView(getContext());
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins and text size are converted from dp and sp to pixels by ResourcesManager, which
        // is why the text size is passed with COMPLEX_UNIT_PX rather than as sp.
        messageParams.topMargin = messageParams.bottomMargin = ResourcesManager.instance().dipToPx(29);
        messageParams.leftMargin = messageParams.rightMargin = ResourcesManager.instance().dipToPx(15);
        messageView.setLayoutParams(messageParams);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

        buttonRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40));
        buttonRow.setLayoutParams(rowParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        noButton = new TextView(getContext());
        // Both buttons take weight 1, so once the one-pixel divider is placed the row's width is
        // split evenly between them; the row itself is 40dp tall.
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        noParams.weight = 1;
        noButton.setLayoutParams(noParams);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        noButton.setGravity(Gravity.CENTER);

        yesButton = new TextView(getContext());
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        yesParams.weight = 1;
        yesButton.setLayoutParams(yesParams);
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        yesButton.setGravity(Gravity.CENTER);

        // The no button sits on the left of the divider and the yes button on the right.
        buttonRow.addView(noButton);
        buttonRow.addView(createVerticalDivider());
        buttonRow.addView(yesButton);

        rootLayout.addView(messageView);
        rootLayout.addView(createHorizontalDivider());
        rootLayout.addView(buttonRow);

        setContentView(rootLayout);
        // Called after setContentView so the window width is fixed at 270dp while its height
        // follows the content.
        getWindow().setLayout(ResourcesManager.instance().dipToPx(270), LayoutParams.WRAP_CONTENT);
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                notifyYesClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                notifyNoClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // On back-key release the dialog reports a no choice and returns true. This consumes the
        // event, so the default back handling does not cancel the dialog, and closing is left to
        // the observer or to a subclass's notifyNoClicked.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    notifyNoClicked();
                    return true;
                }
                return false;
            }
        });
    }

    private void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ResourcesManager.instance().dipToPx(8));
        // The white rounded background sits on the root layout while the window background is made
        // transparent, so the window's own background does not cover the 8dp corners.
        rootLayout.setBackgroundDrawable(background);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        messageView.setTextColor(Color.parseColor("#333333"));
        noButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        yesButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    protected void setMessage(String message){
        messageView.setText(message);
    }

    /**
     * Sends id 25 with no payload; subclasses override it when they need a different id or action.
     */
    protected void notifyYesClicked(){
        if (observer != null){
            observer.handleMessage(25, null, null);
        }
    }

    public void setNoButtonText(String text){
        noButton.setText(text);
    }

    public void setYesButtonText(String text){
        yesButton.setText(text);
    }

    /**
     * The observer is stored before the views are built, so it is already set when any listener
     * fires.
     */
    public ConfirmDialog(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
        applyStyle();
        bindListeners();
    }

    /**
     * Runs for both the no button and back-key release; sends id 26 when an observer is present.
     */
    protected void notifyNoClicked(){
        if (observer != null){
            observer.handleMessage(26, null, null);
        }
    }
}
