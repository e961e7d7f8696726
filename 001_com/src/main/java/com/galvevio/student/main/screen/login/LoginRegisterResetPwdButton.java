/*
 * Styles a button in code with white text, a pixel text size from a dimension resource, and a
 * background that swaps between two rounded-corner color drawables on press. All three
 * constructors call initStyle after super, so this styling replaces any text color, size or
 * background the attributes or default style set. On Lollipop and later the state list animator is
 * cleared.
 */
package com.galvevio.student.main.screen.login;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class LoginRegisterResetPwdButton extends AppCompatButton {
    public LoginRegisterResetPwdButton(Context context) {
        super(context);
        initStyle(context);
    }

    private void initStyle(Context context) {
        setTextColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        // The dimension is applied with COMPLEX_UNIT_PX, so the value is used as raw pixels and
        // not scaled again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().getDimension(R.dimen.login_register_reset_pwd_screen_btn_text_size));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStateListAnimator only exists from API 21, hence the version check; null removes
            // the press animation the platform attaches to buttons.
            setStateListAnimator(null);
        }
        StateListDrawable sd = new StateListDrawable();

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(getResources().getColor(R.color.login_register_reset_pwd_screen_btn_bg_normal));
        normalDrawable.setCornerRadius(getResources().getDimension(R.dimen.login_register_reset_pwd_screen_btn_corner));
        GradientDrawable pressedDrawable = new GradientDrawable();

        pressedDrawable.setColor(getResources().getColor(R.color.login_register_reset_pwd_screen_btn_bg_pressed));
        pressedDrawable.setCornerRadius(getResources().getDimension(R.dimen.login_register_reset_pwd_screen_btn_corner));

        // The two state sets exclude each other (not pressed vs pressed), so exactly one drawable
        // matches at any time and their order does not matter.
        sd.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        setBackgroundDrawable(sd);
    }

    public LoginRegisterResetPwdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public LoginRegisterResetPwdButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }
}
