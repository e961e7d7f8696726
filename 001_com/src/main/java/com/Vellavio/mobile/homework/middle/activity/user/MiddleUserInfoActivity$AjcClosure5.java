/*
 * Closure for onClick. State holds the activity, the clicked View and the join point, and run
 * passes them to handleViewClick, which dispatches on the view id.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure5 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure5(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleViewClick((MiddleUserInfoActivity)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
