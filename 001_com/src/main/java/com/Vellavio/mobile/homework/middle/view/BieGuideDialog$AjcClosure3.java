/*
 * Wraps the onCreateDialog arguments for the around advice; run hands the fragment, saved state
 * and join point to BieGuideDialog.createDialog and returns its Dialog.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BieGuideDialog$AjcClosure3 extends AroundClosure {
   public BieGuideDialog$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return BieGuideDialog.createDialog((BieGuideDialog)state[0], (Bundle)state[1], (JoinPoint)state[2]);
   }
}
