/*
 * Confirm dialog with fixed button labels. Command 183 only sets its fixed message and returns
 * true, leaving showing to the caller. Clicks reach the observer as ids 25 and 26.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;

public class NotificationPermissionDialog extends ConfirmDialog implements ICommandReceiver {

    public NotificationPermissionDialog(Context context, IObserver observer) {
        super(context,observer);
        setYesButtonText("去设置");
        setNoButtonText("取消");
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {
        boolean ret = false;
        switch (commandId){
            case 183:
                ret = true;
                setMessage("系统已关闭新消息通知，建议设置为接受，防止练习疏漏。");
                break;
            default:
                break;
        }
        return ret;
    }
}
