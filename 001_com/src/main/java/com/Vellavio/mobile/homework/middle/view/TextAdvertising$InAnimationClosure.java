/*
 * Closure for setInAnimation: run ignores its argument, takes the view and animation from state[0]
 * and state[1], calls applyInAnimation, and returns null because the body returns nothing.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.animation.Animation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TextAdvertising$InAnimationClosure extends AroundClosure {
    public TextAdvertising$InAnimationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TextAdvertising.applyInAnimation((TextAdvertising) this.state[0], (Animation) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
