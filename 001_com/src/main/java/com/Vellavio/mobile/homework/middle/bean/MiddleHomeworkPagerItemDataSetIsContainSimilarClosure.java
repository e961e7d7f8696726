/*
 * Adapts setIs_contain_similar for SafeAspectJ. Run unboxes the new flag from state slot 1, passes
 * it with the bean (slot 0) and JoinPoint (slot 2) to the body, then returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkPagerItemDataSetIsContainSimilarClosure extends AroundClosure { public MiddleHomeworkPagerItemDataSetIsContainSimilarClosure(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; MiddleHomeworkPagerItemData.setIsContainSimilarBody((MiddleHomeworkPagerItemData)state[0],Conversions.intValue(state[1]),(JoinPoint)state[2]); return null; }}
