/*
 * Closure for the header back callback. The button type is stored boxed at state index 1 and
 * unboxed with Conversions.intValue before handleBackClick runs; that method finishes only for
 * type 0.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleUserInfoActivity$AjcClosure3 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleBackClick((MiddleUserInfoActivity)closureState[0], Conversions.intValue(closureState[1]), (JoinPoint)closureState[2]);
      return null;
   }
}
