/*
 * Indeterminate progress dialog driven by commands: 1500 sets an optional message and shows it,
 * 1501 hides it, and the back key never closes it.
 */
package com.galvevio.student.main.dialog.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;

public class BaseProgressDialog extends ProgressDialog implements ICommandReceiver, DialogInterface.OnKeyListener {

    public BaseProgressDialog(Context context) {
        super(context);

        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back key events whose repeat count is zero, which covers both the press and the
        // release of a single tap, so the back key cannot cancel the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
    }

    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            case 1500:
                // Key 68 holds the message text, and input must not be null for this command.
                // Because it only shows when hidden, repeated 1500 commands just update the
                // message.
                if (input.contains(68)) {
                    setMessage((String) input.get(68));
                }
                if (!isShowing()) {
                    show();
                }
                return true;
            case 1501:
                if (isShowing()) {
                    dismiss();
                }
                return true;
        }

        // Any other command is reported as not handled.
        return false;
    }

}
