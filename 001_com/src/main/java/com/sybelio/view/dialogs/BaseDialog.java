/*
 * AlertDialog base that records its owning Activity and an optional DialogPriority, and keeps show
 * and dismiss from throwing on window failures. Every constructor casts the context to Activity,
 * so a context that is not an Activity throws ClassCastException. The one- and two-argument
 * constructors leave the priority null.
 */
package com.sybelio.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.sybelio.logger.YrLogger;

public class BaseDialog extends AlertDialog {

    private DialogPriority mPriority;

    public BaseDialog(Context context) {
        super(context);
        super.setOwnerActivity((Activity) context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        super.setOwnerActivity((Activity) context);
    }

    public BaseDialog(Context context, DialogPriority priority) {
        super(context);
        mPriority = priority;
        super.setOwnerActivity((Activity) context);
    }

    public BaseDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme);
        mPriority = priority;
        super.setOwnerActivity((Activity) context);
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when there is no owner or it is finishing; other failures from
        // super.dismiss are logged, not thrown.
        if (getOwnerActivity() == null || getOwnerActivity().isFinishing()) {
            return;
        } else {
            try {
                super.dismiss();
            } catch (Exception ex) {
                YrLogger.e("BaseDailog", ex.toString());
            }
        }
    }

    public DialogPriority getPriority() {
        return mPriority;
    }

    @Override
    public void show() {
        // A BadTokenException is logged and any other exception is dropped, so show never throws.
        try {
            super.show();
        } catch (WindowManager.BadTokenException ex) {
            YrLogger.e("BaseDailog", ex.toString());
        } catch (Exception ex) {
        }
    }

}
