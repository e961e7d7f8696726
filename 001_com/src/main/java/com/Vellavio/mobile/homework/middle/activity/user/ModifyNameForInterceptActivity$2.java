/*
 * Watches the name field. afterTextChanged enables the activity's commit button only while the
 * field holds text. onTextChanged takes the same join-point path as the other listeners: it passes
 * ModifyNameForInterceptActivity$2$AjcClosure1 to SafeAspectJ's around advice, whose run calls
 * onTextChangedBody with the same arguments. beforeTextChanged does nothing.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Name input watcher of the modify name for intercept activity.
 */
class ModifyNameForInterceptActivity$2 implements TextWatcher {
        final ModifyNameForInterceptActivity activity;
    private static JoinPoint.StaticPart textChangePoint = null;

    ModifyNameForInterceptActivity$2(ModifyNameForInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            JoinPoint joinPoint = Factory.makeJP(textChangePoint, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
            // The closure relies on this slot order: this, text, start, before, count, join point.
            Object[] os = {this, s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count), joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$2$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice threw, checked or not, without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is tested, so a single space enables the button; the content rules are
        // applied later in checkAndCommit. onCreateBody adds this watcher before it prefills the
        // field, so a prefilled name enables the button too.
        activity.commitButton.setEnabled(s.length() != 0);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$2.class);
        textChangePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTextChanged", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$2", "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 85);
    }

    static {
        initJoinPoints();
    }

    static final void onTextChangedBody(ModifyNameForInterceptActivity$2 outer, CharSequence s, int start, int before, int count, JoinPoint jp) {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
