/*
 * AspectJ around closure for a tap on the share grid. run rebuilds the six stored arguments,
 * unboxes position and id with Conversions, and calls
 * MiddleShareUrlDialog.onItemClick_aroundBody2. The state order must match the array built in
 * onItemClick.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleShareUrlDialog$AjcClosure3 extends AroundClosure {
    public MiddleShareUrlDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleShareUrlDialog.onItemClick_aroundBody2((MiddleShareUrlDialog) this.state[0], (AdapterView) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), Conversions.longValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
