/*
 * Around-closure for the dialog's creation: holds the dialog, the saved-state Bundle and the join
 * point packed in onCreate, and on run passes them to onCreateBody, returning null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure
{
    public OnCreateClosure(Object[] args){
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyProtocolWarmTipsDialog.onCreateBody((PrivacyProtocolWarmTipsDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
