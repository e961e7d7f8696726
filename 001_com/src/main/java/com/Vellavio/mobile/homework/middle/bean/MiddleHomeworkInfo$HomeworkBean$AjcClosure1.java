/*
 * Wraps the body of HomeworkBean.getQuestion_count as an AroundClosure. Because run must return an
 * Object, it boxes the int with Conversions.intObject, and getQuestion_count unboxes it again with
 * Conversions.intValue.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkInfo$HomeworkBean$AjcClosure1 extends AroundClosure {
    public MiddleHomeworkInfo$HomeworkBean$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(MiddleHomeworkInfo.HomeworkBean.getQuestionCountBody((MiddleHomeworkInfo.HomeworkBean) state[0], (JoinPoint) state[1]));
    }
}
