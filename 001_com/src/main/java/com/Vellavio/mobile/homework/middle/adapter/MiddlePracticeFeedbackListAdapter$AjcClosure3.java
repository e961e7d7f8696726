/*
 * Closure that the setOpinionList around advice runs: run reads the adapter, new list and join
 * point from state slots 0, 1 and 2, the order setOpinionList packs them.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unchecked")
public class MiddlePracticeFeedbackListAdapter$AjcClosure3 extends AroundClosure { 
public MiddlePracticeFeedbackListAdapter$AjcClosure3(Object[] args) { super(args); } 
/**
 * Hands the list to writeOpinionList and returns null, since the setter is void.
 */
public Object run(Object[] args) { Object[] state = (Object[]) this.state; MiddlePracticeFeedbackListAdapter adapter = (MiddlePracticeFeedbackListAdapter) state[0]; List mChildrenList = (List) state[1];JoinPoint point = (JoinPoint)state[2];MiddlePracticeFeedbackListAdapter.writeOpinionList(adapter, mChildrenList, point);
	return null;
}
 }
