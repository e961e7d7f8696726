/*
 * Holds the click arguments for the around advice; run passes the fragment, clicked view and join
 * point to BieGuideDialog.handleKnowClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BieGuideDialog$AjcClosure5 extends AroundClosure {
   public BieGuideDialog$AjcClosure5(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BieGuideDialog.handleKnowClick((BieGuideDialog)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
