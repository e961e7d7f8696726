/*
 * Receives the result of an API call made for a MainActivity and, for a report-info response,
 * opens MiddleMailStyleDialogActivity with the report's link. Both callbacks follow the same
 * route. Each builds a join point from a static part that the class initializer prepares, and
 * boxes an int argument with Conversions so it fits the Object[] state. It then wraps the values
 * in a matching closure, AjcClosure1 for completion and AjcClosure3 for errors, and gives that
 * closure to the SafeAspectJ around advice. The static handler methods hold the actual behaviour.
 * The error handler receives the code and message and takes no action with them.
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

class MainActivity$2 implements YQZYApiListener {
    /**
     * Static parts are shared by every instance and set once in initStaticParts; each callback
     * reads its own one to build a fresh join point per call.
     */
    private static JoinPoint.StaticPart onApiCompletedPart = null;
    private static JoinPoint.StaticPart onApiErrorPart = null;
    final MainActivity this$0;

    MainActivity$2(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            // The join point records this object as both the this and target values, with data as
            // its only argument.
            JoinPoint point = Factory.makeJP(onApiCompletedPart, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order listener, data, join point is the order that
            // MainActivity$2$AjcClosure1.run reads back by index.
            Object[] args = {this, data, point};
            aspect.aroundJoinPoint(new MainActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each signature names the method, its declaring class, its parameter types and parameter
     * names; for onApiError the two parameters are joined with colons, so the types and names
     * lists must stay the same length.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$2.class);
        onApiCompletedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MainActivity$2",
                        "com.sybelio.network.api.ApiResponseData",
                        "data", "", "void"), 247);
        onApiErrorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MainActivity$2",
                        "int:java.lang.String",
                        "errorCode:errorCodeMessage",
                        "", "void"), 262);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onApiError(final int errorCode, final String errorCodeMessage) {
        try {
            JoinPoint point = Factory.makeJP(onApiErrorPart, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // errorCode is boxed because the state array holds only objects;
            // MainActivity$2$AjcClosure3 unboxes the same index back into an int.
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, point};
            aspect.aroundJoinPoint(new MainActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleReportInfo(MainActivity$2 listener,
                                       final ApiResponseData data,
                                       final JoinPoint joinPoint) {
        // Any other response type is ignored silently, so this listener reacts only to report-info
        // data.
        if (data instanceof MiddleO2OReportInfoResponseData) {
            MiddleO2OReportInfo reportinfo =
                    ((MiddleO2OReportInfoResponseData) data)
                            .getData();
            String link = reportinfo.getLink();
            int has_latest_reports = reportinfo.getHas_latest_reports();
            // The dialog opens only when the link is non-empty and the report count is positive;
            // for example, a link with a count of 0, or a count of 2 with an empty link, opens
            // nothing.
            if (!TextUtils.isEmpty(link) && has_latest_reports > 0) {
                Intent intent = new Intent(listener.this$0, MiddleMailStyleDialogActivity
                        .class);
                // The target activity reads the page address from the load_url extra, so the key
                // must match what that activity reads.
                intent.putExtra("load_url", link);
                // Started from the enclosing MainActivity, so the dialog activity is placed on
                // that activity's task.
                listener.this$0.startActivity(intent);
            }
        }
    }

    static final void handleApiError(MainActivity$2 listener,
                                        final int errorCode,
                                        final String errorCodeMessage,
                                        final JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the caught throwable leaves unchanged; the
        // declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
