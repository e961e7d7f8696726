/*
 * Around-closure for the pull-from-end callback: run casts the state entries back to listener,
 * refresh view and join point, in the order onPullEndToRefresh packed them, and calls
 * onPullEndAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$3$AjcClosure3 extends AroundClosure { 
public MiddleMessageCenterActivity$3$AjcClosure3(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity$3.onPullEndAdvice((MiddleMessageCenterActivity$3) state[0], (PullToRefreshBase) state[1], (JoinPoint) state[2]);
return null;
}}
