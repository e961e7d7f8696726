/*
 * Completes setHomework_button for the around advice. run relies on the caller's state order of
 * bean, new String, then join point, and returns null because the setter yields nothing.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkList$HomeworksBean$AjcClosure7 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeworkList.HomeworksBean.setHomework_button_aroundBody6((MiddleHomeworkList.HomeworksBean) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
