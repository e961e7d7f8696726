/*
 * Concrete root view that only passes its context and user event manager to BaseRootView.
 */
package com.galvevio.base.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IUserEventManager;

public class RootView extends BaseRootView {
    public RootView(@NonNull Context context, IUserEventManager userEventManager) {
        super(context, userEventManager);
    }
}
