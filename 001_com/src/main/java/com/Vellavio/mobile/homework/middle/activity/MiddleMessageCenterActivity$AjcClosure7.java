/*
 * Around-closure for the activity's own onClick: run unpacks the activity, the clicked view and
 * the join point in onClick's order and calls onBackClickAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$AjcClosure7 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure7(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onBackClickAdvice((MiddleMessageCenterActivity) state[0], (View) state[1], (JoinPoint) state[2]);
return null;
}}
