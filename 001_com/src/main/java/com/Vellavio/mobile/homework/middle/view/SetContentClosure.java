/*
 * Around-closure for the dialog's setContent: holds the dialog and the join point packed there,
 * and on run calls setContentBody with them, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetContentClosure extends AroundClosure
{
    public SetContentClosure(Object[] args){
        super(args);
    }

    public Object run(Object[] args) {
      Object[] state = this.state;
      PrivacyProtocolWarmTipsDialog.setContentBody((PrivacyProtocolWarmTipsDialog) state[0], (JoinPoint) state[1]);
      return null;
    }
}
