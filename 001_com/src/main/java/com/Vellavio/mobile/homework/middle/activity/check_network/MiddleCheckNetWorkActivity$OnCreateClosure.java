/*
 * Holds the onCreate arguments of the network check screen so the around advice can run
 * onCreateBody. run unpacks the activity, bundle and join point in the order onCreate stored them.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckNetWorkActivity$OnCreateClosure extends AroundClosure {
	public MiddleCheckNetWorkActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
        // The bundle may be null on a first launch, and the cast passes it through unchanged.
        MiddleCheckNetWorkActivity.onCreateBody((MiddleCheckNetWorkActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]);
       return (Void) null;
    }
}
