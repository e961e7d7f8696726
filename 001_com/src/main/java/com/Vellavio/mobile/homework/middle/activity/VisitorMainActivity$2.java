/*
 * Handles the response to a report-info request: a report with a non-empty link and pending
 * reports opens MiddleMailStyleDialogActivity on that link. Each callback builds a join point from
 * a static part prepared by the static initializer and hands a closure to SafeAspectJ's around
 * advice. Completion reaches performApiCompleted via VisitorMainActivity$2$AjcClosure1, and errors
 * reach performApiError via VisitorMainActivity$2$AjcClosure3.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.middle.api.MiddleO2OReportInfoResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleO2OReportInfo;
import com.sybelio.network.api.ApiResponseData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class VisitorMainActivity$2 implements YQZYApiListener {
    private static JoinPoint.StaticPart JP_ON_API_COMPLETED;
    private static JoinPoint.StaticPart JP_ON_API_ERROR;
    /**
     * Context used to build the Intent and to start the dialog activity.
     */
    final VisitorMainActivity activity;

    static {
        initJoinPoints();
    }

    VisitorMainActivity$2(VisitorMainActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VisitorMainActivity.java", VisitorMainActivity$2.class);
        JP_ON_API_COMPLETED = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity$2", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 204);
        JP_ON_API_ERROR = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity$2", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 219);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_API_COMPLETED, this, this, data);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$2$AjcClosure1(new Object[]{this, data, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            // The int code is boxed with Conversions.intObject because join-point arguments and
            // closure state are Object arrays; the closure unboxes it with Conversions.intValue.
            JoinPoint joinPoint = Factory.makeJP(JP_ON_API_ERROR, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$2$AjcClosure3(new Object[]{this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any other response type, including null, is ignored. So is a null or empty link, or a
     * has_latest_reports of 0 or less. For example, a non-empty link with has_latest_reports 2
     * starts the dialog activity carrying the link as load_url.
     */
    static final void performApiCompleted(VisitorMainActivity$2 listener, ApiResponseData data, JoinPoint joinPoint) {

        if (data instanceof MiddleO2OReportInfoResponseData) {
            MiddleO2OReportInfo middleO2OReportInfo = ((MiddleO2OReportInfoResponseData) data).getData();
            String link = middleO2OReportInfo.getLink();
            int hasLatestReports = middleO2OReportInfo.getHas_latest_reports();
            if (!TextUtils.isEmpty(link) && hasLatestReports > 0) {
                Intent intent = new Intent(listener.activity, MiddleMailStyleDialogActivity.class);
                intent.putExtra("load_url", link);
                listener.activity.startActivity(intent);
            }
        }
    }

    static final void performApiError(VisitorMainActivity$2 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets the caught throwable propagate unchanged: T is inferred as RuntimeException at the
        // call site, so no throws clause is needed.
        throw (T) thrown;
    }
}
