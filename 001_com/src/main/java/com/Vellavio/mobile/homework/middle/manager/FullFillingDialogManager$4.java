/*
 * Handles the submit button of the dialog opened by checkShowFillDialog. It also carries the route
 * path that is to be followed after a successful save. A click goes through SafeAspectJ's around
 * advice to submitFillNumber and is then reported to Sensors Analytics. A non-empty number is sent
 * via modifyScanNumber with a FullFillingDialogManager$4$1 callback, which closes the dialog,
 * refreshes user info and routes on success.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FullFillingDialogManager$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Read on each click, so the submitted number is whatever the field holds at that moment.
     */
    final EditText text;
    final Context context;
    final Dialog dialog;
    /**
     * The route path handed over by checkShowFillDialog, kept until the success callback needs it.
     */
    final String path;

    static {
        initJoinPoints();
    }

    FullFillingDialogManager$4(EditText editText, Context context, Dialog dialog, String str) {
        this.text = editText;
        this.context = context;
        this.dialog = dialog;
        this.path = str;
    }

    private static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("FullFillingDialogManager.java", FullFillingDialogManager$4.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$4", "android.view.View", "v", "",
                "void"), 104);
    }

    static final void submitFillNumber(FullFillingDialogManager$4 listener, View v, JoinPoint joinPoint) {
        String scanNum = listener.text.getText().toString();
        // An empty field shows a prompt toast and returns without sending a request or routing.
        if (Utils.isStringEmpty(scanNum)) {
            YQZYToast.getCustomToast("请输入填涂号.").show();
            return;
        }

        // The callback is given this listener so that it can later reach the context, dialog and
        // path.
        FullFillingDialogManager.modifyScanNumber(listener.context, scanNum, new FullFillingDialogManager$4$1(listener));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // 点击逻辑经切面执行，之后上报点击埋点
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable undeclared) {
            // Throwables, checked ones included, leave unchanged.
            throw rethrow(undeclared);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
