package com.galvevio.common.component.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 密码输入框
 * InputView whose edit text hides what is typed. Subclasses add a left image or label through
 * createLeftView.
 */
public class PasswordInputView extends InputView implements IInputPassword {

    public PasswordInputView(Context context) {
        super(context);
        initPasswordInput();
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPasswordInput();
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPasswordInput();
    }

    private void initPasswordInput() {
        // Masked text; a later setInputType call replaces it.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
