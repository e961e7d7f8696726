/*
 * Around closure for the back-button click: state holds the listener, the view and the join point
 * in that order, and run forwards them to proceedOnClick and returns null.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityOnClickClosure extends AroundClosure {
   public BaseActivityOnClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseActivityBackClickListener.proceedOnClick((BaseActivityBackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
