/*
 * Clickable span laid over part of the dialog's notice text. A tap goes through an AspectJ
 * around-closure to invokeClickableSpan, which forwards it to the dialog's content listener.
 * Drawing uses a fixed color resolved from the dialog's context and turns off the underline. Each
 * span holds the dialog it was made for, and its static join point part is built once when the
 * class is initialized.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyProtocolWarmTipsDialog$PolicyLinkSpan extends ClickableSpan{
    /**
     * Filled by initJoinPoints from the static initializer, so it is ready before the first tap;
     * makeJP combines it with the current span and view on every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Gives the span access to the dialog's content listener and its context.
     */
    final PrivacyProtocolWarmTipsDialog dialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyProtocolWarmTipsDialog.java", PrivacyProtocolWarmTipsDialog$PolicyLinkSpan.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog$1", "android.view.View",
                "widget", "", "void"), 92);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View view) {
        try {
            // This span is passed as both this and target, and the tapped view is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new PrivacyProtocolWarmTipsDialog$PolicyLinkSpan$ClickableSpanClosure(args)
                    .linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns normally; if the body throws, control
            // jumps to the catch and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave this method unchanged even
            // though onClick declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * With no content listener set on the dialog the tap does nothing; the join point argument is
     * carried by the closure but not read here.
     */
    static final void invokeClickableSpan(PrivacyProtocolWarmTipsDialog$PolicyLinkSpan span, View view, JoinPoint joinPoint){
        if (span.dialog.mDialogContentOnClickListener != null) {
            span.dialog.mDialogContentOnClickListener.clickableSpan(span.dialog);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The color resource is resolved through the dialog's context on each draw pass, and
        // turning off the underline removes the default link look.
        ds.setColor(dialog.mContext.getResources().getColor(R.color.value_0599F6));
        ds.setUnderlineText(false);
    }

    PrivacyProtocolWarmTipsDialog$PolicyLinkSpan(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog) {
        dialog=privacyProtocolWarmTipsDialog;
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked; the
     * RuntimeException return type lets callers write throw rethrow(...) so the catch block ends
     * the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
