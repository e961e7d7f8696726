/*
 * Closure that the onClick around advice runs: run reads the adapter, clicked view and join point
 * from state slots 0, 1 and 2, calls openChangeClass, and returns null.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unchecked")
public class MiddleTeacherInfoAdapter$AjcClosure1 extends AroundClosure { 
public MiddleTeacherInfoAdapter$AjcClosure1(Object[] args) { super(args); } 
public Object run(Object[] args) { Object[] state = (Object[]) this.state; MiddleTeacherInfoAdapter adapter = (MiddleTeacherInfoAdapter) state[0]; View v = (View) state[1];JoinPoint point = (JoinPoint)state[2];MiddleTeacherInfoAdapter.openChangeClass(adapter, v, point);
	return null;
}
 }
