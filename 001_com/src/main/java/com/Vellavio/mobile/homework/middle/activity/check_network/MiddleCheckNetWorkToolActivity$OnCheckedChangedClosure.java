/*
 * Holds the arguments of a checked-state change so the around advice can run onCheckedChangedBody.
 * The flag travels boxed in the state array.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCheckNetWorkToolActivity$OnCheckedChangedClosure extends AroundClosure {
	public MiddleCheckNetWorkToolActivity$OnCheckedChangedClosure(Object[] args) {
        super(args);
    }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
        // Conversions.booleanValue unboxes the flag that onCheckedChanged boxed with
        // booleanObject. Slot order is activity, view, flag, join point.
        MiddleCheckNetWorkToolActivity.onCheckedChangedBody((MiddleCheckNetWorkToolActivity) state[0],(View) state[1],Conversions.booleanValue(state[2]),(JoinPoint) state[3]);
       return null;
    }
}
