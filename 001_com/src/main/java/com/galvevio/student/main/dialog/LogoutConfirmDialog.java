/*
 * Non-cancelable confirm dialog with a fixed message and fixed button labels; its clicks reach the
 * observer through ConfirmDialog's ids 25 and 26.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;

import com.galvevio.base.controler.IObserver;

public class LogoutConfirmDialog extends ConfirmDialog {

    public LogoutConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
        setCancelable(false);
        setMessage("确认退出该账号吗？");
        setYesButtonText("确定");
        setNoButtonText("取消");
    }
}
