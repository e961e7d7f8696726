/*
 * Around-closure for the last-item-visible listener: run takes the listener and join point from
 * state, in the order onLastItemVisible stored them, and calls onLastItemVisibleAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$2$AjcClosure1 extends AroundClosure { 
public MiddleMessageCenterActivity$2$AjcClosure1(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity$2.onLastItemVisibleAdvice((MiddleMessageCenterActivity$2) state[0], (JoinPoint) state[1]);
return null;
}}
