/*
 * Around-advice closure for a class-list item click: SafeAspectJ calls run, which unpacks the
 * listener, the click arguments and the JoinPoint that onItemClick stored, passes them to
 * onItemClick_aroundBody0, and returns null for the void callback.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleClassSeleActivity$1$AjcClosure1 extends AroundClosure {
    public MiddleClassSeleActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity$1.onItemClick_aroundBody0((MiddleClassSeleActivity$1) state[0], (AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
