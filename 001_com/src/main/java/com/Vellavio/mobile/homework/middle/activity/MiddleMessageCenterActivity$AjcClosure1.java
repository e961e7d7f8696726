/*
 * Around-closure for onCreate: run unpacks the activity, the saved-instance Bundle and the join
 * point in the order onCreate stored them, and calls onCreateAdvice, which does the actual setup.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$AjcClosure1 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure1(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onCreateAdvice((MiddleMessageCenterActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
return null;
}}
