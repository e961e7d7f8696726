/*
 * Concrete frame view that stacks Screen instances using the base frame view's push and pop logic.
 */
package com.galvevio.base.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IObserver;

public class FrameView extends BaseFrameView<Screen> {

    public FrameView(@NonNull Context context, IObserver iObserver) {
        super(context, iObserver);
    }

}
