/*
 * Builds the whole layout in code in the constructor: a white card with rounded corners, holding a
 * centred message above a row of two buttons. The setters only forward text and click listeners to
 * the three views made there, so any of them can be called right after construction and before
 * show.
 */
package com.example.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a message and two buttons, cancel and confirm. The listeners decide what each
 * button does, dismissing included.
 */
public class DoubleConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;

    public DoubleConfirmDialog(Context context) {
        super(context);
        // Has to come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches no longer close the dialog, so it stays up until a
        // listener dismisses it.
        setCancelable(false);

        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton(context, "#999999");
        confirmView = createButton(context, "#3C8CFF");
        // Zero width with weight 1 gives each button half of the row, at a fixed height of 48dp.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // The transparent window background lets the card's rounded corners show instead of the
        // default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Buttons start with no text; the cancel button gets a grey colour and the confirm button a
     * blue one.
     */
    private static TextView createButton(Context context, String color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    /**
     * Converts dp to pixels for the screen density and truncates the result, so 20dp at density
     * 1.5 becomes 30 pixels.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    /**
     * Each call replaces the previous listener; with no listener set, a tap on the button does
     * nothing.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
