/*
 * Adapts the similar-question getter for SafeAspectJ. Run ignores its own args, takes the bean and
 * JoinPoint from stored state slots 0 and 1, and boxes the int result.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkPagerItemDataGetIsContainSimilarClosure extends AroundClosure { public MiddleHomeworkPagerItemDataGetIsContainSimilarClosure(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; return Conversions.intObject(MiddleHomeworkPagerItemData.getIsContainSimilarBody((MiddleHomeworkPagerItemData)state[0],(JoinPoint)state[1])); }}
