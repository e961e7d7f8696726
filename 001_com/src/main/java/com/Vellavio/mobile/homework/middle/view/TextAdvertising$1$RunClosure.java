/*
 * Closure for TextAdvertising$1.run: state[0] is the task and state[1] its join point; run passes
 * both to flipToNext and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TextAdvertising$1$RunClosure extends AroundClosure {
    public TextAdvertising$1$RunClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TextAdvertising$1.flipToNext((TextAdvertising$1) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
