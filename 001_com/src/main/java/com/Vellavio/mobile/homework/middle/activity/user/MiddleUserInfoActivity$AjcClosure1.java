/*
 * Closure that the SafeAspectJ advice runs for onCreate. It unpacks the activity, the saved-state
 * Bundle (null on a first start) and the join point, then calls handleCreate.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure1 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleCreate((MiddleUserInfoActivity)closureState[0], (Bundle)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
