/*
 * Around-closure for onPause: run takes the activity and join point from state and calls
 * onPauseAdvice, which forwards to the superclass onPause.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$AjcClosure13 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure13(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onPauseAdvice((MiddleMessageCenterActivity) state[0], (JoinPoint) state[1]);
return null;
}}
