/*
 * Posts the outcome of a share action into the fragment's web page. run does not do the work
 * itself. It builds an AspectJ join point from the static part prepared at class load, packs this
 * runnable and the join point into a closure, and hands the closure to the SafeAspectJ aspect's
 * around advice. If the advice proceeds, the closure calls notifyShareResult. That method builds a
 * JSON object from the stored result flag and channel, dispatches it to the page as a
 * shareResultCallBack document event, and then passes the same object to the fragment's JS
 * callback manager.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.middle.constant.BaseConstant;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$37 implements Runnable {
    /**
     * Shared by every instance. initJoinPoints sets it once, and run afterwards only reads it.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;
    /**
     * Share outcome and numeric channel id are captured at construction, so later changes in the
     * caller do not alter what is reported.
     */
    final boolean result;
    final int channel;

    static {
        // Runs once at class load, so runStaticPart is set before any run builds a join point.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$37(StudentAbstarctWebViewFragment fragment, boolean result, int channel) {
        this.fragment = fragment;
        this.result = result;
        this.channel = channel;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$37.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$37", "", "", "", "void"), 1694);
    }

    @Override
    public void run() {
        try {
            // The join point carries this runnable as both this and target, matching the signature
            // built for run.
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order matters: the closure casts state[0] to this class and state[1] to JoinPoint,
            // so swapping these entries would throw ClassCastException.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$37$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the original object, so checked throwables from the advice pass out
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Body of run, invoked from the closure with the runnable whose fields it reports.
     */
    static final void notifyShareResult(StudentAbstarctWebViewFragment$37 runnable, JoinPoint joinPoint) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", runnable.result);
            // The channel id is mapped to a name through BaseConstant.shareChannelNames. If the
            // lookup yields null, JSONObject.put removes the key, leaving only result in the
            // object. For result true and a found name N, the object is
            // {"result":true,"channel":N}.
            json.put("channel", BaseConstant.shareChannelNames.get(Integer.valueOf(runnable.channel)));
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("shareResultCallBack", new Object[]{json});
            // The page event is sent before the callback manager is told, and both receive the
            // same JSONObject instance.
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
            runnable.fragment.jsCallBackManager.notifyCallBack("shareResultCallBack", new Object[]{json}, runnable.fragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
