/*
 * Closure that SafeAspectJ's around advice runs for MiddleToolUtils$1.onFound; it reads the
 * receiver, postcard and join point from state and forwards them to onFoundAdvice.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleToolUtils$1$AjcClosure3 extends AroundClosure {
    public MiddleToolUtils$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleToolUtils$1.onFoundAdvice((MiddleToolUtils$1) state[0], (Postcard) state[1], (JoinPoint) state[2]);
        return null;
    }
}
