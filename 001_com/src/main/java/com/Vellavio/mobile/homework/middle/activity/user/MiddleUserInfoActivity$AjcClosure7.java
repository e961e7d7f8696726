/*
 * Closure for onActivityResult. The request and result codes sit boxed at state indices 1 and 2
 * and are unboxed with Conversions.intValue; they then go, with the Intent at index 3 and the join
 * point at index 4, to handleActivityResult.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleUserInfoActivity$AjcClosure7 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure7(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleActivityResult((MiddleUserInfoActivity)closureState[0], Conversions.intValue(closureState[1]), Conversions.intValue(closureState[2]), (Intent)closureState[3], (JoinPoint)closureState[4]);
      return null;
   }
}
