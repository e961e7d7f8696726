/*
 * Closure that the aspect runs to proceed with an item click. run ignores its argument and reads
 * the listener, adapter, view, boxed position and join point from state indices 0 to 4. It unboxes
 * the position with Conversions.intValue before calling selectItem.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleTakePictureActivity$3$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$3.selectItem((MiddleTakePictureActivity$3) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
