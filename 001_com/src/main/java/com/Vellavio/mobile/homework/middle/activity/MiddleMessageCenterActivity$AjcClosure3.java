/*
 * Around-closure for API success: run restores the activity, response data and join point, in the
 * order onApiCompleted packed them, and calls onApiCompletedAdvice to update the list.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageCenterActivity$AjcClosure3 extends AroundClosure { 
public MiddleMessageCenterActivity$AjcClosure3(Object[] args) { super(args); } 
@Override
public Object run(Object[] args) { 
Object[] state = this.state; 
MiddleMessageCenterActivity.onApiCompletedAdvice((MiddleMessageCenterActivity) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
return null;
}}
