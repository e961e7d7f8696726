/*
 * Click listener for one row of the popup menu that showPopupMenu builds when a button has several
 * actions. It keeps the row's action string, the popup and the caller's OnListItemClickListener. A
 * click runs handleClick through SafeAspectJ around advice via AjcClosure1 and reports it for
 * tracking; handleClick delivers the action and closes the popup.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCommonWebViewHeader$8 implements View.OnClickListener {

    final MiddleCommonWebViewHeader header;

    final MiddleCommonWebViewHeader.OnListItemClickListener listener;

    /**
     * The popup window this row belongs to. It is shared by all rows of one menu, so any row's
     * click closes the whole menu.
     */
    final PopupWindow popup;

    /**
     * The row's "action" value from its JSON object, an empty string when the key is absent.
     */
    final String action;

    private static JoinPoint.StaticPart clickPoint;

    MiddleCommonWebViewHeader$8(MiddleCommonWebViewHeader header, MiddleCommonWebViewHeader.OnListItemClickListener onListItemClickListener, String string, PopupWindow popupWindow) {
        this.header = header;
        this.listener = onListItemClickListener;
        this.action = string;
        this.popup = popupWindow;
    }

    private static void initJoinPoint() {
        Factory factory =new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$8.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$8", "android.view.View", "v", "", "void"), 263);
    }

    /**
     * The state order this, view, joinPoint matches AjcClosure1.run. Tracking is skipped when the
     * advice throws, and the Throwable is rethrown unchanged.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$8$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dismissal happens only inside the listener check, after the callback. With a null listener
     * the popup stays open until a tap outside closes it, since showPopupMenu makes it
     * outside-touchable.
     */
    static final void handleClick(MiddleCommonWebViewHeader$8 fm, View view, JoinPoint joinPoint) {
        if (fm.listener != null) {
            fm.listener.onListItemClick(fm.action);
            fm.popup.dismiss();
        }
    }

    /**
     * Throws the original Throwable without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Class initialization sets clickPoint before any row can be clicked.
        initJoinPoint();
    }
}
