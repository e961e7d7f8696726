/*
 * Lets the around advice run MiddleShareActivity.onItemClickBody: run ignores its args and unpacks
 * activity, parent, view and join point, unboxing position and id from indices 3 and 4 with
 * Conversions.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleShareActivity$AjcClosure5 extends AroundClosure {
    public MiddleShareActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleShareActivity.onItemClickBody((MiddleShareActivity) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
