/*
 * Builds pen SDK alert dialogs by getting a CustomAlertDialog from DialogFactory with the caller's
 * title, message, listeners, cancel flag and button texts, then calling initLayout to bind it to a
 * pensdk layout and the ids of its positive button, negative button, message text and title text.
 * The two-button method passes 0 as the last view id. The single-button method passes a separator
 * line id instead, with a null negative listener and an empty negative label. Both methods are
 * static synchronized, so concurrent calls run one at a time on the class lock.
 */
package com.sybelio.library.yqpensdk.utils;

import android.content.Context;

import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.pensdk.R;

public final class YQPenDialog {

    /**
     * 获取一个alertdialog
     */
    public synchronized static CustomAlertDialog getAlertDialog(final Context context,
                                                                String title,
                                                                String message,
                                                                DialogFactory.DialogOnClickListener positiveListener,
                                                                DialogFactory.DialogOnClickListener negativeListener,
                                                                boolean cancelable,
                                                                String positiveButtonText,
                                                                String negativeButtonText) {
        // The factory receives every caller argument unchanged; only the layout binding on the
        // next line is specific to this helper.
        CustomAlertDialog alertDialog = DialogFactory.getAlertDialog(context, title, message, positiveListener, negativeListener, cancelable, positiveButtonText, negativeButtonText);
        // The final id argument is 0 here, so no separator view id is bound, unlike the
        // single-button variant.
        alertDialog.initLayout(com.sybelio.library.pensdk.R.layout.yqpen_dialog_normal, R.id.yqpen_alert_dialog_positive_button, R.id.yqpen_alert_dialog_negative_button, R.id.yqpen_alert_dialog_msg_text, R.id.yqpen_alert_title_text, 0);
        return alertDialog;
    }

    /**
     * 获取一个单按钮的alertdialog
     */
    public synchronized static CustomAlertDialog getSingleAlertDialog(final Context context,
                                                                      String title,
                                                                      String message,
                                                                      DialogFactory.DialogOnClickListener positiveListener,
                                                                      String positiveButtonText,
                                                                      boolean cancelable) {
        // Only the positive side is wired: the negative listener is null and its label is an empty
        // string.
        CustomAlertDialog alertDialog = DialogFactory.getAlertDialog(context, title, message, positiveListener, null, cancelable, positiveButtonText, "");
        // Same button, message and title ids as the two-button dialog, with the separator line
        // view id added as the last argument.
        alertDialog.initLayout(com.sybelio.library.pensdk.R.layout.yqpen_dialog_single_alert, R.id.yqpen_alert_dialog_positive_button, R.id.yqpen_alert_dialog_negative_button, R.id.yqpen_alert_dialog_msg_text, R.id.yqpen_alert_title_text, R.id.yqpen_view_line);
        return alertDialog;
    }
}
