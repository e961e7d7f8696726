/*
 * Closure that the getOpinionList around advice runs: run takes the adapter from state slot 0 and
 * the join point from slot 1, then returns the adapter's list via readOpinionList.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unchecked")
public class MiddlePracticeFeedbackListAdapter$AjcClosure1 extends AroundClosure { 
public MiddlePracticeFeedbackListAdapter$AjcClosure1(Object[] args) { super(args); } 
public Object run(Object[] args) { Object[] state = (Object[]) this.state; MiddlePracticeFeedbackListAdapter adapter = (MiddlePracticeFeedbackListAdapter) state[0];JoinPoint point = (JoinPoint)state[1];return MiddlePracticeFeedbackListAdapter.readOpinionList(adapter, point); } 
}
