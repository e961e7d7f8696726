/*
 * Wraps the body of ExamReportBean.getExam_button as an AroundClosure. Its run reads the bean from
 * state[0] and the JoinPoint from state[1], the order getExam_button packs them in.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkInfo$ExamReportBean$AjcClosure1 extends AroundClosure {
    public MiddleHomeworkInfo$ExamReportBean$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeworkInfo.ExamReportBean.getExamButtonBody((MiddleHomeworkInfo.ExamReportBean) state[0], (JoinPoint) state[1]);
    }
}
