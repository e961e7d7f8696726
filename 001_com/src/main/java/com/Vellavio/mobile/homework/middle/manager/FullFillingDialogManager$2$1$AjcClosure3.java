/*
 * Around-closure for a failed scan-number request. Its run method unboxes the Integer error code
 * at index 1 with Conversions.intValue and passes it, the message and the join point to
 * handleFillError.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class FullFillingDialogManager$2$1$AjcClosure3 extends org.aspectj.runtime.internal.AroundClosure {

    public FullFillingDialogManager$2$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        FullFillingDialogManager$2$1.handleFillError((FullFillingDialogManager$2$1) state1[0], Conversions.intValue(state1[1]), (String) state1[2], (JoinPoint) state1[3]);
        return null;
    }
}
