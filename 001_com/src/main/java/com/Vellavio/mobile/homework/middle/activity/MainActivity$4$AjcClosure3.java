/*
 * Around closure that calls MainActivity$4.handleHomepageTags with the observer, the
 * HomepageTagResponseData and the join point read from its state in that order.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.api.HomepageTagResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$4$AjcClosure3 extends AroundClosure {
    public MainActivity$4$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$4.handleHomepageTags((MainActivity$4)state[0], (HomepageTagResponseData)state[1], (JoinPoint)state[2]);
        return null;
    }
}
