/*
 * Closure for the header back click: run reads the stored state array, unboxes the click type from
 * slot 1, and passes listener, type and join point to finishOnBackAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleTestWebActivity$1$AjcClosure1 extends AroundClosure {
   public MiddleTestWebActivity$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity$1.finishOnBackAdvice((MiddleTestWebActivity$1)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
