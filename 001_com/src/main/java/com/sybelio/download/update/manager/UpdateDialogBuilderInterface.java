package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;

/**
 * Lets the app supply its own update dialogs: the prompt, the download progress and the error.
 */
public interface UpdateDialogBuilderInterface {
    AlertDialog.Builder buildUpdateDialog(Activity activity);

    UpdateProgressDialog buildProgressDialog(Activity activity);

    UpdateErrorDialog buildUpdateErrorDialog(Activity activity);
}
