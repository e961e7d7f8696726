/*
 * Around-closure for the item-click listener: run unpacks the state array, which
 * MiddleMessageCenterActivity$1.onClick built as listener, view and join point, and calls
 * onClickAdvice with them in that order.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$1$AjcClosure1 extends AroundClosure { 
public MiddleMessageCenterActivity$1$AjcClosure1(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity$1.onClickAdvice((MiddleMessageCenterActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
return null;
}}
