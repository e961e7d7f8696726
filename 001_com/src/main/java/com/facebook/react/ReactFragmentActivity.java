/*
 * Forwards activity lifecycle, key, back, new-intent, activity-result and permission-result events
 * to one ReactActivityDelegate created when the activity is constructed. Lifecycle callbacks run
 * the framework's own handling first and then the delegate's. Back, new-intent and key-up events
 * go to the delegate first and reach the default handling only when the delegate reports it did
 * not consume them. Subclasses customize behavior by overriding the name or delegate factory
 * methods.
 */
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;

import javax.annotation.Nullable;

/**
 * Fragment activity that forwards its lifecycle and input events to a {@link ReactActivityDelegate}.
 */
public abstract class ReactFragmentActivity extends FragmentActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Created by a field initializer, so an override of createReactActivityDelegate or
     * getMainComponentName runs during construction, before any field of the subclass has been
     * set.
     */
    private final ReactActivityDelegate reactDelegate = createReactActivityDelegate();

    protected ReactFragmentActivity() {
    }

    /**
     * Name handed to the delegate; null by default.
     */
    @Nullable
    protected String getMainComponentName() {
        return null;
    }

    /**
     * Subclasses can override this method to supply their own {@link ReactActivityDelegate}.
     */
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Called once, from the field initializer; the null default name is passed through
        // unchanged unless getMainComponentName is overridden.
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework's onCreate must run before the delegate sets anything up on the activity.
        super.onCreate(savedInstanceState);
        reactDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Short-circuit: if the delegate returns true, the default key-up handling is skipped
        // entirely.
        return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior, such as finishing the activity, runs only when the delegate
        // returns false.
        if (!reactDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!reactDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // The delegate receives the permission results; the base class implementation is not
        // called.
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
