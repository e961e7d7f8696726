/*
 * Around-closure for the builder's content-listener setter: holds the builder, the listener and
 * the join point, and on run applies the listener through applyDialogContentClickListener.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyProtocolWarmTipsDialog$Builder$ApplyListenerClosure extends AroundClosure
{
    public PrivacyProtocolWarmTipsDialog$Builder$ApplyListenerClosure(Object[] args){
        super(args);
    }

    public Object run(Object[] args) {
      Object[] state = this.state;
      // Unlike the other closures this returns the body's result, the builder, which
      // setDialogContentClickListener casts and returns so that setter chaining keeps working.
      return PrivacyProtocolWarmTipsDialog.Builder.applyDialogContentClickListener((PrivacyProtocolWarmTipsDialog.Builder) state[0], (PrivacyProtocolWarmTipsDialog.DialogContentOnClickListener)state[1],(JoinPoint)state[2]);
    }
}
