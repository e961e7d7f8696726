/*
 * Non-cancelable tip dialog with a fixed message and fixed button text; its button runs
 * TipDialog's click handling and then dismisses.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;

import com.galvevio.base.controler.IObserver;

public class NoUpdateTipDialog extends TipDialog {

    public NoUpdateTipDialog(Context context, IObserver observer) {
        super(context, observer);
        setCancelable(false);
        setMessageText("当前已是最新版本");
        setButtonText("我知道了");
    }

    @Override
    public void onButtonClick() {
        super.onButtonClick();
        dismiss();
    }
}
