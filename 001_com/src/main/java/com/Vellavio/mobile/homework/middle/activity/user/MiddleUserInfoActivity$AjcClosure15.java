/*
 * Closure for onPause. It unpacks the activity and the join point from state and calls
 * handlePause, which only forwards to the superclass onPause.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure15 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure15(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handlePause((MiddleUserInfoActivity)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}
