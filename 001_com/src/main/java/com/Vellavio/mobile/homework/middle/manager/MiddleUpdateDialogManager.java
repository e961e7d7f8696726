/*
 * Supplies the module's own dialog classes to the shared update flow through
 * UpdateDialogBuilderInterface. Each build method returns a new dialog or builder bound to the
 * given activity, and holds no state between calls.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.Vellavio.mobile.homework.middle.view.MiddleUpdateDialogBuilder;
import com.Vellavio.mobile.homework.middle.view.MiddleUpdateErrorDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleUpdateProgressDialog;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.manager.UpdateDialogBuilderInterface;

public class MiddleUpdateDialogManager implements UpdateDialogBuilderInterface {

    /**
     * Returns a fresh builder on each call, so the update flow decides when to create and show it.
     */
    @Override
    public AlertDialog.Builder buildUpdateDialog(Activity activity) {
        return new MiddleUpdateDialogBuilder(activity);
    }

    @Override
    public UpdateProgressDialog buildProgressDialog(Activity activity) {
        return new MiddleUpdateProgressDialog(activity);
    }

    @Override
    public UpdateErrorDialog buildUpdateErrorDialog(Activity activity) {
        return new MiddleUpdateErrorDialog(activity);
    }

}
