/*
 * Around-advice closure for the $26 runnable: it unpacks the runnable and join point stored in its
 * state array and calls runBody with them, always returning null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$26$AjcClosure1 extends AroundClosure {
   public StudentAbstarctWebViewFragment$26$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      StudentAbstarctWebViewFragment$26.runBody((StudentAbstarctWebViewFragment$26)state[0], (JoinPoint)state[1]);
      return null;
   }
}
