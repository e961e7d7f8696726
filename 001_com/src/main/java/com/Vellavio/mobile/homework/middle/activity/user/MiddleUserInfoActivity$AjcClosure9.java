/*
 * Closure for onDestroy. It unpacks the activity and the join point and calls handleDestroy, which
 * runs the superclass onDestroy and then removes the event listener.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure9 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure9(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleDestroy((MiddleUserInfoActivity)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}
