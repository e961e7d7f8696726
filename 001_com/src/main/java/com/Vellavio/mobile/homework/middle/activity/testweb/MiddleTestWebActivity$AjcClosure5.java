/*
 * Closure for onPause: run reads the activity and the join point from slots 0 and 1 of the stored
 * state and calls onPauseAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$AjcClosure5 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure5(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onPauseAdvice((MiddleTestWebActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
