/*
 * A toast whose view is a padded TextView on a rounded, colored background, shown centered for a
 * short time. The constructor builds the text view first and then styles it. Text can be set
 * directly, through chaining setters, or through the command receiver interface, where command -2
 * sets text from the model and shows the toast.
 */
package com.galvevio.base.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.ScreenUtil;

public class CommonToast extends Toast implements ICommandReceiver{

    private static final float TEXT_SIZE_SP = 14f;
    private static final float CORNER_RADIUS_DP = 15f;
    private static final float PADDING_H_DP = 30f;
    private static final float PADDING_V_DP = 16f;
    private Context context;
    private TextView textView;

    public CommonToast(Context context) {
        super(context);
        this.context = context;
        initTextView();
        // Must run after initTextView, because it styles textView and would throw on null.
        initBackground();
    }

    private void initTextView() {
        textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setIncludeFontPadding(false);
        int paddingH = ScreenUtil.dp2px(context, PADDING_H_DP);
        int paddingV = ScreenUtil.dp2px(context, PADDING_V_DP);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        // The sp value is converted to pixels first, so the unit passed is COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(context, TEXT_SIZE_SP));
        setView(textView);
    }

    private void initBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtil.dp2px(context, CORNER_RADIUS_DP));
        // Rounded corners come from the GradientDrawable radius, and the fill is a fixed ARGB
        // color.
        drawable.setColor(Color.parseColor("#cc333333"));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundDrawable(drawable);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer model, IContainer responseModel) {
        boolean isReceived = true;

        // For -2 the model must not be null, and the value under key -1 must be a String or null.
        // Any other command id is reported as not received.
        switch (commandId) {
            case -2:
                setText((String) model.get(-1));
                show();
                break;
            default:
                isReceived = false;
        }

        return isReceived;
    }

    @Override
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Returns this so text setting can be chained before show().
     */
    public CommonToast setToastText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }

    public CommonToast setToastText(@StringRes int resId) {
        textView.setText(resId);
        return this;
    }
}
