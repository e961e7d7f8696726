/*
 * Abstract base for the student app's states that adds shared helpers on top of State: showing
 * error pages after server failures, toggling the loading indicator and asking for a reload. Each
 * helper is sent as a command to the inherited receiver, and most are sent only while isAttached()
 * is true. handleMessage takes the reload, network-check and exit messages before deferring to
 * State. dispatchKeyEvent turns a released back key into a -1 command and calls exit2 when the
 * receiver does not take it.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.net.SszThrowable;

public abstract class DefaultState extends State {

    /**
     * Only an SszThrowable carries a URL for the error page, and canRetry picks the retry page
     * over the plain one. A null throwable or any other type shows a fixed text instead.
     */
    protected void handleServerError(Throwable throwable, boolean canRetry) {
        if (canRetry) {
            if (throwable != null && throwable instanceof SszThrowable) {
                showErrorPageWithRetry(((SszThrowable) throwable).getUrl());
            } else {
                sendString("服务器异常");
            }
        } else {
            if (throwable != null && throwable instanceof SszThrowable) {
                showErrorPage(((SszThrowable) throwable).getUrl());
            } else {
                sendString("服务器异常");
            }
        }
    }

    /**
     * Puts the text under key 160 and releases the cargo from Cargo.obtain once receiveCommand
     * returns. Nothing is sent while the state is detached.
     */
    protected void showErrorPage(String messageDescription) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(160, messageDescription);
            receiver.receiveCommand(1114003, cargo, null);
            cargo.release();
        }
    }

    protected void showErrorPageWithRetry(String messageDescription) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(160, messageDescription);
            receiver.receiveCommand(1114007, cargo, null);
            cargo.release();
        }
    }

    /**
     * Unlike the other helpers it does not check isAttached, so receiver must already be set.
     */
    protected void sendReloadCommand() {
        receiver.receiveCommand(1114004, null, null);
    }

    protected void showLoading() {
        if (isAttached())
            receiver.receiveCommand(1114006, null, null);
    }

    protected void hideLoading() {
        if (isAttached())
            receiver.receiveCommand(1114005, null, null);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {

    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int what, IContainer extra, IContainer cargoContainer) {
        boolean handled = false;
        switch (what) {
            case 1114000:
                sendReloadCommand();
                handled = true;
                break;
            case 1114001:
                stateManager.goForward(StateNetCheck.getInstance(), extra, null);
                handled = true;
                break;
            case -1:
            case -2:
                exit2();
                handled = true;
                break;
            default:
                break;
        }
        // super.handleMessage runs only for messages not handled above, because || short-circuits.
        return handled || super.handleMessage(receiver, stateManager, what, extra, cargoContainer);
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver receiver, StateManager stateManager, KeyEvent event) {
        // Only the key-up of back is acted on. The receiver gets -1 first, and exit2 runs when it
        // returns false. The event is reported as consumed either way, while every other key event
        // returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (!receiver.receiveCommand(-1, null, null)) {
                exit2();
            }
            return true;
        }
        return false;
    }

    protected void dispatchCloseCommand(ICommandReceiver receiver) {
        if (receiver != null) {
            receiver.receiveCommand(-4, null, null);
        }
    }

    protected void dispatchBackCommand(ICommandReceiver receiver) {
        if (receiver != null) {
            receiver.receiveCommand(-3, null, null);
        }
    }
}
