/*
 * Adapts setWrong_question_count for SafeAspectJ. Run unboxes the count from state slot 1, passes
 * it with the bean (slot 0) and JoinPoint (slot 2) to the body, then returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkPagerItemDataSetWrongQuestionCountClosure extends AroundClosure { public MiddleHomeworkPagerItemDataSetWrongQuestionCountClosure(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; MiddleHomeworkPagerItemData.setWrongQuestionCountBody((MiddleHomeworkPagerItemData)state[0],Conversions.intValue(state[1]),(JoinPoint)state[2]); return null; }}
