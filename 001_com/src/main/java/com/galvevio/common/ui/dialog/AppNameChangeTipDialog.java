/*
 * The constructor builds the whole layout in code: a white rounded card holding a close mark, a
 * title, a message and a green pill-shaped button. The dialog is not cancelable, so back presses
 * and outside touches leave it open; it closes only through its own dismiss call from the close
 * mark. The detail button does not dismiss, so the listener decides what happens next. The click
 * handlers read the listener field at click time, so it may be set after construction.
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
 * Tip that the app has a new name: a close button and a "see detail" button that opens the brand page.
 * The close button dismisses the dialog; every click is reported to the listener.
 */
public class AppNameChangeTipDialog extends Dialog {

    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnOperaListener onOperaListener;

    public AppNameChangeTipDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Converts dp to pixels and truncates: 22 dp at density 2.75 is 60.5 and becomes 60 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private void initViews() {
        // Window features must be requested before setContentView, which runs at the end of
        // initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The small top padding keeps the close mark near the card's top edge.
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
        // In a vertical LinearLayout this pushes the close mark to the end side, while the other
        // children stay centered.
        closeParams.gravity = Gravity.END;
        closeView.setLayoutParams(closeParams);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before notifying the listener; the click is then reported to the
                // analytics helper last.
                dismiss();
                if (onOperaListener != null) {
                    onOperaListener.onCloseClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        card.addView(closeView);

        TextView titleView = new TextView(getContext());
        titleView.setText("应用更名啦");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF444444);
        titleView.setGravity(Gravity.CENTER);
        card.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText("我们有了新的名字，学习功能和账号都不变，点击查看详情了解更多。");
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentView.setLayoutParams(contentParams);
        card.addView(contentView);

        TextView detailButton = new TextView(getContext());
        detailButton.setText("查看详情");
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        detailButton.setTextColor(Color.WHITE);
        detailButton.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF6DC898);
        buttonBackground.setCornerRadius(dp(22));
        detailButton.setBackground(buttonBackground);
        // Fixed 200 x 44 dp; the corner radius of 22 dp is half the height, which gives the button
        // round ends.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(200), dp(44));
        buttonParams.topMargin = dp(20);
        detailButton.setLayoutParams(buttonParams);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only notifies the listener; the dialog stays open.
                if (onOperaListener != null) {
                    onOperaListener.onSeeDetailBtnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        card.addView(detailButton);

        // The card becomes the window content only after all its children have been added.
        setContentView(card);
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of the card show without
            // the default dialog frame behind them.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            // The width is the screen width minus 64 dp, which leaves 32 dp on each side: 1080 px
            // at density 3 gives 888 px. The height follows the content.
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels - dp(64),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.onOperaListener = listener;
    }

    /**
     * Callbacks for the two buttons; onCloseClick arrives after dismiss has been called.
     */
    public interface OnOperaListener {
        void onCloseClick();

        void onSeeDetailBtnClick();
    }
}
