/*
 * Base activity controller that receives the host activity's lifecycle and input callbacks. Its
 * constructor builds the UI manager and then the state manager through abstract factory methods.
 * onCreate has the UI manager build the view frame, and key and touch events go to whichever state
 * is on top of the state manager's stack. The lifecycle hooks are empty so that subclasses can
 * override them.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseController<U extends BaseUiManager, S extends BaseStateManager>
        implements IObserver, ICommandReceiver, IUserEventManager {

    protected Activity activity;
    protected U uiManager;
    protected S stateManager;

    /**
     * createUiManager and createStateManager run inside this constructor, before a subclass's own
     * field initializers, so they must not rely on subclass fields; the UI manager is created
     * first.
     */
    public BaseController(Activity activity) {
        this.activity = activity;
        uiManager = createUiManager();
        stateManager = createStateManager();
    }

    public void onCreate() {
        uiManager.initUiFrame();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {

    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (stateManager.getCurrentState() != null) {
            stateManager.getCurrentState().dispatchKeyEventPreIme(this, stateManager, event);
        }
        // Returns false whatever the state decides, unlike dispatchKeyEvent.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return stateManager.getCurrentState() != null && stateManager.getCurrentState().dispatchKeyEvent(this, stateManager, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stateManager.getCurrentState() != null) {
            stateManager.getCurrentState().dispatchTouchEvent(this, stateManager, ev);
        }
        return false;
    }

    public void onBackPressed() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void onRestart() {

    }

    public void onBackground() {

    }

    @NonNull
    protected abstract U createUiManager();
    @NonNull
    protected abstract S createStateManager();

    public void handleNewIntent(@Nullable Intent intent){
    }
}
