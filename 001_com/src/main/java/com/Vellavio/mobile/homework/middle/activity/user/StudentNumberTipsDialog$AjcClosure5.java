/*
 * Holds the dialog, the clicked View and the join point for the SafeAspectJ advice; run unpacks
 * them in that slot order, calls handleCloseClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentNumberTipsDialog$AjcClosure5 extends AroundClosure {
    public StudentNumberTipsDialog$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentNumberTipsDialog.handleCloseClick((StudentNumberTipsDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
