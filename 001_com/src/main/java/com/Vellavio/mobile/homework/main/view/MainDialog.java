/*
 * Static factories that build the app's loading and confirm dialogs with fixed styles and
 * defaults; each factory is synchronized on the class.
 */
package com.Vellavio.mobile.homework.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.library.dialogs.DialogFactory;

public final class MainDialog {

    public static synchronized Dialog createLoadingDialog(
            Activity mActivity, String message) {

        // Uses the base loading style and drawable, keeps the dialog open on an outside touch and
        // sets no cancel listener.
        return new MainLoadingDialog(mActivity, R.style.base_loading_dialog,
                message, false, R.drawable.base_default_normal_loading, null);
    }

    public static synchronized MainNormalDialog createNormalDialog(Context mActivity, String title,
                                                                   String message, DialogFactory.DialogOnClickListener positiveListener, DialogFactory.DialogOnClickListener negativeListener,
                                                                   boolean cancelable, String posText, String negText) {
        return new MainNormalDialog(mActivity, title, message, positiveListener,
                negativeListener, cancelable, posText, negText);
    }

    /**
     * 单个按钮的dialog
     */
    public static synchronized MainNormalDialog createSimpleNormalDialog(Context mActivity, String title,
                                                                         String message, String posText, DialogFactory.DialogOnClickListener positiveListener,
                                                                         boolean cancelable) {
        // A null negative listener makes MainNormalDialog.onCreate hide the negative button and
        // separator and give the positive button the single-button background.
        MainNormalDialog dialog = new MainNormalDialog(mActivity, title, message,
                positiveListener, null, cancelable, posText, null);
        dialog.setNegativeListener(null);
        return dialog;
    }
}
