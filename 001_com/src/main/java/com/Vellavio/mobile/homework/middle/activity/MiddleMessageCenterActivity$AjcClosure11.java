/*
 * Around-closure for onResume: run takes the activity and join point from state and calls
 * onResumeAdvice, which only forwards to the superclass onResume.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$AjcClosure11 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure11(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onResumeAdvice((MiddleMessageCenterActivity) state[0], (JoinPoint) state[1]);
return null;
}}
