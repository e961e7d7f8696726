/*
 * Holds the dialog, the saved-instance Bundle and the join point so the SafeAspectJ advice can run
 * the dialog-building body; run unpacks them in that order and returns buildDialog's Dialog.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentNumberTipsDialog$AjcClosure3 extends AroundClosure {
    public StudentNumberTipsDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return StudentNumberTipsDialog.buildDialog((StudentNumberTipsDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    }
}
