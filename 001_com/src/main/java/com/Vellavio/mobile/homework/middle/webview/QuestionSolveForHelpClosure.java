/*
 * Holds the two-slot state {instance, JoinPoint} built by questionSolveForHelp; run casts both
 * slots, calls questionSolveForHelpImpl and returns null, ignoring run's args.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuestionSolveForHelpClosure extends AroundClosure {
    public QuestionSolveForHelpClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.questionSolveForHelpImpl((XWalkJsCallNativeInterface) state[0], (JoinPoint) state[1]);
        return null;
    }
}
