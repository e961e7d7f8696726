/*
 * Holds onReceiveNotice's values in its state array: the manager, the Context, the raw data and
 * the join point. When run, it passes them to handleReceiveNoticeAdvice and ignores run's own
 * args.
 */
package com.Vellavio.mobile.homework.middle.jpush;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JpushManager$AjcClosure3 extends AroundClosure {
    public JpushManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JpushManager.handleReceiveNoticeAdvice((JpushManager) this.state[0], (Context) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
