// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app reflects on this class's shrunk member names: fields a (instance manager), b (JS module
// name), c (app properties) and method d() (attach to the instance manager); they are kept. The
// app calls a() for unmountReactApplication(). Nothing is drawn: JS renders no views here.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager a;
    private String b;
    private Bundle c;
    private boolean mIsAttachedToInstance;

    public ReactRootView(Context context) {
        super(context);
        setId(View.generateViewId());
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        startReactApplication(reactInstanceManager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (a != null) {
            throw new AssertionError("This root view has already been attached to a catalyst instance manager");
        }
        a = reactInstanceManager;
        b = moduleName;
        c = initialProperties;
        if (!a.hasStartedCreatingInitialContext()) {
            a.createReactContextInBackground();
        }
        d();
    }

    private void d() {
        if (mIsAttachedToInstance || a == null) {
            return;
        }
        mIsAttachedToInstance = true;
        a.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (a != null && mIsAttachedToInstance) {
            a.detachRootView(this);
            mIsAttachedToInstance = false;
        }
        a = null;
    }

    public void a() {
        unmountReactApplication();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return a;
    }

    public String getJSModuleName() {
        return b;
    }

    public Bundle getAppProperties() {
        return c;
    }

    public void setAppProperties(Bundle appProperties) {
        c = appProperties;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
