/*
 * Around-closure for the dialog's click handling: holds the dialog, the clicked view and the join
 * point packed in onClick, and on run hands them to onClickBody, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure
{

    public OnClickClosure(Object[] args)
    {
        super(args);
    }

    public Object run(Object[] args)
    {
        Object[] state = this.state;
        PrivacyProtocolWarmTipsDialog.onClickBody((PrivacyProtocolWarmTipsDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
