/*
 * Around closure for ConfigActivity clicks: state holds the activity, the clicked view and the
 * join point in that order, and run forwards them to proceedOnClick.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfigActivityOnClickClosure extends AroundClosure {
   public ConfigActivityOnClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ConfigActivity.proceedOnClick((ConfigActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
