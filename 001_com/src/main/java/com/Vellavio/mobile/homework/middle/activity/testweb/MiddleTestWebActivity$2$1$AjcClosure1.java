/*
 * Closure for the permission dialog's confirm click: run reads the listener and the join point
 * from slots 0 and 1 of the stored state and calls onConfirmAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$2$1$AjcClosure1 extends AroundClosure {
   public MiddleTestWebActivity$2$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity$2$1.onConfirmAdvice((MiddleTestWebActivity$2$1)state[0], (JoinPoint)state[1]);
      return null;
   }
}
