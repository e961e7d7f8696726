/*
 * Base for one screen state in a stack of navigation states. BaseStateManager calls enter when it
 * pushes the state, which records the receiver, manager and previous state before forwardEnter
 * runs. It calls exit when another state is pushed over this one, backEnter when this state is
 * uncovered again, and leave when it is removed, which drops its subscriptions and references
 * before pop runs. The navigation helpers do not touch the stack themselves: they pack a target
 * class and flags into a Cargo and send a BaseCommandId command to the receiver.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.constant.BaseCommandId;
import com.galvevio.base.constant.BaseMessageId;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseState<S extends BaseState, M extends BaseStateManager> implements IUserEventProcessor<M> {
    protected ICommandReceiver receiver;
    protected M manager;
    protected S previousState;
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract void forwardEnter(ICommandReceiver receiver, M stateManager, S previousState, IContainer params, IContainer result);
    protected abstract void backEnter(ICommandReceiver receiver, M stateManager, S previousState, IContainer params, IContainer result);
    protected abstract void pop(ICommandReceiver receiver, M stateManager, S nextState, IContainer params, IContainer result);
    protected abstract void exit(ICommandReceiver receiver, M stateManager, S nextState, IContainer params, IContainer result);
    void enter(ICommandReceiver receiver, M stateManager, S previousState, IContainer params, IContainer result){
        this.receiver = receiver;
        this.manager = stateManager;
        this.previousState = previousState;

        forwardEnter(receiver, stateManager, previousState, params, result);
    }
    void leave(ICommandReceiver receiver, M stateManager, S nextState, IContainer params, IContainer result){
        // Unlike unsubscribe, clear leaves the composite reusable, so a state instance that is
        // entered again can still add subscriptions.
        subscriptions.clear();
        this.receiver = null;
        this.manager = null;
        this.previousState = null;

        // pop receives the arguments passed to leave, because the fields were just set to null.
        pop(receiver, stateManager, nextState, params, result);
    }

    /**
     * True only between enter and leave; exit and backEnter keep the references.
     */
    protected boolean isAttached(){
        return receiver != null && manager != null;
    }

    @Override
    public boolean dispatchKeyEventPreIme(ICommandReceiver receiver, M manager,  KeyEvent event) {
        // Reports a back-key press (ACTION_DOWN) as handled; BaseController ignores the returned
        // value.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    @Override
    public boolean dispatchTouchEvent(ICommandReceiver receiver, M manager, MotionEvent event) {
        return false;
    }

    @Deprecated
    public IContainer backParams(){
        return null;
    }

//  *************************
//  sendCommand to its controller.
//  *************************
    protected boolean canGoBack() {
        // Example: with three states on the stack this returns true; with one it returns false,
        // because going back would empty the stack.
        if (manager != null) {
            return manager.getStackStateSize() > 1;
        }

        return false;
    }

    protected void goBack(){
        if(manager != null){
            manager.goBack(null, null);
        }
    }

    /**
     * Leaves this state on a back or close message. State overrides it to close the app when
     * this is the only state left.
     */
    protected void exit2(){
        goBack();
    }

    protected void sendCommand(int id, IContainer params, IContainer result){
        if(isAttached()){
            receiver.receiveCommand(id, params, result);
        }
    }

    @Deprecated
    protected void sendString(ICommandReceiver receiver, String str){
        if(receiver != null){
            Cargo cargo = Cargo.obtain();
            cargo.put(BaseMessageId.ID_1, str);
            receiver.receiveCommand(BaseCommandId.ID_2, cargo, null);
            // Released once receiveCommand returns, so the receiver must not keep the cargo.
            cargo.release();
        }
    }

    protected void sendString(String str){
        sendString(receiver, str);
    }

    protected void addSubscription(Subscription subscription, boolean canRelease){
        // A subscription added with canRelease false is not tracked, so leave does not unsubscribe
        // it.
        if(canRelease){
            subscriptions.add(subscription);
        }
    }

//  *******************************
//  Controller manage ui state.
//  *******************************

    protected void backTo(@NonNull Class clazz){
        backTo(clazz, null);
    }
    protected void backTo(@NonNull Class clazz, boolean goBackAll){
        backTo(clazz, null, goBackAll);
    }
    protected void backTo(@NonNull Class clazz, @Nullable IContainer params){
        backTo(clazz, params, false);
    }
    protected void backTo(@NonNull Class clazz, @Nullable IContainer params, boolean goBackAll){
        if(params == null){
            params = Cargo.obtain();
        }

        // Key -14 carries the target class and -16 the go-back-all flag; navigateTo and forwardTo
        // reuse key -14 for the class.
        params.put(-14, clazz);
        params.put(-16, goBackAll);

        if(receiver != null){
            receiver.receiveCommand(BaseCommandId.ID_5, params, null);
        }

        // Releases params even when the caller passed them in, so a caller must not reuse its
        // container after this call.
        params.release();
    }

    protected void navigateTo(@NonNull Class clazz){
        navigateTo(clazz, null);
    }
    protected void navigateTo(@NonNull Class clazz, @Nullable IContainer params){
        if(params == null){
            params = Cargo.obtain();
        }

        params.put(-14, clazz);

        if(receiver != null){
            receiver.receiveCommand(BaseCommandId.ID_7, params, null);
        }
        params.release();
    }

    protected void forwardTo(@NonNull Class clazz){
        // Uses the state's own receiver, so no command is sent before enter or after leave.
        forwardTo(receiver, clazz);
    }
    protected void forwardTo(@NonNull ICommandReceiver receiver){
        // Sends ID_6 with no target class, only the -15 flag set to true.
        forwardTo(receiver, null, null, true);
    }
    protected void forwardTo(@NonNull ICommandReceiver receiver,  boolean ignoreShadowState){
        forwardTo(receiver, null, null, ignoreShadowState);
    }
    protected void forwardTo(@NonNull ICommandReceiver receiver, @NonNull Class clazz){
        forwardTo(receiver, clazz, true);
    }
    protected void forwardTo(@NonNull ICommandReceiver receiver, @NonNull Class clazz, boolean ignoreShadowState){
        Cargo cargo = Cargo.obtain();
        cargo.put(-14, clazz);
        // Uses a fresh Cargo, so this overload never touches a caller's container.
        cargo.put(-15, ignoreShadowState);

        if(receiver != null){
            receiver.receiveCommand(BaseCommandId.ID_6, cargo, null);
        }

        cargo.release();
    }
    protected void forwardTo(@NonNull ICommandReceiver receiver, @Nullable IContainer params, @Nullable IContainer result, boolean ignoreShadowState){
        if(params == null){
            params = Cargo.obtain();
        }

        // Adds only the -15 flag; unlike the Class overload, it sets no -14 entry.
        params.put(-15, ignoreShadowState);

        if(receiver != null){
            receiver.receiveCommand(BaseCommandId.ID_6, params, result);
        }
        params.release();
    }
}
