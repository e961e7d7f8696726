/*
 * Keeps the navigation stack of states for one controller and drives their lifecycle calls. Every
 * move goes through three primitives. setCurrentState clears the stack and enters one state.
 * goBack(params, result) pops the top, calls leave on it and calls backEnter on the uncovered
 * state. goForward calls exit on the top, optionally pops it, then pushes and enters the new
 * state. The other methods loop over these.
 */
package com.galvevio.base.controler;

import com.galvevio.base.model.IContainer;

import java.util.Stack;

public abstract class BaseStateManager<S extends BaseState, C extends BaseController> {
    private C controller;
    private Stack<S> states = new Stack<>();

    public BaseStateManager(C controller) {
        this.controller = controller;
    }

    private boolean hasStateOf(Class clazz){
        for(int i = states.size() - 1; i >= 0; i--){
            if(clazz.isInstance(states.get(i))){
                return true;
            }
        }

        return false;
    }

    public S getCurrentState() {
        S state = null;

        if (!states.isEmpty()) {
            state = states.peek();
        }

        return state;
    }

    public void setCurrentState(S currentState) {
        this.setCurrentState(currentState, null, null);
    }
    public void setCurrentState(S currentState, IContainer params) {
        this.setCurrentState(currentState, params, null);
    }
    public void setCurrentState(S currentState, IContainer params, IContainer result) {
        states.clear();
        states.push(currentState);
        // clear only empties the stack; it calls leave on none of the removed states.
        currentState.enter(controller, this, null, params, result);
    }

    public int getStackStateSize() {
        return states.size();
    }

    /**
     * Needs a non-empty stack; on an empty one, Stack.pop throws EmptyStackException.
     */
    public void goBack(IContainer params, IContainer result) {
        if (states.size() == 1) {
            // 注意：在最后一个状态时，不调用 backEnter 方法。
            states.pop().leave(controller, this, null, params, result);
        } else {
            S current = states.pop();
            S back = states.peek();
            current.leave(controller, this, back, params, result);
            back.backEnter(controller, this, current, params, result);
        }
    }
    public void goBack(int count, IContainer params, IContainer result) {
        // Never pops the last state: with three states and a count of 5, two pops happen.
        for(int i = 0; i < count; i++){
            if(states.size() > 1){
                goBack(params, result);
            }
        }
    }
    public boolean goBack(S state, IContainer params, IContainer result) {
        if(!states.contains(state)) return false;

        // Pops until the given instance is on top; that instance stays and receives backEnter.
        while (state != states.peek()) {
            this.goBack(params, result);
        }

        return true;
    }
    public void goBack(Class clazz, IContainer params, IContainer result) {
        if(!this.hasStateOf(clazz)) return;

        // Stops at the topmost state that is an instance of clazz, subclasses included, which
        // hasStateOf has already confirmed exists.
        while (!clazz.isInstance(states.peek())) {
            this.goBack(params, result);
        }
    }

    public void goForward(S state, IContainer params, IContainer result) {
        this.goForward(state, params, result, false, true);
    }

    public void goForward(S state, IContainer params, IContainer result, boolean replaceCurrent) {
        this.goForward(state, params, result, replaceCurrent, true);
    }

    public void goForward(S state, IContainer params, IContainer result,
                          boolean replaceCurrent, boolean ignoreShadowState) {
        // Needs a non-empty stack; on an empty one, call setCurrentState instead, as
        // restartCurrent does.
        S current = states.peek();
        current.exit(controller, this, state, params, result);

        if (replaceCurrent) {
            states.pop();
            current.leave(controller, this, state, params, result);
        }

        // Removes an earlier copy of the same instance so it appears only once; leave is called on
        // it before it is entered again.
        if (ignoreShadowState && states.contains(state)) { // if contains, remove it
            states.remove(state);
            state.leave(controller, this, state, params, result);
        }

        states.push(state);
        // The previous state passed to enter is the old top, even when replaceCurrent popped it.
        state.enter(controller, this, current, params, result);
    }

    public void restartCurrent(IContainer params, IContainer result){
        if(!states.isEmpty()){
            S curr = getCurrentState();
            // Example: the stack [A, B] pops B, leaving [A], then pushes B again, so B gets leave
            // and then a fresh enter. With only [B], the stack empties and setCurrentState is used
            // instead.
            goBack(null, null);
            if(states.isEmpty()){
                setCurrentState(curr, params, result);
            }else {
                goForward(curr, params, result);
            }
        }
    }

    public void goBackOrForward(S state, IContainer params, IContainer result){
        if(states.contains(state)){
            goBack(state, params, result);
        }else {
            goForward(state, params, result);
        }
    }

    public void goForwardWithPopAllPreviousState(S state, S ignoreState, IContainer params, IContainer result){
        S current;

        // Pops until ignoreState is on top; if ignoreState is not in the stack, every state is
        // popped.
        while (states.size() > 0) {
            current = states.peek();
            if(current == ignoreState){
                break;
            }else if(current != ignoreState){
                goBack(params, result);
            }
        }

        if(states.isEmpty()){
            setCurrentState(state, params, result);
        }else {
            goForward(state, params, result);
        }
    }

    public void inTurnBackAllAndSetTopState(S state, IContainer params, IContainer result) {
        while (states.size() != 0) {
            this.goBack(params, result);
        }
        this.setCurrentState(state, params, result);
    }

    public boolean isOnlyOne() {
        return states.size() == 1;
    }
}
