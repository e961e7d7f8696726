/*
 * Completes getHomework_button for the around advice. run takes the bean from state[0] and the
 * join point from state[1], and returns the stored button text as an Object.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkList$HomeworksBean$AjcClosure5 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeworkList.HomeworksBean.getHomework_button_aroundBody4((MiddleHomeworkList.HomeworksBean) state[0], (JoinPoint) state[1]);
    }
}
