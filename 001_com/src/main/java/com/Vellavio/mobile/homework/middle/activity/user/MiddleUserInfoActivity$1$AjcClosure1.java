/*
 * Closure that the SafeAspectJ advice runs for the observer's onError. It unpacks the observer,
 * the error text and the join point from state indices 0 to 2 and calls showErrorToast.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$1$AjcClosure1 extends AroundClosure {
   public MiddleUserInfoActivity$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity$1.showErrorToast((MiddleUserInfoActivity$1)closureState[0], (String)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
