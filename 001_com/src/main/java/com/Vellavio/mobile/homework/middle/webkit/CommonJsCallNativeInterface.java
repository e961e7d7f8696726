/*
 * Exposes native operations to JavaScript running in a WebView. Each @JavascriptInterface method
 * takes the arguments the page passes and hands them to the IJsCallNativeFunctionInterface
 * delegate supplied at construction, sometimes under a different method name. That delegate is the
 * only state, and every forwarding method checks it for null first. Without a delegate, void calls
 * do nothing and value-returning calls answer "" or null, depending on the method. htmlLoadStart
 * and htmlLoadError parse a JSON string into typed arguments before forwarding. The WebView
 * invokes these methods on its own background bridge thread, so delegate code must not assume it
 * runs on the UI thread.
 */
package com.Vellavio.mobile.homework.middle.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;
import com.sybelio.logger.YrLogger;

import org.json.JSONObject;

/**
 * js调用native的桥接接口，
 * 
 * 
 */
public class CommonJsCallNativeInterface implements IBaseJsCallNativeFuntion {
    /**
     * Target of every forwarded call. It is assigned only in the constructor and never replaced,
     * so a bridge created with null stays inert for its whole life.
     */
    private IJsCallNativeFunctionInterface mJsCallNativeFunction = null;

