/*
 * Wraps the arguments of YQExternalRouterActivity$1.onArrival as an AspectJ around closure; run
 * ignores its args parameter and passes the stored callback, postcard and join point to
 * arrivalBody.
 */
package com.Vellavio.mobile.homework;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQExternalRouterActivity$1$AjcClosure5 extends AroundClosure {
    public YQExternalRouterActivity$1$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        YQExternalRouterActivity$1.arrivalBody((YQExternalRouterActivity$1) state[0], (Postcard) state[1], (JoinPoint) state[2]);
        return null;
    }
}
