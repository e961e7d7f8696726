/*
 * AspectJ around-advice closure for the network-tip dialog click: when the advice proceeds, run
 * casts its packed state back and calls the static handler that dismisses the dialog and clears
 * the first-notice flag.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetWorkControlManager$1$AjcClosure1 extends AroundClosure {
    public NetWorkControlManager$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NetWorkControlManager$1.dismissDialogAndMarkShown((NetWorkControlManager$1) state[0],(JoinPoint) state[1]);
        return null;
    }
}
