/*
 * Binds the generic state manager to the State and Controller types.
 */
package com.galvevio.base.controler;

public class StateManager extends BaseStateManager<State, Controller> {
    public StateManager(Controller c) {
        super(c);
    }
}
