/*
 * AspectJ around-closure that lets advice proceed into CustomDecoration.onDrawAdvice for one draw
 * call.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDrawClosure2 extends AroundClosure {
    public OnDrawClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State order is decoration, Canvas, RecyclerView, join point; a cast fails if the state
        // is packed in another order.
        CustomDecoration.onDrawAdvice((CustomDecoration) this.state[0], (Canvas) this.state[1], (RecyclerView) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
