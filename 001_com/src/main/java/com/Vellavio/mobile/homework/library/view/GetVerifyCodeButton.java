/*
 * A button whose colours follow its state: blue text and frame when clickable or enabled, gray
 * text and frame when not. Every constructor applies the fixed padding, centring and a clickable
 * state, so a new button starts blue.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.utils.Utils;

public class GetVerifyCodeButton extends AppCompatButton {

    public GetVerifyCodeButton(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setPadding(Utils.dip2px(8.5f), Utils.dip2px(8f), Utils.dip2px(8.5f), Utils.dip2px(8f));
        setGravity(Gravity.CENTER);
        // Goes through the override below, which sets the blue colours and frame at construction.
        setClickable(true);
    }

    @Override
    public void setClickable(boolean clickable) {
        // setClickable and setEnabled restyle in the same way, so the last call decides the look.
        // For example, setEnabled(false) followed by setClickable(true) leaves the button disabled
        // but blue.
        super.setClickable(clickable);
        if (clickable) {
            this.setTextColor(getResources().getColor(R.color.student_common_blue));
            this.setBackgroundResource(R.drawable.student_blue_frame);
        } else {
            this.setTextColor(getResources().getColor(R.color.student_common_gray));
            this.setBackgroundResource(R.drawable.student_gray_frame);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            this.setTextColor(getResources().getColor(R.color.student_common_blue));
            this.setBackgroundResource(R.drawable.student_blue_frame);
        } else {
            this.setTextColor(getResources().getColor(R.color.student_common_gray));
            this.setBackgroundResource(R.drawable.student_gray_frame);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public GetVerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GetVerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
