/*
 * Closure for getQuestion_type's around advice; run passes state[0] (the MiddleFeedBackItem) and
 * state[1] (its join point) to getQuestionType_aroundBody4 and returns the question type.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetQuestionTypeClosure extends AroundClosure {
    public GetQuestionTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return MiddleFeedBackItem.getQuestionType_aroundBody4((MiddleFeedBackItem) this.state[0], (JoinPoint) this.state[1]);
    }
}
