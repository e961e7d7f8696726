/*
 * Holds the view, canvas and join point for an around advice; run unpacks the state array in the
 * order DrawView.onDraw packs it and calls DrawView.drawCachedBitmap, returning null.
 */
package com.sybelio.lattice.view;

import android.graphics.Canvas;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DrawView$AjcClosure1 extends AroundClosure {
    public DrawView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DrawView.drawCachedBitmap((DrawView) this.state[0], (Canvas) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
