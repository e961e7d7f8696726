/*
 * Closure for setQuestion_type's around advice: run passes the item in state[0], the new value in
 * state[1] and the join point in state[2] to setQuestionType_aroundBody6, then returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetQuestionTypeClosure extends AroundClosure {
    public SetQuestionTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleFeedBackItem.setQuestionType_aroundBody6((MiddleFeedBackItem) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
