/*
 * Around closure running MainActivity$4.refreshSelfStudyTabs with the observer, the error String
 * and the join point stored at indexes 0 to 2 of its state.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$4$AjcClosure1 extends AroundClosure {
    public MainActivity$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$4.refreshSelfStudyTabs((MainActivity$4)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
