/*
 * AroundClosure that carries the dialog, its saved-state Bundle and the join point, and runs
 * MiddleNormalDialog.onCreateBody once the aspect proceeds the onCreate join point.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Constructed in MiddleNormalDialog.onCreate with state in the order dialog, bundle, join point.
 */
public class MiddleNormalDialog$OnCreateClosure extends AroundClosure {
    public MiddleNormalDialog$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleNormalDialog.onCreateBody((MiddleNormalDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
