/*
 * Closure for the activity's onCreate: run casts the stored state back to the activity, the
 * saved-instance Bundle and the join point, and calls onCreateAdvice with them.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$AjcClosure1 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onCreateAdvice((MiddleTestWebActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
