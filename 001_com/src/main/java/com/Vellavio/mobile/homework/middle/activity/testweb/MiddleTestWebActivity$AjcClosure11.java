/*
 * Closure for onActivityResult: run takes the activity from slot 0, unboxes the request and result
 * codes from slots 1 and 2, and passes them with the Intent and join point to
 * onActivityResultAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleTestWebActivity$AjcClosure11 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure11(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onActivityResultAdvice((MiddleTestWebActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent)state[3], (JoinPoint)state[4]);
      return null;
   }
}
