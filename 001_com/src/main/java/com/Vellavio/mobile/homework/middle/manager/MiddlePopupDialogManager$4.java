/*
 * Clickable span used as the help link appended to the record-permission message. It draws its
 * text orange and underlined. On a click it goes through SafeAspectJ's around advice to
 * notifyClick via MiddlePopupDialogManager$4$AjcClosure1, which calls the caller's
 * DialogClickListener.onClick, and then it reports the widget to SensorsDataAutoTrackHelper.
 * Clicks reach the span only because showRecordDeviceDialog sets LinkMovementMethod on the
 * TextView.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final  class MiddlePopupDialogManager$4 extends ClickableSpan {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    final MiddlePopupDialogManager.DialogClickListener listener;

    MiddlePopupDialogManager$4( MiddlePopupDialogManager.DialogClickListener dialogClickListener) {
        this.listener = dialogClickListener;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddlePopupDialogManager.java", MiddlePopupDialogManager$4.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager$4", "android.view.View", "widget", "", "void"), 159);
    }

    static {
        initStaticPart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick( View widget) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePopupDialogManager$4$AjcClosure1(new Object[]{this, widget, Factory.makeJP(onClickStaticPart, this, this, widget)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void updateDrawState( TextPaint ds) {
        // The super call comes first so ClickableSpan's default link styling is applied, then the
        // colour and underline override it.
        super.updateDrawState(ds);
        // Color.parseColor reads #RRGGBB as fully opaque, so this is a solid orange.
        ds.setColor(Color.parseColor("#ff6600"));
        ds.setUnderlineText(true);
    }

    static final void notifyClick( MiddlePopupDialogManager$4 this$0,  View widget, JoinPoint joinPoint) {
        // A null listener leaves the link inert apart from the tracking call.
        if (this$0.listener != null) {
            this$0.listener.onClick();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
