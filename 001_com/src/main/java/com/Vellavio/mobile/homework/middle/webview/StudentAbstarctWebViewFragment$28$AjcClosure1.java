/*
 * Around-advice closure for the $28 runnable; run ignores its arguments, passes the stored
 * runnable and join point to runBody, and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$28$AjcClosure1 extends AroundClosure {
   public StudentAbstarctWebViewFragment$28$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      StudentAbstarctWebViewFragment$28.runBody((StudentAbstarctWebViewFragment$28)state[0], (JoinPoint)state[1]);
      return null;
   }
}
