/*
 * Lets the around advice finish setButton_style. The caller's state holds the bean, the boxed int
 * and the join point; run unboxes state[1] before storing it and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkList$HomeworksBean$AjcClosure11 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeworkList.HomeworksBean.setButton_style_aroundBody10((MiddleHomeworkList.HomeworksBean) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
