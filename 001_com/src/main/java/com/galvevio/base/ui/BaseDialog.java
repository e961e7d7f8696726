/*
 * Dialog base that accepts commands. Command -8 calls onShow with the given containers. Command -7
 * stores the params and result, copying Cargo instances, and then calls onResultReceived. A
 * one-shot Timer can dismiss the dialog after a delay, and cancelTimers stops it.
 */
package com.galvevio.base.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseDialog extends Dialog implements ICommandReceiver {

    protected IObserver iObserver;
    protected Timer timer;
    protected DismissTimerTask dismissTask;
    private IContainer params;
    private IContainer result;

    public BaseDialog(@NonNull Context context, @NonNull IObserver iObserver) {
        super(context);
        this.iObserver = iObserver;
    }

    /**
     * Each call makes a new Timer and task and stores them in the fields, so cancelTimers reaches
     * only the most recent pair. The task calls dismiss after delay milliseconds.
     */
    protected void scheduleDismiss(long delay) {
        timer = new Timer();
        dismissTask = new DismissTimerTask();
        timer.schedule(dismissTask, delay);
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer params, IContainer result) {
        boolean processed = false;
        switch (commandId) {
            case -8: {
                processed = true;
                onShow(params, result);
                break;
            }
            case -7: {
                processed = true;
                // Cargo values are cloned, so a later release or edit by the sender does not
                // change the stored copy; any other IContainer is kept by reference. A null
                // argument leaves the earlier stored value in place, and onResultReceived receives
                // the stored fields, not the raw arguments.
                if (params != null) {
                    if (params instanceof Cargo) {
                        this.params = ((Cargo) params).clone();
                    } else {
                        this.params = params;
                    }
                }
                if (result != null) {
                    if (result instanceof Cargo) {
                        this.result = ((Cargo) result).clone();
                    } else {
                        this.result = result;
                    }
                }
                onResultReceived(this.params, this.result);
                break;
            }
        }
        // Any command id other than -8 and -7 returns false.
        return processed;
    }

    protected abstract void onShow(@Nullable IContainer params, @Nullable IContainer result);

    protected abstract void onResultReceived(@Nullable IContainer params, @Nullable IContainer result);

    /**
     * Unlike command -7, passing null here clears the stored params, because null fails the
     * instanceof check and is assigned directly.
     */
    public void setParams(IContainer params) {
        if (params instanceof Cargo) {
            this.params = ((Cargo) params).clone();
        } else {
            this.params = params;
        }
    }

    public void setResult(IContainer result) {
        if (result instanceof Cargo) {
            this.result = ((Cargo) result).clone();
        } else {
            this.result = result;
        }
    }

    /**
     * Both fields are set to null after cancelling, so a second call does nothing.
     */
    protected void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }
    }

    private class DismissTimerTask extends TimerTask {
        @Override
        public void run() {
            dismiss();
        }
    }


}
