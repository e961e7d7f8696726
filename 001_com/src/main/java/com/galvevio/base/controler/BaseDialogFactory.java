/*
 * Shows dialogs one at a time from a first-in, first-out queue. showDialog builds a dialog by
 * reflection, attaches params and result, queues it, and shows the head of the queue when nothing
 * is showing. Each shown dialog gets BaseCommandId.ID_7 before show and ID_8 on dismiss. Its
 * dismiss listener clears currentDialog and calls showDialog with nulls to bring up the next
 * dialog.
 */
package com.galvevio.base.controler;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.constant.BaseCommandId;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseDialogFactory<U extends BaseUiManager, D extends BaseDialog> {
    protected Context context;
    protected U uiManager;

    private D currentDialog = null;

    private Queue<D> dialogQueue = new LinkedList<>(); // will never be null

    public BaseDialogFactory(Context context, U uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    /**
     * Hides the current dialog only if its class equals clazz exactly, with subclasses excluded.
     * It then tries to advance the queue, which shows nothing while currentDialog is still set.
     */
    public void hideDialog(Class<D> clazz) {
        if (currentDialog != null && currentDialog.getClass() == clazz) {
            currentDialog.hide();
        }

        showDialog(null, null, null);
    }
    public void showDialog(Class<D> clazz, @Nullable IContainer params, @Nullable IContainer result){
        D dialog = null;

        if(clazz != null){
            dialog = this.createDialog(clazz);
        }

        if(dialog != null) {
            dialog.setParams(params);
            dialog.setResult(result);

            dialogQueue.offer(dialog);
        }

        if(currentDialog == null && !dialogQueue.isEmpty() && dialogQueue.peek() != null) {
            currentDialog = dialogQueue.poll();

            if (currentDialog != null) {
                currentDialog.receiveCommand(BaseCommandId.ID_7, null, null);
                currentDialog.show();
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        currentDialog.receiveCommand(BaseCommandId.ID_8, null, null);
                        currentDialog = null;
                        showDialog(null, null, null);
                    }
                });
            }
        }
    }

    @Nullable
    private D createDialog(@NonNull Class<D> clazz) {
        try {

            Constructor<D> constructor = clazz.getDeclaredConstructor(Context.class, IObserver.class);
            constructor.setAccessible(true);
            return constructor.newInstance(this.context, this.uiManager);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
