/*
 * Closure for onHandleEvent. run passes the activity, the EventCenterManager message and the join
 * point from state to handleEvent, which acts only on event 3000.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$AjcClosure11 extends AroundClosure {
   public MiddleUserInfoActivity$AjcClosure11(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity.handleEvent((MiddleUserInfoActivity)closureState[0], (EventCenterManager.EventMessage)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
