/*
 * Carries the onAttach arguments through the SafeAspectJ around advice; when run, it passes the
 * saved fragment, context and join point to BieGuideDialog.storeContext.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BieGuideDialog$AjcClosure1 extends AroundClosure {
   public BieGuideDialog$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BieGuideDialog.storeContext((BieGuideDialog)state[0], (Context)state[1], (JoinPoint)state[2]);
      return null;
   }
}
