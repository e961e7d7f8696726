/*
 * Holds the two-slot state {instance, JoinPoint} built by questionNotSolveForHelp; run casts both
 * slots, calls questionNotSolveForHelpImpl and returns null, ignoring run's args.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuestionNotSolveForHelpClosure extends AroundClosure {
    public QuestionNotSolveForHelpClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.questionNotSolveForHelpImpl((XWalkJsCallNativeInterface) state[0], (JoinPoint) state[1]);
        return null;
    }
}
