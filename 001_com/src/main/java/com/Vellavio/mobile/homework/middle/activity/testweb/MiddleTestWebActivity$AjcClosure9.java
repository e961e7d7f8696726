/*
 * Closure for the activity's button clicks: run casts the stored slots to the activity, the
 * clicked View and the join point, and calls onClickAdvice, which decides by view id.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$AjcClosure9 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure9(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onClickAdvice((MiddleTestWebActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
