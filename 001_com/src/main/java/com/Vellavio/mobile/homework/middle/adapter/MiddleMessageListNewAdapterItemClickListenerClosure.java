/*
 * Closure that SafeAspectJ's around advice invokes to run
 * MiddleMessageListNewAdapterItemClickListener.handleClick with the listener, view and join point
 * captured in onClick.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMessageListNewAdapterItemClickListenerClosure extends AroundClosure {
    public MiddleMessageListNewAdapterItemClickListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores args and uses the captured state in that fixed order.
        MiddleMessageListNewAdapterItemClickListener.handleClick(((MiddleMessageListNewAdapterItemClickListener) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
