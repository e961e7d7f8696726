/*
 * Around closure for BaseActivity.onStart: state holds the activity then the join point, and run
 * forwards them to proceedOnStart, ignoring its own args.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityOnStartClosure extends AroundClosure {
   public BaseActivityOnStartClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseActivity.proceedOnStart((BaseActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
