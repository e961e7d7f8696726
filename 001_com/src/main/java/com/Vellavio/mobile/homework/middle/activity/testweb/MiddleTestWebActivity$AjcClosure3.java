/*
 * Closure for onResume: run reads the activity and the join point from slots 0 and 1 of the stored
 * state and calls onResumeAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$AjcClosure3 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onResumeAdvice((MiddleTestWebActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
