/*
 * Holds the dialog, the Context and the join point so the SafeAspectJ advice can run the attach
 * body later; run unpacks them in that slot order, calls handleAttach and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentNumberTipsDialog$AjcClosure1 extends AroundClosure {
    public StudentNumberTipsDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentNumberTipsDialog.handleAttach((StudentNumberTipsDialog) state[0], (Context) state[1], (JoinPoint) state[2]);
        return null;
    }
}
