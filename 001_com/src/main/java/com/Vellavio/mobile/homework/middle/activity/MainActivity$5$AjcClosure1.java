/*
 * Around closure that hands the listener, UserInfo and join point stored in its state, at indexes
 * 0, 1 and 2, to MainActivity$5.handleUserInfo.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$5$AjcClosure1 extends AroundClosure {
    public MainActivity$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$5.handleUserInfo((MainActivity$5)state[0], (UserInfo)state[1], (JoinPoint)state[2]);
        return null;
    }
}
