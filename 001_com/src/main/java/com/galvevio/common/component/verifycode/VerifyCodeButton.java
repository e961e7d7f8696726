/*
 * Button that shows a countdown through the ICountTime callbacks: start disables it, each tick
 * shows the remaining whole seconds, and finishing re-enables it with its enabled text.
 */
package com.galvevio.common.component.verifycode;

import android.content.Context;
import android.util.AttributeSet;

import com.galvevio.common.R;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.schedule.ICountTime;

public class VerifyCodeButton extends CustomButton implements ICountTime {

    public VerifyCodeButton(Context context) {
        super(context);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public void onTimeFinish() {
        setEnabled(true);
        setText(getResources().getString(R.string.verify_code_button_enable_text));
    }

    @Override
    public void onTimeTick(long restTime) {
        // restTime is divided by 1000 and truncated, so 59,999 shows as 59.
        setText(String.format(getResources().getString(R.string.verify_code_button_disable_text),restTime / 1000));
    }

    /**
     * Does nothing, so the enabled state and text stay as they are.
     */
    @Override
    public void reset() {
    }

    @Override
    public void start() {
        setEnabled(false);
    }
}