    /**
     * Accepts null without complaint. Nothing is validated here; the null check in each bridge
     * method is what keeps a null delegate from throwing.
     */
    public CommonJsCallNativeInterface(IJsCallNativeFunctionInterface jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    /**
     * The page calls these methods by their exact Java names, so renaming a bridge method breaks
     * existing JavaScript callers even when the delegate method keeps its name.
     */
    @JavascriptInterface
    public void saveDumpInfo(String dump) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo(dump);
        }
    }

    /**
     * The JavaScript name is all lower case while the delegate method is completeHomework, so the
     * page must call completehomework.
     */
    @JavascriptInterface
    public void completehomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completeHomework();
        }

    }

    /**
     * Likewise, beginhomework on the page forwards to beginHomework on the delegate.
     */
    @JavascriptInterface
    public void beginhomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.beginHomework();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void getShareData(String shareUrl, String shareTitle, String shareDesc, String imageUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData(shareUrl, shareTitle, shareDesc, imageUrl);
        }
    }

    @JavascriptInterface
    public void shareInfo(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(jsonStr);
        }
    }

    @JavascriptInterface
    public void getImageByHtml(String htmlInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml(htmlInfo);
        }
    }

    /**
     * No arguments cross the bridge, and the call returns nothing to the page.
     */
    @JavascriptInterface
    public void getLocation() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation();
        }
    }

    /**
     * The JavaScript name doMSHomework maps to the delegate's doMsHomework, and the JSON string is
     * passed through unparsed.
     */
    @JavascriptInterface
    public void doMSHomework(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doMsHomework(json);
        }
    }

    /**
     * The word order swaps here: nativeNeedInfo on the page becomes needNativeInfo on the
     * delegate.
     */
    @JavascriptInterface
    public void nativeNeedInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.needNativeInfo(json);
        }
    }

    @JavascriptInterface
    public void openFairylandPage(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(json);
        }
    }

    @JavascriptInterface
    public void setTopBarInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarInfo(json);
        }
    }

    @JavascriptInterface
    public void payOrder(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(json);
        }
    }

    @JavascriptInterface
    public void setCloseBtnVisible(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible(json);
        }
    }

    @JavascriptInterface
    public void setBackKeyUnEnable(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable(json);
        }
    }

    @JavascriptInterface
    public void showHandWritingPanel(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(json);
        }
    }

    @JavascriptInterface
    public void setHandWritingInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(json);
        }
    }
    
    /**
     * The page-facing names end in ForHelp and the delegate's do not: questionSolveForHelp goes to
     * questionSolved, and questionNotSolveForHelp goes to questionNotSolved.
     */
    @JavascriptInterface
    public void questionSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionSolved();
        }
    }

    @JavascriptInterface
    public void questionNotSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionNotSolved();
        }
    }

    /**
     * The id arrives already converted from a JavaScript number to a Java int by the WebView
     * bridge.
     */
    @JavascriptInterface
    public void sendNotification(int id) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.sendNotification(id);
        }

    }

    /**
     * type, fileName and isShow are forwarded unchanged and in the same order; the bridge does not
     * act on them itself.
     */
    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void startRecord(String type, String fileName, boolean isShow) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord(type, fileName, isShow);
        }
    }

    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void stopRecord(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord(callback);
        }
    }

    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void playRecord(String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord(callback);
        }
    }

    /**
     * The page calls getSubTitle and the delegate receives loadSubTitle, with url and callback
     * passed through as given.
     */
    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void getSubTitle(String url, String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadSubTitle(url, callback);
        }
    }

    /**
     * Both flags go straight to the delegate; this bridge does not inspect them.
     */
    @JavascriptInterface
    @SuppressWarnings("deprecation")
    public void quitHomework(boolean isSubmitted, boolean isReport) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework(isSubmitted, isReport);
        }
    }

    /**
     * The page name getParameterFromCustomService maps to the delegate name
     * getParameterFromService, and type, params and callback keep their order.
     */
    @JavascriptInterface
    public void getParameterFromCustomService(String type, String params, String callback) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromService(type, params, callback);
        }
    }

    /**
     * notifyH5NetworkError forwards to notifyNetworkError with no arguments.
     */
    @JavascriptInterface
    public void notifyH5NetworkError() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.notifyNetworkError();
        }
    }

    @JavascriptInterface
    public void jumpToCustomService(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService(json);
        }
    }

    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onHomeworkHtmlLoaded();
        }
    }

    @JavascriptInterface
    public void refreshState(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState(json);
        }
    }

    /**
     * severityError on the page maps to reportSeverityError on the delegate, whose parameter is
     * named params.
     */
    @JavascriptInterface
    public void severityError(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.reportSeverityError(json);
        }
    }

    /**
     * exitFromService on the page maps to exitService on the delegate.
     */
    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitService();
        }
    }

    @JavascriptInterface
    public void reDoHomework(String home, String reconnectUrl) {
    }

    /**
     * Despite the question-like name, this method is void, so the page receives no answer from the
     * call; it only triggers the delegate's canShowDialog.
     */
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.canShowDialog();
        }
    }

    /**
     * Overloaded with goHome(String) further down. This no-argument form forwards to returnHome,
     * while the one-argument form forwards to the delegate's goHome(json), so which native action
     * runs depends on how many arguments the page passes.
     */
    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.returnHome();
        }
    }
    
    /**
     * Unpacks a JSON object such as {"url":"a.html","timeout":5000} into startHtmlLoad("a.html",
     * 5000). Any exception is caught and discarded, whether it comes from a null or malformed
     * string or from startHtmlLoad itself. In that case the page gets no error and the delegate
     * may never be called.
     */
    @JavascriptInterface
    public void htmlLoadStart(String json) {
        if (mJsCallNativeFunction != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(json);
                // optString yields "" when the key is missing, so {"timeout":5000} still forwards,
                // with an empty url.
                String url = object.optString("url");
                // optInt yields 0 for a missing or non-numeric timeout, so {"url":"a.html"}
                // forwards a timeout of 0. The delegate cannot tell an absent timeout from an
                // explicit 0.
                int timeout = object.optInt("timeout");
                mJsCallNativeFunction.startHtmlLoad(url, timeout);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Follows the same pattern as htmlLoadStart: {"url":"a.html","errMsg":"timeout"} becomes
     * reportHtmlLoadError("a.html", "timeout"), and a parse failure drops the report with no error
     * reaching the page.
     */
    @JavascriptInterface
    public void htmlLoadError(String json) {
        if (mJsCallNativeFunction != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(json);
                String url = object.optString("url");
                // A missing errMsg key forwards as "", not null.
                String errMsg = object.optString("errMsg");
                mJsCallNativeFunction.reportHtmlLoadError(url, errMsg);
            } catch (Exception e) {
            }
        }
    }

    @Override
    @JavascriptInterface
    public void playAudio(String url) {
        YrLogger.b("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    /**
     * Routes the page's module and data strings to the delegate; unlike playAudio, nothing is
     * logged here directly.
     */
    @Override
    @JavascriptInterface
    public void log_b(String module, String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log_b(module, data);
        }
    }

    @Override
    @JavascriptInterface
    public void stopAudio(String url) {
        YrLogger.b("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(url);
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
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void seekAudio(String url, float position) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio(url, position);
        }
    }

    @Override
    @JavascriptInterface
    public void loadAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(url);
        }
    }

    /**
     * With no delegate the page gets null here, whereas localStorageSet, isExistApp and memoryGet
     * return "". JavaScript callers can therefore see either an empty string or null from a bridge
     * with no delegate.
     */
    @Override
    @JavascriptInterface
    public String getInitParams() {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.getInitParams() : null;
    }

    @Override
    @JavascriptInterface
    public void updateTitle(String title, String titleColor, String backgroundColor) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(title, titleColor, backgroundColor);
        }
    }

    /**
     * Only this forwarding call is wrapped in a try/catch. An exception thrown by the delegate's
     * requestProxy is discarded here instead of escaping from the bridge method, as it would in
     * the other methods.
     */
    @Override
    @JavascriptInterface
    public void requestProxy(String json) {
        try {
            if (mJsCallNativeFunction != null) {
                mJsCallNativeFunction.requestProxy(json);
            }
        } catch (Exception e) {
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhoto(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(json);
        }
    }

    /**
     * Returns whatever string the delegate produces. Without a delegate, the page receives "" from
     * all four localStorage calls.
     */
    @Override
    @JavascriptInterface
    public String localStorageSet(String json) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageSet(json) : "";
    }

    @Override
    @JavascriptInterface
    public String localStorageGet(String json) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageGet(json) : "";
    }

    @Override
    @JavascriptInterface
    public String localStorageRemove(String json) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageRemove(json) : "";
    }

    @Override
    @JavascriptInterface
    public String localStorageClear(String json) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageClear(json) : "";
    }

    /**
     * The pageQueue methods forward their JSON unparsed, and pageQueueQuit takes no argument at
     * all.
     */
    @Override
    @JavascriptInterface
    public void pageQueueNew(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(json);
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
    public void pageQueueRefresh(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(json);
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
    public void showLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(json);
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
    public void externalConfig(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(json);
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
    public void oralStartPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(json);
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
    public void oralStopPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(json);
        }
    }

    @Override
    @JavascriptInterface
    public void showToast(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(message);
        }
    }

    @Override
    @JavascriptInterface
    public void setInitParams(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setInitParams(json);
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(json);
        }
    }

    @Override
    @JavascriptInterface
    public void registerCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction(json);
        }
    }

    @Override
    @JavascriptInterface
    public void unregisterCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(json);
        }
    }

    /**
     * The float volume, like seekAudio's position, arrives already converted from a JavaScript
     * number by the bridge.
     */
    @Override
    @JavascriptInterface
    public void setAudioVolume(String url, float volume) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudioControl(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openSecondWebview(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview(json);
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
    public void playerVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(json);
        }
    }

    /**
     * The answer is whatever string the delegate returns, or "" when there is no delegate.
     */
    @Override
    @JavascriptInterface
    public String isExistApp(String json) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.isExistApp(json) : "";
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
    public void closeVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    @Override
    @JavascriptInterface
    public void openBrowser(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openBrowser(url);
        }
    }

    /**
     * See the no-argument goHome above; this overload reaches the delegate method of the same
     * name.
     */
    @Override
    @JavascriptInterface
    public void goHome(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome(json);
        }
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
    public void innerJump(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(json);
        }
    }

    /**
     * Returns null, not "", when there is no delegate.
     */
    @Override
    @JavascriptInterface
    public String getAppIsLogin() {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.getAppIsLogin() : null;
    }

    @Override
    @JavascriptInterface
    public void setScreenOrientation(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation(json);
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openApp(json);
        }
    }

    // The bridge methods below forward like the ones above; commonJs, send2Native, send2Server and
    // setLongLinkConnection do nothing, as in middle.webview.CommonJsCallNativeInterface.
    @Override
    @JavascriptInterface
    public void openRoute(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openRoute(json);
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
    public void setWebViewGoBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setWebViewGoBack(json);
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
    public void takeVideo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeVideo(json);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadFileCloud(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadFileCloud(json);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadImageCloud(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadImageCloud(json);
        }
    }

    @Override
    @JavascriptInterface
    public void memorySet(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.memorySet(json);
        }
    }

    /**
     * Written as an if block, but behaves like localStorageGet: it returns the delegate's result,
     * or "" without a delegate.
     */
    @Override
    @JavascriptInterface
    public String memoryGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.memoryGet(json);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void commonJs(String json) {
    }

    @Override
    @JavascriptInterface
    public void send2Native(String json) {
    }

    @Override
    @JavascriptInterface
    public void send2Server(String json) {
    }

    @Override
    @JavascriptInterface
    public void setLongLinkConnection(String json) {
    }

    @Override
    @JavascriptInterface
    public void oralCancelRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralCancelRecord(json);
        }
    }

    /**
     * Unlike memoryGet, this returns null rather than "" when there is no delegate.
     */
    @Override
    @JavascriptInterface
    public String oralGetLocalRecord(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.oralGetLocalRecord(json);
        }
        return null;
    }

}
