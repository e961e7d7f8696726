/*
 * Confirm dialog that, on command 2200, takes its text and button labels from a container and then
 * shows itself. The yes button sends id 3000. The no button and the back key call dismiss, and the
 * dismiss listener sends 3001, so 3001 follows every dismissal whatever caused it.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;

public class HolidayTipConfirmDialog extends ConfirmDialog implements ICommandReceiver, DialogInterface.OnDismissListener{

    public HolidayTipConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
        setOnDismissListener(this);
    }

    @Override
    protected void notifyYesClicked() {
        if (observer != null){
            observer.handleMessage(3000, null, null);
        }
    }

    public HolidayTipConfirmDialog(Context context) {
        this(context, null);
    }

    /**
     * Replaces the base id-26 message with a plain dismiss, leaving the observer notification to
     * onDismiss.
     */
    @Override
    protected void notifyNoClicked() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (observer != null){
            observer.handleMessage(3001, null, null);
        }
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {
        boolean ret = false;
        switch (commandId){
            case 2200:
                ret = true;
                // A String value is also a CharSequence, so it reaches both setTitle and
                // setMessage. Another CharSequence, such as spanned text, reaches only setTitle,
                // and a null value reaches neither.
                if (container.contains(68)){
                    Object title = container.get(68);
                    if(title != null && title instanceof CharSequence){
                        setTitle((CharSequence)title);
                    }
                    if(title != null && title instanceof  String){
                        setMessage((String)title);
                    }
                }

                if (container.contains(81)){
                    String yes = (String) container.get(81);
                    setYesButtonText(yes);
                }

                if (container.contains(82)){
                    String no = (String) container.get(82);
                    setNoButtonText(no);
                }

                show();

                break;
            default:
                break;
        }

        return ret;
    }
}
