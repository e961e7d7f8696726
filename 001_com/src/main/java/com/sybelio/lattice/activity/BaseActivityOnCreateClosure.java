/*
 * Around closure for BaseActivity.onCreate: state holds the activity, the saved-state Bundle and
 * the join point in that order, and run forwards them to proceedOnCreate.
 */
package com.sybelio.lattice.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityOnCreateClosure extends AroundClosure {
   public BaseActivityOnCreateClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseActivity.proceedOnCreate((BaseActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
