/*
 * Carries a HomeworksBean and its JoinPoint for the around advice. When the advice proceeds, run
 * ignores its own argument, reads state[0] and state[1], and returns the stored question count.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkList$HomeworksBean$AjcClosure1 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeworkList.HomeworksBean.getHomework_question_count_aroundBody0((MiddleHomeworkList.HomeworksBean) state[0], (JoinPoint) state[1]);
    }
}
