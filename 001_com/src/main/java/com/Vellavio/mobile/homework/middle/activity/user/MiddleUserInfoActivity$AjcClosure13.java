/*
 * Closure for onResume. It unpacks the activity and the join point and calls resumeAndRefresh,
 * which runs the superclass resume and then requests fresh user info.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure13 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure13(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.resumeAndRefresh((MiddleUserInfoActivity)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}
