/*
 * Shows and hides the soft keyboard through the system InputMethodManager, which each method looks
 * up again from the given Context on every call. The class keeps no state. The EditText or View
 * passed in supplies the window token or focus target, and the Context is used only to reach the
 * input service.
 */
package com.galvevio.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * Throws even when called through reflection, so the class is used only through its static
     * methods.
     */
    private KeyBoardUtil() {
        throw new UnsupportedOperationException("KeyBoardUtil cannot be instantiated");
    }

    public static void closeKeyboard(EditText editText, Context context){
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void forceShowSoftInputMethod(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns the result of hideSoftInputFromWindow, or false without trying when the input
     * manager reports no active input.
     */
    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断imm是否处于激活状态，其实就是判断键盘是否处于激活状态
        if (imm.isActive()) {
            //隐藏软键盘
            return imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        return false;
    }

    /**
     * A null mEditText skips requesting focus and the direct show, and leaves only the toggle
     * below.
     */
    public static void openKeyboard(EditText mEditText,Context context){
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEditText != null){
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
        // Runs on every call, including when mEditText is null, so a toggle is issued even without
        // a target view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
