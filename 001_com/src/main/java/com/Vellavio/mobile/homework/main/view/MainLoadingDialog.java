/*
 * Low-priority loading dialog that shows a spinning progress bar with an optional message.
 * Constructors only store settings. The layout is inflated and configured in onCreate, which runs
 * when the dialog is first shown, so the context, message and drawable must come through a
 * constructor. dismiss and cancel log before handing off to BaseDialog.
 */
package com.Vellavio.mobile.homework.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MainLoadingDialog extends BaseDialog {

    private TextView messageView;

    private CustomProgressBar progressBar;

    private Context context;

    private String message;

    private boolean cancelOnTouchOutside;

    private int indeterminateDrawableRes;

    /**
     * Defaults: the base loading style, no message, no cancel on outside touch, the base loading
     * drawable and no cancel listener.
     */
    public MainLoadingDialog(Context context) {
        this(context, R.style.base_loading_dialog, null, false,
                R.drawable.base_default_normal_loading, null);
    }

    public MainLoadingDialog(Context context, String message,
                             DialogInterface.OnCancelListener listener) {
        this(context, R.style.base_loading_dialog, message, false,
                R.drawable.base_default_normal_loading, listener);
    }

    public MainLoadingDialog(Context context, int theme, String message,
                             DialogInterface.OnCancelListener listener) {
        this(context, theme, message, false,
                R.drawable.base_default_normal_loading, listener);
    }

    /**
     * Every other constructor ends here, so the priority handed to BaseDialog is always LOW.
     */
    public MainLoadingDialog(Context context, int theme, String message,
                             boolean cancelOnTouchOutside, int indeterminateDrawableRes,
                             DialogInterface.OnCancelListener listener) {
        super(context, theme, DialogPriority.LOW);
        this.context = context;
        this.message = message;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.indeterminateDrawableRes = indeterminateDrawableRes;
        if (null != listener) {
            setOnCancelListener(listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_custom_loading_progress_dialog);
        setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        progressBar = (CustomProgressBar) findViewById(R.id.base_loading_view_progressBar);
        // A positive resource id replaces the spinner image; zero or a negative id keeps the
        // progress bar's current drawable by setting it back on itself.
        if (this.indeterminateDrawableRes > 0) {
            Drawable d = context.getResources().getDrawable(
                    this.indeterminateDrawableRes);
            progressBar.setIndeterminateDrawable(d);
        } else {
            progressBar.setIndeterminateDrawable(progressBar
                    .getIndeterminateDrawable());
        }
        progressBar.startProgress();

        messageView = (TextView) findViewById(R.id.base_loading_view_text);
        // A null message leaves the layout's own text in place.
        if (message != null)
            messageView.setText(message);
        // The cast needs the context to be an Activity; any other Context throws
        // ClassCastException here when the dialog is created.
        setOwnerActivity((Activity) context);
        YrLogger.log("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
    }

    @Override
    public void dismiss() {
        YrLogger.log("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        super.dismiss();
    }

    @Override
    public void cancel() {
        YrLogger.log("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

}
