/*
 * Carries calls from page script to a native handler: most methods pass their arguments straight
 * to the IJsCallNativeFunctionInterface given to the constructor, and when that handler is null
 * they do nothing or return null or an empty string. Twelve methods take a longer path through the
 * SafeAspectJ aspect. Each builds a JoinPoint from a descriptor made once in the static block,
 * packs the instance, its argument and that join point into a state array, and wraps the array in
 * the matching closure class. It then hands the linked join point to aroundJoinPoint. If the
 * aspect proceeds, the closure's run unpacks the array and calls the static Impl method of the
 * same name, most of which null-check the handler and forward. Three methods parse a JSON argument
 * with org.json before forwarding, and anything thrown on the aspect path is rethrown unchanged
 * through sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.webkit.JavascriptInterface;

import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;
import com.sybelio.logger.YrLogger;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * XWalkWebView与JS交互的桥梁(原生方法类)
 */
public class XWalkJsCallNativeInterface implements IBaseJsCallNativeFuntion {
    /**
     * Declaring-type name passed to every makeMethodSig call in the static block; if the class is
     * renamed or moved, this string still names the old type in every join point signature the
     * aspect sees.
     */
    private static final String CLASS_NAME = "com.Vellavio.mobile.homework.middle.webview.XWalkJsCallNativeInterface";

    /**
     * One descriptor for each method routed through SafeAspectJ. Each is built once when the class
     * loads and shared by all instances. Every call pairs its descriptor with this and the
     * argument in Factory.makeJP, so a method wired to the wrong descriptor reports the wrong
     * signature to the aspect.
     */
    private static final JoinPoint.StaticPart QUESTION_SOLVE_FOR_HELP_PART;
    private static final JoinPoint.StaticPart QUESTION_NOT_SOLVE_FOR_HELP_PART;
    private static final JoinPoint.StaticPart SET_LONG_LINK_CONNECTION_PART;
    private static final JoinPoint.StaticPart COMMON_JS_PART;
    private static final JoinPoint.StaticPart REGISTER_CALL_BACK_FUNCTION_PART;
    private static final JoinPoint.StaticPart UNREGISTER_CALL_BACK_FUNCTION_PART;
    private static final JoinPoint.StaticPart EXTERNAL_CONFIG_PART;
    private static final JoinPoint.StaticPart GET_LOCATION_PART;
    private static final JoinPoint.StaticPart PLAY_AUDIO_CONTROL_PART;
    private static final JoinPoint.StaticPart OPEN_SECOND_WEBVIEW_PART;
    private static final JoinPoint.StaticPart SEND_NOTIFICATION_PART;
    private static final JoinPoint.StaticPart SET_SCREEN_ORIENTATION_PART;

