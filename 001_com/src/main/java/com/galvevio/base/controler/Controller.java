/*
 * Fixes the controller's generic types to UiManager and StateManager, and supplies a StateManager
 * bound to this controller.
 */
package com.galvevio.base.controler;

import android.app.Activity;

public abstract class Controller extends BaseController<UiManager, StateManager> {

    public Controller(Activity activity) {
        super(activity);
    }

    @Override
    protected StateManager createStateManager() {
        return new StateManager(this);
    }

}
