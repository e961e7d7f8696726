/*
 * Unpacks a grid item click for the advice wrapper: state holds the listener, parent, view, boxed
 * position, boxed id and join point, and run restores the primitives before calling doItemClick.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleImageSelectActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleImageSelectActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity$2 listener = (MiddleImageSelectActivity$2) this.state[0];
        AdapterView parent = (AdapterView) this.state[1];
        View view = (View) this.state[2];
        // Position and id travel boxed in the Object array; these indexes must match the array
        // built in onItemClick.
        int position = Conversions.intValue(this.state[3]);
        long id = Conversions.longValue(this.state[4]);
        JoinPoint joinPoint = (JoinPoint) this.state[5];
        MiddleImageSelectActivity$2.doItemClick(listener, parent, view, position, id, joinPoint);
        return result;
    }
}
