/*
 * Around-closure whose state array holds a click listener, the clicked View and a join point; run
 * unpacks them, calls MiddleLearnHeaderMsgLayout$1.applyOnClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleLearnHeaderMsgLayout$1$AjcClosure1 extends AroundClosure {
    public MiddleLearnHeaderMsgLayout$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleLearnHeaderMsgLayout$1.applyOnClick((MiddleLearnHeaderMsgLayout$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
