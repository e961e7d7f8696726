/*
 * Completes getButton_style for the around advice. run reads the bean from state[0], fetches the
 * int field and boxes it with Conversions.intObject because a closure must return an Object; the
 * getter unboxes it again.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkList$HomeworksBean$AjcClosure9 extends AroundClosure {
    public MiddleHomeworkList$HomeworksBean$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(MiddleHomeworkList.HomeworksBean.getButton_style_aroundBody8((MiddleHomeworkList.HomeworksBean) state[0], (JoinPoint) state[1]));
    }
}
