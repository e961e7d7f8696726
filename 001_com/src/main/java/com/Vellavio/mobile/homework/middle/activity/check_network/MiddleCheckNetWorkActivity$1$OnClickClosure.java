/*
 * Holds the arguments for the back-button click body so SafeAspectJ's around advice can run it;
 * run reads the stored listener, view and join point back out and calls the static body.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckNetWorkActivity$1$OnClickClosure extends AroundClosure {
	public MiddleCheckNetWorkActivity$1$OnClickClosure(Object[] args) {
        super(args);
    }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
        // Slot order must match the args array built in onClick: listener at 0, view at 1, join
        // point at 2.
        MiddleCheckNetWorkActivity$1.onClickBody((MiddleCheckNetWorkActivity$1) state[0],(View) state[1],(JoinPoint) state[2]);
       return null;
    }
}
