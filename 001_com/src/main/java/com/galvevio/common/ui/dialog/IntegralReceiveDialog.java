/*
 * The constructor builds a white rounded card in code with a close mark, a title and a message,
 * and sizes the window to the screen width less a margin. The dialog is not cancelable, so back
 * presses and outside touches leave it open; only the close mark dismisses it. The close handler
 * reads the listener field at click time, so setOnOperaListener may be called after construction.
 */
package com.galvevio.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Notice that the student has received points, with a close button.
 * The close button dismisses the dialog; every click is reported to the listener.
 */
public class IntegralReceiveDialog extends Dialog {

    /**
     * Optional; when it is null, a close click only dismisses the dialog and reports the click.
     */
    private OnOperaListener onOperaListener;

    public IntegralReceiveDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Converts dp to pixels and truncates the result: 12 dp at density 1.5 gives 18 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private void initViews() {
        // Must come before setContentView, which runs at the end of initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The small top padding keeps the close mark close to the card's top edge.
        card.setPadding(dp(20), dp(12), dp(20), dp(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        card.setBackground(background);

        TextView closeView = new TextView(getContext());
        closeView.setText("\u2715");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setTextColor(0xFFAAAAAA);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // End gravity puts the close mark at the end side, while the title and message stay
        // centered.
        closeParams.gravity = Gravity.END;
        closeView.setLayoutParams(closeParams);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then notifies the listener, then reports the click to the
                // analytics helper.
                dismiss();
                if (onOperaListener != null) {
                    onOperaListener.onCloseClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        card.addView(closeView);

        TextView titleView = new TextView(getContext());
        titleView.setText("积分领取成功");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF444444);
        titleView.setGravity(Gravity.CENTER);
        card.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText("恭喜你获得积分奖励，继续加油哦！");
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentView.setLayoutParams(contentParams);
        card.addView(contentView);

        // The card is set as the window content only after all its children have been added.
        setContentView(card);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded card visible.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            // The window is 64 dp narrower than the screen, with 32 dp per side: 720 px at density
            // 2 gives 592 px.
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels - dp(64),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.onOperaListener = listener;
    }

    public interface OnOperaListener {
        void onCloseClick();
    }
}
