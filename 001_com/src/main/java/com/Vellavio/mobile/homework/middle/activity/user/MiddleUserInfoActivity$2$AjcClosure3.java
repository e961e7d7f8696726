/*
 * Closure for the profile-refresh error callback. The error code arrives boxed at state index 1,
 * and Conversions.intValue turns it back into an int before handleFreshUserError runs with the
 * message and the join point.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleUserInfoActivity$2$AjcClosure3 extends AroundClosure {
   public MiddleUserInfoActivity$2$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity$2.handleFreshUserError((MiddleUserInfoActivity$2)closureState[0], Conversions.intValue(closureState[1]), (String)closureState[2], (JoinPoint)closureState[3]);
      return null;
   }
}
