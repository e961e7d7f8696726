/*
 * Holds the arguments of an intercepted onActivityResult call so that the around advice can later
 * proceed into the real handler.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleWebViewForServiceActivity$AjcClosure5 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // onActivityResult boxed both codes with Conversions.intObject, so Conversions.intValue
        // turns them back into ints here, in that array's slot order.
        MiddleWebViewForServiceActivity.handleOnActivityResult((MiddleWebViewForServiceActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
