/*
 * Closure that the SafeAspectJ around advice runs for the dialog click. State index 0 is the
 * listener and index 1 the join point, and run passes both to reportAcknowledge.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$1$1$AjcClosure1 extends AroundClosure {
   public MiddleUserInfoActivity$1$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity$1$1.reportAcknowledge((MiddleUserInfoActivity$1$1)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}
