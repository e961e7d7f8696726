/*
 * Closure for the denied camera permission: run casts the stored state to the action, the
 * permission list and the join point, in that order, and calls showCameraPermissionDialog.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$2$AjcClosure1 extends AroundClosure {
   public MiddleTestWebActivity$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity$2.showCameraPermissionDialog((MiddleTestWebActivity$2)state[0], (List)state[1], (JoinPoint)state[2]);
      return null;
   }
}
