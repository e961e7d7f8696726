/*
 * Closure for onSaveInstanceState: run casts stored slots 0 to 2 to the activity, the outgoing
 * Bundle and the join point, then calls onSaveInstanceStateAdvice with them.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTestWebActivity$AjcClosure7 extends AroundClosure {
   public MiddleTestWebActivity$AjcClosure7(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MiddleTestWebActivity.onSaveInstanceStateAdvice((MiddleTestWebActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
