/*
 * Around-closure for a tap on the policy link span: holds the span, the tapped view and the join
 * point packed in its onClick, and on run calls invokeClickableSpan, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyProtocolWarmTipsDialog$PolicyLinkSpan$ClickableSpanClosure extends AroundClosure
{
    public PrivacyProtocolWarmTipsDialog$PolicyLinkSpan$ClickableSpanClosure(Object[] args){
        super(args);
    }

    public Object run(Object[] args) {
      Object[] state = this.state;
      PrivacyProtocolWarmTipsDialog$PolicyLinkSpan.invokeClickableSpan((PrivacyProtocolWarmTipsDialog$PolicyLinkSpan) state[0], (View)state[1],(JoinPoint)state[2]);
      return null;
    }
}
