/*
 * Holds the network tool activity and the onDestroy join point so the around advice can run
 * onDestroyBody. The state has only two slots because onDestroy takes no arguments.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckNetWorkToolActivity$OnDestroyClosure extends AroundClosure {
	public MiddleCheckNetWorkToolActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
        // Index 0 is the activity and index 1 is the join point, matching the array built in
        // onDestroy.
        MiddleCheckNetWorkToolActivity.onDestroyBody((MiddleCheckNetWorkToolActivity) state[0],(JoinPoint) state[1]);
       return (Void) null;
    }
}