    // Join point descriptors for the methods that run through SafeAspectJ
    static {
        // A single Factory, created with the source file name and this class, builds all twelve
        // descriptors, each of kind "method-execution". The parameter type and name strings in
        // each makeMethodSig must match that method's real parameters: sendNotification passes
        // "int" and "notificationId" for its primitive argument, and the String-taking methods
        // pass "java.lang.String" with their own parameter name.
        Factory factory = new Factory("XWalkJsCallNativeInterface.java", XWalkJsCallNativeInterface.class);
        // questionSolveForHelp, questionNotSolveForHelp and getLocation take no parameters, so
        // their parameter type and name strings are empty, and every routed method declares "void"
        // as its return type.
        QUESTION_SOLVE_FOR_HELP_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "questionSolveForHelp", CLASS_NAME, "", "", "", "void"), 160);
        QUESTION_NOT_SOLVE_FOR_HELP_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "questionNotSolveForHelp", CLASS_NAME, "", "", "", "void"), 168);
        SET_LONG_LINK_CONNECTION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLongLinkConnection", CLASS_NAME, "java.lang.String", "s", "",
                        "void"), 886);
        COMMON_JS_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commonJs", CLASS_NAME, "java.lang.String", "s", "", "void"), 891);
        REGISTER_CALL_BACK_FUNCTION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "registerCallBackFunction", CLASS_NAME, "java.lang.String", "json", "",
                        "void"), 349);
        UNREGISTER_CALL_BACK_FUNCTION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unregisterCallBackFunction", CLASS_NAME, "java.lang.String", "json", "",
                        "void"), 357);
        EXTERNAL_CONFIG_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "externalConfig", CLASS_NAME, "java.lang.String", "json", "", "void"), 397);
        GET_LOCATION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocation", CLASS_NAME, "", "", "", "void"), 510);
        PLAY_AUDIO_CONTROL_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "playAudioControl", CLASS_NAME, "java.lang.String", "json", "", "void"),
                553);
        OPEN_SECOND_WEBVIEW_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openSecondWebview", CLASS_NAME, "java.lang.String", "jsonInfo", "",
                        "void"), 561);
        SEND_NOTIFICATION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendNotification", CLASS_NAME, "int", "notificationId", "", "void"), 684);
        SET_SCREEN_ORIENTATION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setScreenOrientation", CLASS_NAME, "java.lang.String", "json", "",
                        "void"), 741);
    }

    /**
     * Handler that receives every forwarded call. Only the constructor assigns it, and every
     * method that reads it, including the static Impl methods, checks for null first. An instance
     * built with null therefore accepts all calls from the page and forwards none of them. The
     * Impl methods read it from the target when the aspect proceeds, not when the join point is
     * made.
     */
    private IJsCallNativeFunctionInterface mJsCallNativeFunction = null;

    /**
     * Stores the handler as given; null is accepted and is not replaced with a default.
     */
    public XWalkJsCallNativeInterface(IJsCallNativeFunctionInterface jsCallBackFuntion) {
        mJsCallNativeFunction = jsCallBackFuntion;
    }

    /**
     * Static so the closure can call it with the instance as an explicit target. It is reached
     * through QuestionSolveForHelpClosure.run once SafeAspectJ proceeds with the join point built
     * in questionSolveForHelp; with no handler the call ends here without effect.
     */
    static final void questionSolveForHelpImpl(XWalkJsCallNativeInterface target, JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.questionSolveForHelp();
        }
    }

    /**
     * Counterpart of questionSolveForHelpImpl, reached through QuestionNotSolveForHelpClosure.run,
     * with the same null check on the target's handler.
     */
    static final void questionNotSolveForHelpImpl(XWalkJsCallNativeInterface target, JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.questionNotSolveForHelp();
        }
    }

    static final void setLongLinkConnectionImpl(XWalkJsCallNativeInterface target, String status,
            JoinPoint joinPoint) {
    }

    static final void commonJsImpl(XWalkJsCallNativeInterface target, String status, JoinPoint joinPoint) {
    }

    /**
     * funName comes from state slot 1 of RegisterCallBackFunctionClosure and is forwarded
     * unchanged, whether it is null, empty or any other text.
     */
    static final void registerCallBackFunctionImpl(XWalkJsCallNativeInterface target, String funName,
            JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.registerCallBackFunction(funName);
        }
    }

    /**
     * Mirror of registerCallBackFunctionImpl for removal; funName from state slot 1 is forwarded
     * unchanged.
     */
    static final void unregisterCallBackFunctionImpl(XWalkJsCallNativeInterface target, String funName,
            JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.unregisterCallBackFunction(funName);
        }
    }

    /**
     * jsonInfo is passed through as raw text; nothing on this side parses or checks it.
     */
    static final void externalConfigImpl(XWalkJsCallNativeInterface target, String jsonInfo, JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.externalConfig(jsonInfo);
        }
    }

    /**
     * Reached through GetLocationClosure, whose state has only two slots because getLocation takes
     * no argument.
     */
    static final void getLocationImpl(XWalkJsCallNativeInterface target, JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.getLocation();
        }
    }

    /**
     * Forwards the raw json string that playAudioControl captured in state slot 1.
     */
    static final void playAudioControlImpl(XWalkJsCallNativeInterface target, String json, JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.playAudioControl(json);
        }
    }

    /**
     * Forwards jsonInfo, captured by openSecondWebview, to the handler without parsing it.
     */
    static final void openSecondWebviewImpl(XWalkJsCallNativeInterface target, String jsonInfo,
            JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.openSecondWebview(jsonInfo);
        }
    }

    /**
     * notificationId has already been unboxed by SendNotificationClosure, so it equals the int
     * passed to sendNotification; for example, 7 stays 7.
     */
    static final void sendNotificationImpl(XWalkJsCallNativeInterface target, int notificationId,
            JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.sendNotification(notificationId);
        }
    }

    /**
     * The orientation string is forwarded as given; no check of its value happens here.
     */
    static final void setScreenOrientationImpl(XWalkJsCallNativeInterface target, String orientation,
            JoinPoint joinPoint) {
        IJsCallNativeFunctionInterface jsCallNativeFunction = target.mJsCallNativeFunction;
        if (jsCallNativeFunction != null) {
            jsCallNativeFunction.setScreenOrientation(orientation);
        }
    }

    /**
     * Plain forwarder, the pattern most methods below follow: with a null handler the call is
     * dropped, with no result or error for the page.
     */
    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    @Override
    @JavascriptInterface
    public void redirectLogin(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(json);
        }

    }

    @Override
    @JavascriptInterface
    public String getAppIsLogin() {
        // With no handler the page gets null here, while localStorageGet and the other storage
        // getters return an empty string; page code has to treat both as no value.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getAppIsLogin();
        }
        return null;
    }

    @Override
    public void send2Native(String json) {

    }

    @Override
    public void send2Server(String json) {

    }

    @Override
    @JavascriptInterface
    public void updateTitle(String title, String tintColor, String actionButtonType) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(title, tintColor, actionButtonType);
        }
    }

    @Override
    @JavascriptInterface
    public void showLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(json);
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(json);
        }
    }

    /**
     * 显示提示toast
     *
     * @param json 提示内容
     */
    @Override
    @JavascriptInterface
    public void showToast(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(json);
        }
    }

    @Override
    @JavascriptInterface
    public void showPhotoBrowser(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(json);
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhoto(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(json);
        }
    }

    @Override
    @JavascriptInterface
    public void playerVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(json);
        }
    }


    @Override
    @JavascriptInterface
    public void disMissView() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.disMissView();
        }
    }

    @Override
    @JavascriptInterface
    public void setWebViewGoBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setWebViewGoBack(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setInitParams(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                // Parses json as a JSON object and forwards only its "initParams" member. For
                // example, {"initParams":"grade=3"} forwards "grade=3", {} forwards "" because
                // optString defaults to empty, and {"initParams":5} forwards "5". Text that is not
                // a JSON object makes the constructor throw; the catch then ends the call and the
                // handler is not called.
                JSONObject jsonObj = new JSONObject(json);
                String params = jsonObj.optString("initParams");
                mJsCallNativeFunction.setInitParams(params);
            } catch (Exception e) {
            }
        }
    }

    @Override
    @JavascriptInterface
    public String getInitParams() {
        // Returns null without a handler, matching getAppIsLogin rather than the storage getters.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams();
        }

        return null;
    }

    @Override
    @JavascriptInterface
    public void showVoicePanel(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openRoute(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openRoute(json);
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageRemove(String json) {
        // The four local storage calls share one rule: the page's json is forwarded raw and the
        // handler's string is returned, or "" when no handler is set.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageClear(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageSet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void memorySet(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.memorySet(json);
        }
    }

    @Override
    @JavascriptInterface
    public String memoryGet(String json) {
        // Returns "" without a handler, like the local storage getters, while memorySet returns
        // nothing.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.memoryGet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void oralStartPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(json);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(json);
        }
    }

    @Override
    @JavascriptInterface
    public String oralGetLocalRecord(String url) {
        // Returns null, not "", when no handler is set.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.oralGetLocalRecord(url);
        }
        return null;
    }

    @JavascriptInterface
    public void oralScoreTimeout() {
        if (mJsCallNativeFunction != null) {
            // A timeout is handled as a cancel: oralCancelRecord receives an empty string in place
            // of the url it gets when the page calls it directly.
            mJsCallNativeFunction.oralCancelRecord("");
        }
    }

    @Override
    @JavascriptInterface
    public void oralStartRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(json);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord(json);
        }
    }

    @Override
    @JavascriptInterface
    public void oralCancelRecord(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralCancelRecord(url);
        }
    }

    @Override
    @JavascriptInterface
    public void loadAudio(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolume(String url, float volume) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudio(String json) {
        // The log line comes before the null check, so json is logged even when no handler will
        // receive it.
        YrLogger.d("Player", "url--------------->" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(json);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudioControl(String json) {
        // First of the aspect-routed methods; the others differ only in descriptor, state contents
        // and closure class. Nothing here calls the handler directly. It is reached only if
        // SafeAspectJ proceeds, through PlayAudioControlClosure.run and then playAudioControlImpl.
        try {
            // makeJP records this as both the executing object and the target, plus json as the
            // single argument, against PLAY_AUDIO_CONTROL_PART; these are the values the aspect
            // can inspect.
            JoinPoint joinPoint = Factory.makeJP(PLAY_AUDIO_CONTROL_PART, this, this, json);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Slot order is a contract with PlayAudioControlClosure.run, which casts slot 0 to
            // this class, slot 1 to String and slot 2 to JoinPoint. Reordering or adding a slot
            // here without changing the closure fails with ClassCastException or forwards the
            // wrong value. The closure reads these slots rather than run's args, so arguments
            // passed to proceed do not replace json.
            Object[] state = {this, json, joinPoint};
            // linkClosureAndJoinPoint ties the closure to the join point and returns it as the
            // ProceedingJoinPoint that aroundJoinPoint receives; calling proceed on it is what
            // runs the closure. The same flag value is passed in all twelve routed methods.
            aspect.aroundJoinPoint(new PlayAudioControlClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Catches everything aroundJoinPoint throws and rethrows the same object through
            // sneakyThrow, so checked exceptions and errors reach the caller unchanged, neither
            // wrapped nor declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void stopAudio(String json) {
        // Same log-before-check order as playAudio.
        YrLogger.d("Player", "url--------------->" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(json);
        }
    }

    @Override
    @JavascriptInterface
    public void seekAudio(String url, float time) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio(url, time);
        }
    }

    @Override
    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void takeVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeVideo(json);
        }
    }

    @Override
    @JavascriptInterface
    public void takeCanvasPanel(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeCanvasPanel(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pauseVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseVideo(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueNew(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(json);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueRefresh(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(json);
        }
    }

    @JavascriptInterface
    public void questionSolveForHelp() {
        try {
            // No-argument form of the aspect pattern: makeJP gets no argument, and the state has
            // two slots, {this, joinPoint}, matching the casts in QuestionSolveForHelpClosure.run.
            JoinPoint joinPoint = Factory.makeJP(QUESTION_SOLVE_FOR_HELP_PART, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new QuestionSolveForHelpClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @JavascriptInterface
    public void questionNotSolveForHelp() {
        try {
            // Same two-slot pattern as questionSolveForHelp, with its own descriptor and closure
            // class.
            JoinPoint joinPoint = Factory.makeJP(QUESTION_NOT_SOLVE_FOR_HELP_PART, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new QuestionNotSolveForHelpClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @JavascriptInterface
    public void getLatticeState() {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLatticeState();
        }
    }

    @JavascriptInterface
    public void completehomework() {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completehomework();
        }
    }

    @JavascriptInterface
    public void beginhomework() {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.beginhomework();
        }
    }

    @JavascriptInterface
    public void reDoHomework(String id, String homeworkId) {

    }

    @Override
    @JavascriptInterface
    public void closeVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(json);
        }
    }

    @Override
    public void setLongLinkConnection(String status) {
        try {
            // Routed through the aspect like playAudioControl; status is the join point's argument
            // and state slot 1 for SetLongLinkConnectionClosure.
            JoinPoint joinPoint = Factory.makeJP(SET_LONG_LINK_CONNECTION_PART, this, this, status);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, status, joinPoint};
            aspect.aroundJoinPoint(new SetLongLinkConnectionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void commonJs(String status) {
        try {
            // Same three-slot pattern; status becomes slot 1 for CommonJsClosure, which passes it
            // to commonJsImpl.
            JoinPoint joinPoint = Factory.makeJP(COMMON_JS_PART, this, this, status);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, status, joinPoint};
            aspect.aroundJoinPoint(new CommonJsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void registerCallBackFunction(String funName) {
        try {
            // funName is both the join point's argument and state slot 1; the handler is reached
            // through RegisterCallBackFunctionClosure.run and registerCallBackFunctionImpl.
            JoinPoint joinPoint = Factory.makeJP(REGISTER_CALL_BACK_FUNCTION_PART, this, this, funName);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, funName, joinPoint};
            aspect.aroundJoinPoint(new RegisterCallBackFunctionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void unregisterCallBackFunction(String funName) {
        try {
            // Same path as registerCallBackFunction, through UnregisterCallBackFunctionClosure and
            // unregisterCallBackFunctionImpl.
            JoinPoint joinPoint = Factory.makeJP(UNREGISTER_CALL_BACK_FUNCTION_PART, this, this, funName);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, funName, joinPoint};
            aspect.aroundJoinPoint(new UnregisterCallBackFunctionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadFileCloud(String info) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadFileCloud(info);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadImageCloud(String info) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadImageCloud(info);
        }
    }

    /**
     * 请求网页代理
     */
    @Override
    @JavascriptInterface
    public void requestProxy(String info) {

        // Unlike most forwarders, the handler call sits in a try block. An Exception thrown by the
        // handler's requestProxy stops here and does not propagate out of this method, while an
        // Error still does.
        try {
            if (mJsCallNativeFunction != null) {
                mJsCallNativeFunction.requestProxy(info);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 唤起相机或者相册选取图片
     */
    @JavascriptInterface
    public void getImageByHtml(String info) {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml(info);
        }
    }

    /**
     * h5页面异常捕捉
     */
    @JavascriptInterface
    public void severityError(String info) {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.severityError(info);
        }
    }

    /**
     * h5页面加载成功
     */
    @JavascriptInterface
    public void homeworkHTMLLoaded() {

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    /**
     * h5页面加载开始。
     */
    @JavascriptInterface
    public void htmlLoadStart(String info) {

        if (mJsCallNativeFunction != null) {
            try {
                // Reads "url" and "timeout" from info and passes them as two arguments. For
                // example, {"url":"a.html","timeout":5000} calls htmlLoadStart("a.html", 5000). A
                // missing timeout gives 0 and a missing url gives "", and optInt turns a numeric
                // string such as "3000" into 3000. Text that is not a JSON object throws in the
                // constructor, and the catch skips the handler.
                JSONObject jsonObject = new JSONObject(info);
                String url = jsonObject.optString("url");
                int overTime = jsonObject.optInt("timeout");
                mJsCallNativeFunction.htmlLoadStart(url, overTime);
            } catch (Exception e) {
            }
        }
    }

    /**
     * h5页面加载失败。
     */
    @JavascriptInterface
    public void htmlLoadError(String info) {
        if (mJsCallNativeFunction != null) {
            try {
                // Same parsing rule as htmlLoadStart: "url" and "errMsg" each default to "" when
                // absent, so {"url":"a.html"} calls htmlLoadError("a.html", ""), and info that
                // does not parse skips the handler.
                JSONObject jsonObject = new JSONObject(info);
                String url = jsonObject.optString("url");
                String errorInfo = jsonObject.optString("errMsg");
                mJsCallNativeFunction.htmlLoadError(url, errorInfo);
            } catch (Exception e) {
            }
        }
    }

    /**
     * h5获取分享信息
     */
    @JavascriptInterface
    public void getShareData(String json, String onlineCallback, String shareCallback, String targetCallback) {
        if (mJsCallNativeFunction != null) {
            // All four strings are forwarded in order without parsing; the callback names are
            // passed as given.
            mJsCallNativeFunction.getShareData(json, onlineCallback, shareCallback, targetCallback);
        }

    }

    /**
     * h5调用分享接口
     */
    @JavascriptInterface
    public void shareInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(json);
        }

    }


    /**
     * h5调用分享到指定分享平台接口
     */
    @JavascriptInterface
    public void shareInfoTarget(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfoTarget(json);
        }

    }

    @Override
    @JavascriptInterface
    public void timeStatistics(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(json);
        }
    }

    @Override
    @JavascriptInterface
    public String isExistApp(String json) {

        if (mJsCallNativeFunction != null) {
            // Returns "" without a handler, the same fallback as the storage getters.
            return mJsCallNativeFunction.isExistApp(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void openApp(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openApp(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setScreenOrientation(String orientation) {
        try {
            // Three-slot pattern; orientation is the join point's argument and slot 1 for
            // SetScreenOrientationClosure.
            JoinPoint joinPoint = Factory.makeJP(SET_SCREEN_ORIENTATION_PART, this, this, orientation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, orientation, joinPoint};
            aspect.aroundJoinPoint(new SetScreenOrientationClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void log_b(String result, String count) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log_b(result, count);
        }
    }

    @Override
    @JavascriptInterface
    public void innerJump(String gender_type) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(gender_type);
        }
    }

    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog();
        }
    }

    /**
     * 原声标注的点击获取题目信息方法
     */
    @JavascriptInterface
    public void nativeNeedInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nativeNeedInfo(json);
        }

    }

    /**
     * 新手引导
     */
    @JavascriptInterface
    public void newbieGuide(String json) {
        if (mJsCallNativeFunction != null) {
            // Forwards to the handler's setNewbieGuide, whose name differs from the one the page
            // calls.
            mJsCallNativeFunction.setNewbieGuide(json);
        }

    }

    @Override
    @JavascriptInterface
    public void openBrowser(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openBrowser(url);
        }
    }

    @JavascriptInterface
    public void doMSHomework(String json) {
        // Prints json to standard output before the null check, so it is printed even when no
        // handler is set.
        System.out.println("json------------>" + json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doMSHomework(json);
        }
    }

    /**
     * 通知原生h5网络错误
     */
    @JavascriptInterface
    public void notifyH5NetworkError() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.notifyH5NetworkError();
        }
    }

    /**
     * 刷新状态
     */
    @JavascriptInterface
    public void refreshState(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState(json);
        }
    }


    /**
     * 自定义上报参数
     */
    @JavascriptInterface
    public void getParameterFromCustomService(String eventType, String eventLabel, String eventPar1) {
        if (mJsCallNativeFunction != null) {
            // The three event strings are forwarded in the order received, with no parsing.
            mJsCallNativeFunction.getParameterFromCustomService(eventType, eventLabel, eventPar1);
        }
    }

    @Override
    @JavascriptInterface
    public void goHome(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome(json);
        }
    }

    /**
     * 第三方登陆授权接口
     */
    @JavascriptInterface
    public void threePartyAuth(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.threePartyAuth(json);
        }
    }


    @JavascriptInterface
    public void getSubTitle(String url, String doEventName) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getSubTitle(url, doEventName);
        }
    }


    /**
     * 跳转客服页面
     */
    @JavascriptInterface
    public void jumpToCustomService(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService(url);
        }
    }

    /**
     * 设置顶部栏信息
     */
    @JavascriptInterface
    public void setTopBarInfo(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarInfo(url);
        }
    }

    /**
     * 填充右侧按钮
     */
    @JavascriptInterface
    public void setTopBarRightItems(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarRightItems(url);
        }
    }

    /**
     * 控制关闭按钮显隐
     */
    @JavascriptInterface
    public void setCloseBtnVisible(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible(url);
        }
    }

    /**
     * 设定是否禁止返回按钮
     */
    @JavascriptInterface
    public void setBackKeyUnEnable(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable(url);
        }
    }

    /**
     * 保存图片到本地
     */
    @JavascriptInterface
    public void saveImageToDisk(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveImageToDisk(url);
        }
    }

    /**
     * 唤起手写输入
     */
    @JavascriptInterface
    public void showHandWritingPanel(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(json);
        }
    }

    /**
     * 设置手写输入参数
     */
    @JavascriptInterface
    public void setHandWritingInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(json);
        }
    }

    /**
     * 跳转第三方原生应用
     */
    @JavascriptInterface
    public void openOtherApp(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openOtherApp(json);
        }
    }

    /**
     * 显示加载视图
     */
    @JavascriptInterface
    public void showLoadingView(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoadingView(json);
        }
    }

    /**
     * 设置开关
     */
    @JavascriptInterface
    public void setSettingSwitch(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setSettingSwitch(json);
        }
    }


    /**
     * 仙境入口
     */
    @JavascriptInterface
    public void openFairylandPage(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(json);
        }
    }

    /**
     * 打印
     */
    @JavascriptInterface
    public void print_current_paper(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.print_current_paper(json);
        }
    }

    @JavascriptInterface
    public void startRecord(String assessType, String isInspect, boolean playBeginTone) {
        if (mJsCallNativeFunction != null) {
            // The two strings and the boolean are forwarded in the order received.
            mJsCallNativeFunction.startRecord(assessType, isInspect, playBeginTone);
        }

    }


    @JavascriptInterface
    public void stopRecord(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord(url);
        }

    }

    @JavascriptInterface
    public void playRecord(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord(url);
        }

    }

    @JavascriptInterface
    public void getLocation() {
        try {
            // Two-slot form, as in questionSolveForHelp: getLocation has no argument, so the state
            // holds only {this, joinPoint} for GetLocationClosure.
            JoinPoint joinPoint = Factory.makeJP(GET_LOCATION_PART, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new GetLocationClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @JavascriptInterface
    public void sendNotification(int notificationId) {
        try {
            // The int is boxed with Conversions.intObject twice, for the join point's argument
            // list and for state slot 1, because both are Object arrays.
            // SendNotificationClosure.run unboxes slot 1 with Conversions.intValue, so a
            // notificationId of 42 reaches the handler as 42.
            JoinPoint joinPoint = Factory.makeJP(SEND_NOTIFICATION_PART, this, this,
                    Conversions.intObject(notificationId));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(notificationId), joinPoint};
            aspect.aroundJoinPoint(new SendNotificationClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 关闭webview容器
     */
    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService();
        }

    }

    @Override
    @JavascriptInterface
    public void openSecondWebview(String jsonInfo) {
        try {
            // Three-slot pattern; jsonInfo is the join point's argument and slot 1 for
            // OpenSecondWebviewClosure.
            JoinPoint joinPoint = Factory.makeJP(OPEN_SECOND_WEBVIEW_PART, this, this, jsonInfo);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jsonInfo, joinPoint};
            aspect.aroundJoinPoint(new OpenSecondWebviewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @JavascriptInterface
    public void externalConfig(String jsonInfo) {
        try {
            // Same pattern for ExternalConfigClosure; jsonInfo stays unparsed all the way to the
            // handler.
            JoinPoint joinPoint = Factory.makeJP(EXTERNAL_CONFIG_PART, this, this, jsonInfo);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jsonInfo, joinPoint};
            aspect.aroundJoinPoint(new ExternalConfigClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @JavascriptInterface
    public void setAudioParams(String params) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioParams(params);
        }

    }

    /**
     * 支付功能
     */
    @JavascriptInterface
    public void payOrder(String jsonInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(jsonInfo);
        }

    }

    @JavascriptInterface
    public void quitHomework(boolean leaveFlag, boolean isEnd) {
        if (mJsCallNativeFunction != null) {
            // Both flags are forwarded in the order received.
            mJsCallNativeFunction.quitHomework(leaveFlag, isEnd);
        }

    }

    @JavascriptInterface
    public void saveDumpInfo(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo(url);
        }

    }

    @JavascriptInterface
    public void goHome() {
        // No-argument overload beside goHome(String); each forwards to the handler method with the
        // same parameter list.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome();
        }
    }

    /**
     * Rethrows any throwable from the aspect without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at run time and the original
        // throwable, checked or not, propagates unchanged. Callers write throw sneakyThrow(t) only
        // so the compiler sees that branch end; this method never returns normally.
        throw (T) thrown;
    }

}
