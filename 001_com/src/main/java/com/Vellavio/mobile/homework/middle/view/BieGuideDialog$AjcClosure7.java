/*
 * Closure for the destroy path: run takes the fragment and join point from its state array, calls
 * BieGuideDialog.releaseDialog and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BieGuideDialog$AjcClosure7 extends AroundClosure {
   public BieGuideDialog$AjcClosure7(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BieGuideDialog.releaseDialog((BieGuideDialog)state[0], (JoinPoint)state[1]);
      return null;
   }
}
