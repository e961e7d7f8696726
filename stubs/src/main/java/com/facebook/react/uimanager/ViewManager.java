// Stand-in for React Native (not served by any registry here): only the members this app calls.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
