/*
 * Closure for TextAdvertising.onClick: run reads the view, the clicked View and the join point
 * from state in that order, calls notifyAdClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TextAdvertising$OnClickClosure extends AroundClosure {
    public TextAdvertising$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TextAdvertising.notifyAdClick((TextAdvertising) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
