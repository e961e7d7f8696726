/*
 * Text view version of the countdown button, driven through ICountTime: start disables it, ticks
 * show the remaining seconds through its own format string, and finishing re-enables it with its
 * enabled text.
 */
package com.galvevio.common.component.verifycode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galvevio.common.R;
import com.galvevio.common.schedule.ICountTime;

public class VerifyCodeTextView extends AppCompatTextView implements ICountTime {

    public VerifyCodeTextView(Context context) {
        super(context);
    }

    public VerifyCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTimeFinish() {
        setEnabled(true);
        setText(getResources().getString(R.string.verify_code_text_view_enable_text));
    }

    @Override
    public void onTimeTick(long restTime) {
        // restTime is divided by 1000 and truncated to whole seconds, so 1,500 shows as 1.
        setText(String.format(getResources().getString(R.string.verify_code_text_view_disable_text), restTime / 1000L));
    }

    @Override
    public void start() {
        setEnabled(false);
    }

    /**
     * Left empty, so a reset neither re-enables the view nor restores its text.
     */
    @Override
    public void reset() {
    }
}
