/*
 * Two-button dialog built on BaseConfirmDialog whose body is a single text view created in code.
 * The left button only dismisses, and the right button opens the system settings screen and then
 * dismisses. Back-key release also dismisses. The text is set through setContent once the body
 * view has been created.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.student.R;
import com.galvevio.student.main.dialog.base.BaseConfirmDialog;

public class NoNetConfirmDialog extends BaseConfirmDialog {
    private TextView contentView;
    /**
     * Kept so the right button can start the settings activity from the context the dialog was
     * built with.
     */
    private Context context;
    public NoNetConfirmDialog(Context context) {
        super(context);
        this.context = context;
        setLeftOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setRightOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                NoNetConfirmDialog.this.context.startActivity(intent);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on back-key release but returns false, so the event still goes on to
                // the dialog's default key handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private int spToPx2(float sp) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Converts scaled pixels to whole pixels, rounding to nearest: 16sp at scaledDensity 3.0
        // gives 48.5, which truncates to 48.
        return (int) (scaledDensity * sp + 0.5f);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Uses the same rounding for dp: 29dp at density 2.75 gives 79.75 + 0.5 = 80.25, which
        // becomes 80 pixels.
        return (int) (density * dp + 0.5f);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    @Override
    protected View createContentView() {
        // contentView is assigned only here, so both setContent overloads need this hook to have
        // run first.
        contentView = new TextView(getContext());
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = textParams.bottomMargin = dpToPx(29);
        textParams.leftMargin = textParams.rightMargin = dpToPx(15);
        contentView.setLayoutParams(textParams);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx2(16));
        contentView.setTextColor(getContext().getResources().getColor(R.color.text_color_dialog_content));
        return contentView;
    }

}
