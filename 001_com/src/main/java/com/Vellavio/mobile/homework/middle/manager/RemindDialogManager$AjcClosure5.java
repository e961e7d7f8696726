/*
 * AspectJ around-advice closure for showJuvenileProtectionDialog2. run casts its state back to the
 * manager, context, listener and join point, in the order the manager packed them, and calls the
 * static method that builds and shows the second dialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemindDialogManager$AjcClosure5 extends AroundClosure {
    public RemindDialogManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RemindDialogManager.showJuvenileProtectionDialog2Advice((RemindDialogManager) state[0],(Context) state[1],(JuvenileProtectionDialog2.DialogOnClickListener) state[2],(JoinPoint) state[3]);
        return null;
    }
}
