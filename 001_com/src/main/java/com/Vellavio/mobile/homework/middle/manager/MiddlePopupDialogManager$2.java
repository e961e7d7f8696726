/*
 * Handles clicks on the popup's action button. Each click goes through SafeAspectJ's around
 * advice, which calls dismissAndRoute through MiddlePopupDialogManager$2$AjcClosure1 with this
 * listener, the view and a fresh join point. After that the click is reported to
 * SensorsDataAutoTrackHelper. dismissAndRoute closes the dialog. When a link is present it also
 * hands the link to MiddleToolUtils with the stored context and logs a button-click statistics
 * event that carries the popup JSON. Any throwable from these steps is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final  class MiddlePopupDialogManager$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    final Dialog dialog;
    final String linkUrl;
    final Context context; 

    /**
     * The same JSON object that showDialog filled with the popup id; its toString is the payload
     * of the click event.
     */
    final JSONObject object; 

    MiddlePopupDialogManager$2( Dialog dialog, String linkUrl, Context context, JSONObject object) {
        this.dialog = dialog;
        this.linkUrl = linkUrl;
        this.context = context;
        this.object = object;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddlePopupDialogManager.java", MiddlePopupDialogManager$2.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager$2", "android.view.View", "v", "", "void"), 94);
    }

    static {
        initStaticPart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePopupDialogManager$2$AjcClosure1(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies Java's rule that the
            // catch block must end abruptly.
            throw sneakyThrow(throwable);
        }
    }

    static final void dismissAndRoute( MiddlePopupDialogManager$2 this$0, View v, JoinPoint joinPoint) {
        // No null check here, so the dialog handed in by showDialog has to be non-null.
        this$0.dialog.dismiss();
        // With an empty link the button only closes the popup, and neither routing nor the click
        // event happens.
        if (!Utils.isStringEmpty(this$0.linkUrl)) {
            MiddleToolUtils.linkUrlHostIsRouter(this$0.context, this$0.linkUrl);
            StudentStatisticsManager.onEvent("pop_up", "click_on_the_button", this$0.object.toString());
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
