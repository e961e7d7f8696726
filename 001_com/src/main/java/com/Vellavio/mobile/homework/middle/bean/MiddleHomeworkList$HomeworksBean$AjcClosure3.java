/*
 * Completes setHomework_question_count for the around advice. run casts state[0] to the bean and
 * state[1] to the new String, stores it through the static body, and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkList$HomeworksBean$AjcClosure3 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeworkList.HomeworksBean.setHomework_question_count_aroundBody2((MiddleHomeworkList.HomeworksBean) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
