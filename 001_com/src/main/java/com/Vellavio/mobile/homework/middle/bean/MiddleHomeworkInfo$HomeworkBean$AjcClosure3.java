/*
 * Wraps the body of HomeworkBean.getHomework_button as an AroundClosure. Its run reads the bean
 * from state[0] and the JoinPoint from state[1], as getHomework_button packed them.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkInfo$HomeworkBean$AjcClosure3 extends AroundClosure {
    public MiddleHomeworkInfo$HomeworkBean$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeworkInfo.HomeworkBean.getHomeworkButtonBody((MiddleHomeworkInfo.HomeworkBean) state[0], (JoinPoint) state[1]);
    }
}
