/*
 * Around closure for ConfigActivity.onCreate: state holds the activity, the saved-state Bundle and
 * the join point in that order, and run forwards them to proceedOnCreate.
 */
package com.sybelio.lattice.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfigActivityOnCreateClosure extends AroundClosure {
   public ConfigActivityOnCreateClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ConfigActivity.proceedOnCreate((ConfigActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
