/*
 * Around-closure for the header back callback: run unboxes the type that onClickBackListener
 * stored through Conversions.intObject and calls onClickBackListenerAdvice, which finishes the
 * activity only when the type is 0.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMessageCenterActivity$AjcClosure9 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure9(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onClickBackListenerAdvice((MiddleMessageCenterActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
return null;
}}
