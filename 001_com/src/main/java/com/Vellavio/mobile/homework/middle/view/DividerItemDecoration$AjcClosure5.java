/*
 * Carries drawHorizontal's arguments into SafeAspectJ's around advice; run casts the stored
 * decoration, canvas, RecyclerView and join point back in that order and calls drawHorizontalImpl,
 * returning null because drawHorizontal is void.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DividerItemDecoration$AjcClosure5 extends AroundClosure {
    public DividerItemDecoration$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        DividerItemDecoration.drawHorizontalImpl((DividerItemDecoration) closureArgs[0], (Canvas) closureArgs[1], (RecyclerView) closureArgs[2], (JoinPoint) closureArgs[3]);
        return null;
    }
}
