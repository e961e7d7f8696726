/*
 * Handles the submit button of the dialog opened by checkshowFillDialog. A click builds a join
 * point, passes a closure to SafeAspectJ's around advice, which runs submitFillNumber, and then
 * reports the click to Sensors Analytics. submitFillNumber reads the typed number and, if it is
 * not empty, sends it through modifyScanNumber. It passes along a new
 * FullFillingDialogManager$2$1, which closes the dialog when the request succeeds.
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

final class FullFillingDialogManager$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * The input field is read on each click, so the number is whatever was typed at submit time.
     */
    final EditText text;
    final Context context;
    /**
     * The dialog is passed on, through this listener, to the response callback, which dismisses it
     * on success.
     */
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    FullFillingDialogManager$2(EditText editText, Context context, Dialog dialog) {
        this.text = editText;
        this.context = context;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("FullFillingDialogManager.java", FullFillingDialogManager$2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager$2", "android.view.View", "v", "",
                "void"), 49);
    }

    static final void submitFillNumber(FullFillingDialogManager$2 listener, View v, JoinPoint joinPoint) {
        String scanNum = listener.text.getText().toString();
        // An empty field only shows a prompt toast; no request is sent and the dialog stays open.
        if (Utils.isStringEmpty(scanNum)) {
            YQZYToast.getCustomToast("请输入填涂号.").show();
            return;
        }

        // The callback keeps a reference to this listener so it can reach the same context and
        // dialog when the response arrives.
        FullFillingDialogManager.modifyScanNumber(listener.context, scanNum, new FullFillingDialogManager$2$1(listener));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // 点击逻辑经切面执行，之后上报点击埋点
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new FullFillingDialogManager$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable undeclared) {
            // Throwables, checked ones included, propagate unchanged.
            throw rethrow(undeclared);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
