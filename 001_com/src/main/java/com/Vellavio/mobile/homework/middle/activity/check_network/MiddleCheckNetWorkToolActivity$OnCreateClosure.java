/*
 * Holds the onCreate arguments of the network tool screen so the around advice can run
 * onCreateBody. run returns null because onCreate returns nothing.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckNetWorkToolActivity$OnCreateClosure extends AroundClosure {
	public MiddleCheckNetWorkToolActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
        // Indexes follow the args array built in onCreate: activity, bundle, join point.
        MiddleCheckNetWorkToolActivity.onCreateBody((MiddleCheckNetWorkToolActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]);
       return (Void) null;
    }
}
