/*
 * Around-closure for API failure: run unboxes the error code with Conversions.intValue, because
 * onApiError stored it boxed through Conversions.intObject, and passes it with the message to
 * onApiErrorAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMessageCenterActivity$AjcClosure5 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure5(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onApiErrorAdvice((MiddleMessageCenterActivity) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
return null;
}}
