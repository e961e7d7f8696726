/*
 * Bottom bar specialized to ActionButton items; the context and listener go straight to the base
 * bar.
 */
package com.galvevio.base.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvevio.base.component.BaseBottomBar;
import com.galvevio.base.ui.listener.BottomBarListener;

public class BottomBar extends BaseBottomBar<ActionButton> {
    public BottomBar(@NonNull Context context, BottomBarListener bottomBarListener) {
        super(context, bottomBarListener);
    }
}
