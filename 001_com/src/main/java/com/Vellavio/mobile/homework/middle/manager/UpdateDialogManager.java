/*
 * Supplies the update flow behind UpdateDialogBuilderInterface with the middle-school dialog
 * classes: each build method wraps the given Activity in a new MiddleUpdateErrorDialog,
 * MiddleUpdateDialogBuilder or MiddleUpdateProgressDialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.Vellavio.mobile.homework.library.view.MiddleUpdateDialogBuilder;
import com.Vellavio.mobile.homework.middle.view.MiddleUpdateErrorDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleUpdateProgressDialog;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.manager.UpdateDialogBuilderInterface;

/**
 * 更新dialog Manager
 */

public class UpdateDialogManager implements UpdateDialogBuilderInterface{


    /**
     * The class holds no state, so every call creates a fresh dialog; a caller that needs the same
     * dialog across several steps must keep the returned object.
     */
    @Override
    public UpdateErrorDialog buildUpdateErrorDialog(Activity activity) {
        return new MiddleUpdateErrorDialog(activity);
    }

    @Override
    public AlertDialog.Builder buildUpdateDialog(Activity activity) {
        return new MiddleUpdateDialogBuilder(activity);
    }

    @Override
    public UpdateProgressDialog buildProgressDialog(Activity activity) {
        return new MiddleUpdateProgressDialog(activity);
    }
}
