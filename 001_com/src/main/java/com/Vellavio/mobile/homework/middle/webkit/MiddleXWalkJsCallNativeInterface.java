/*
 * Exposes methods to a Crosswalk web page through the @JavascriptInterface annotation and relays
 * each call to one IJsCallNativeFunctionInterface delegate supplied at construction. Most methods
 * share one shape: they check the delegate for null, then call its matching method with the
 * arguments unchanged, so a page calling into a bridge without a delegate gets no effect and no
 * error. A few do more: htmlLoadStart, htmlLoadError and setInitParams parse a JSON string and
 * pass on selected fields, swallowing any exception. The String-returning methods hand the
 * delegate's result back to JavaScript and fall back to either an empty string or null. Five
 * bridge methods have empty bodies, so a page call reaches nothing.
 */
package com.Vellavio.mobile.homework.middle.webkit;

import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;
import com.sybelio.logger.YrLogger;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

public class MiddleXWalkJsCallNativeInterface implements IBaseJsCallNativeFuntion {
    /**
     * This is the only state the bridge holds, and it is assigned only in the constructor. It may
     * be null, which is why each forwarding method checks it before every use instead of relying
     * on an earlier check.
     */
    private IJsCallNativeFunctionInterface mJsCallNativeFunction = null;

    /**
     * Null is accepted here. Every later call then skips the delegate, and the String-returning
     * methods yield "" or null depending on the method.
     */
    public MiddleXWalkJsCallNativeInterface(IJsCallNativeFunctionInterface jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    @Override
    @JavascriptInterface
    public void playAudio(String url) {
        // This runs before the null check, so the URL reaches YrLogger.b even when no delegate is
        // set.
        YrLogger.b("Player", "url--------------->" + url);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void log_b(String key, String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log_b(key, content);
        }
    }

    @JavascriptInterface
    public void severityError(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.reportSeverityError(content);
        }
    }

    @Override
    @JavascriptInterface
    public void stopAudio(String parameter) {
        // This uses the same "Player" key and "url" prefix as playAudio, so in that output a stop
        // request looks just like a play request carrying the same string.
        YrLogger.b("Player", "url--------------->" + parameter);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(parameter);
        }
    }

    @Override
    @JavascriptInterface
    public void redirectLogin(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(parameter);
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

    @JavascriptInterface
    public void jumpToCustomService(String service) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService(service);
        }
    }

    /**
     * Despite the get prefix, this returns nothing to the page. Both strings go to the delegate's
     * loadSubTitle unchanged.
     */
    @JavascriptInterface
    public void getSubTitle(String url, String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadSubTitle(url, jsonStr);
        }
    }

    /**
     * The body is empty. The page can call it, but neither argument is read and the delegate is
     * never reached.
     */
    @JavascriptInterface
    public void reDoHomework(String url, String jsonStr) {
    }

    @JavascriptInterface
    public void getShareData(String title, String content, String imgUrl, String shareUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData(title, content, imgUrl, shareUrl);
        }
    }

    @JavascriptInterface
    public void getParameterFromCustomService(String parameterKey, String parameterValue,
            String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromService(parameterKey, parameterValue, jsonStr);
        }
    }

    /**
     * The return type is void, so whatever canShowDialog decides on the native side is not
     * returned to the page by this call.
     */
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.canShowDialog();
        }
    }

    /**
     * This no-argument overload maps to returnHome. The String overload further down reaches the
     * delegate's goHome instead, so the two are not interchangeable.
     */
    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.returnHome();
        }
    }

    @JavascriptInterface
    public void doMSHomework(String jsonStr) {
        // The raw JSON is written to standard output before the null check, so it prints even when
        // no delegate is set.
        System.out.println("json------------>" + jsonStr);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doMsHomework(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public String getInitParams() {

        // The result stays null when there is no delegate. Unlike the localStorage methods, which
        // fall back to "", the page sees null here.
        String result = null;

        if (mJsCallNativeFunction != null) {
            result = mJsCallNativeFunction.getInitParams();
        }
        return result;
    }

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
     * The question id and index stay strings and the flag passes through unchanged. This class
     * does no parsing or validation of them.
     */
    @JavascriptInterface
    public void startRecord(String questionId, String questionIndex, boolean isChange) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord(questionId, questionIndex, isChange);
        }
    }

    @JavascriptInterface
    public void stopRecord(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord(parameter);
        }
    }

    @JavascriptInterface
    public void playRecord(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord(parameter);
        }
    }

    /**
     * Both flags are forwarded as received. The bridge adds no rule about which combinations are
     * allowed.
     */
    @JavascriptInterface
    public void quitHomework(boolean withClearTask, boolean isNewTask) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework(withClearTask, isNewTask);
        }
    }

    @Override
    @JavascriptInterface
    public void updateTitle(String title, String subTitle, String noticeCount) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(title, subTitle, noticeCount);
        }
    }

    @Override
    @JavascriptInterface
    public void requestProxy(String parameter) {
        // Among the plain forwarding methods, only this one guards the delegate call. Any
        // exception it throws, runtime ones included, is caught and dropped, so a failing proxy
        // request ends silently instead of propagating out of the bridge call.
        try {
            if (mJsCallNativeFunction != null) {
                mJsCallNativeFunction.requestProxy(parameter);
            }
        } catch (Exception ex) {

        }
    }

    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onHomeworkHtmlLoaded();
        }
    }

    @JavascriptInterface
    public void saveDumpInfo(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo(content);
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhoto(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(parameter);
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageSet(String data) {
        // With a delegate, its return value goes back to the page as is. Without one, the page
        // gets "". localStorageGet, localStorageRemove, localStorageClear, isExistApp and
        // memoryGet use the same fallback.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet(data);
        } else {
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageGet(String key) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet(key);
        } else {
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageRemove(String key) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove(key);
        } else {
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String localStorageClear(String key) {
        // Although it clears, this method still takes a key and hands it to the delegate
        // unchanged. The bridge itself stores nothing.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear(key);
        } else {
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueNew(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(data);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueBack(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(data);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueRefresh(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(parameter);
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
    public void showLoading(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(data);
        }
    }

    @Override
    @JavascriptInterface
    public void registerCallBackFunction(String data) {
        // Registration and unregistration are plain forwards. Any bookkeeping of registered
        // callbacks, including duplicates or unregistering an unknown one, is up to the delegate.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction(data);
        }
    }

    @Override
    @JavascriptInterface
    public void unregisterCallBackFunction(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(data);
        }
    }

    @Override
    @JavascriptInterface
    public void showPhotoBrowser(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(data);
        }
    }

    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            // The bridge name exitFromService maps to the delegate's exitService. Keep both names
            // in mind when searching for callers.
            mJsCallNativeFunction.exitService();
        }
    }

    @JavascriptInterface
    public void refreshState(String promptMsg) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState(promptMsg);
        }
    }

    @JavascriptInterface
    public void shareInfo(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(parameter);
        }
    }

    @Override
    @JavascriptInterface
    public void externalConfig(String parameter) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(parameter);
        }
    }

    /**
     * The bridge exposes the Java method name, and JavaScript names are case-sensitive. Pages must
     * call completehomework and beginhomework in all lower case even though the delegate methods
     * use camel case.
     */
    @JavascriptInterface
    public void completehomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completeHomework();
        }
    }

    @JavascriptInterface
    public void beginhomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.beginHomework();
        }
    }

    @Override
    @JavascriptInterface
    public void oralStartRecord(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(content);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStartPlayback(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(content);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopRecord(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord(content);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopPlayback(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(content);
        }
    }

    @Override
    @JavascriptInterface
    public void showToast(String content) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(content);
        }
    }

    @JavascriptInterface
    public void htmlLoadStart(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                // new JSONObject throws JSONException on malformed text. The catch below swallows
                // it, so startHtmlLoad is skipped entirely rather than called with defaults.
                JSONObject jObject = new JSONObject(data);
                String url = jObject.optString("url");
                // optInt returns 0 when the key is absent or not numeric, and optString returns ""
                // for a missing url. For example, {"url":"a.html"} produces url "a.html" and
                // timeout 0.
                int timeout = jObject.optInt("timeout");
                mJsCallNativeFunction.startHtmlLoad(url, timeout);
            } catch (Exception ex) {

            }
        }
    }

    @JavascriptInterface
    public void htmlLoadError(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject jObject = new JSONObject(data);
                // Both fields are read with optString, so a missing key arrives as "" and the
                // report is still sent. Only unparsable text stops it, via the catch below.
                String errorCode = jObject.optString("url");
                String errorMsg = jObject.optString("errMsg");
                mJsCallNativeFunction.reportHtmlLoadError(errorCode, errorMsg);
            } catch (Exception ex) {

            }
        }
    }

    @JavascriptInterface
    public void nativeNeedInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.needNativeInfo(json);
        }
    }

    @JavascriptInterface
    public void getLocation() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation();
        }
    }

    @JavascriptInterface
    public void getImageByHtml(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml(data);
        }
    }

    @JavascriptInterface
    public void notifyH5NetworkError() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.notifyNetworkError();
        }
    }

    @Override
    @JavascriptInterface
    public void setInitParams(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject jObject = new JSONObject(data);
                // Only the initParams field is passed on. For example,
                // {"initParams":"x","other":1} sends "x" and {} sends "". If the value is a nested
                // object, optString returns its JSON text. getInitParams, by contrast, returns the
                // delegate's string without any such envelope.
                String initParams = jObject.optString("initParams");
                mJsCallNativeFunction.setInitParams(initParams);
            } catch (Exception ex) {

            }
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolume(String url, float volume) {
        if (mJsCallNativeFunction != null) {
            // Both the URL and the volume go through unchanged. No clamping to a range happens in
            // this class.
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudioControl(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl(data);
        }
    }

    @Override
    @JavascriptInterface
    public void openSecondWebview(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview(data);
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
    public void playerVideo(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(data);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(data);
        }
    }

    @Override
    @JavascriptInterface
    public void timeStatistics(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(data);
        }
    }

    @Override
    @JavascriptInterface
    public String isExistApp(String data) {
        if (mJsCallNativeFunction != null) {
            // The answer comes back as a String rather than a boolean, so the page must interpret
            // the delegate's text. Without a delegate, the page gets "".
            return mJsCallNativeFunction.isExistApp(data);
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void payOrder(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(data);
        }
    }

    @JavascriptInterface
    public void openFairylandPage(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(data);
        }
    }

    @JavascriptInterface
    public void setCloseBtnVisible(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible(data);
        }
    }

    @JavascriptInterface
    public void setBackKeyUnEnable(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable(data);
        }
    }

    @JavascriptInterface
    public void showHandWritingPanel(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(data);
        }
    }

    @JavascriptInterface
    public void setHandWritingInfo(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeVideo(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(data);
        }
    }

    @JavascriptInterface
    public void sendNotification(int id) {
        if (mJsCallNativeFunction != null) {
            // The int id is passed as received. Its meaning and valid values are defined only by
            // the delegate.
            mJsCallNativeFunction.sendNotification(id);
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
        // Without braces, the if still guards only the single call below, so this behaves like the
        // braced methods.
        if (mJsCallNativeFunction != null)
            mJsCallNativeFunction.openBrowser(url);
    }

    @Override
    @JavascriptInterface
    public void goHome(String jsParam) {
        // This overload belongs to the implemented interface and forwards to the delegate's goHome
        // with the parameter. The no-argument version above goes to returnHome.
        if (mJsCallNativeFunction != null)
            mJsCallNativeFunction.goHome(jsParam);
    }

    @Override
    @JavascriptInterface
    public void showVoicePanel(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel(data);
        }
    }

    @Override
    @JavascriptInterface
    public void innerJump(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(data);
        }
    }

    @Override
    @JavascriptInterface
    public String getAppIsLogin() {

        // As in getInitParams, the result is null rather than "" when no delegate is set.
        String result = null;

        if (mJsCallNativeFunction != null) {
            result = mJsCallNativeFunction.getAppIsLogin();
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public void setScreenOrientation(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation(data);
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openApp(url);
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

    @Override
    @JavascriptInterface
    public String memoryGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.memoryGet(json);
        }
        // memoryGet falls back to "", while oralGetLocalRecord below falls back to null, so the
        // two getters differ when no delegate is set.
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

    @Override
    @JavascriptInterface
    public String oralGetLocalRecord(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.oralGetLocalRecord(json);
        }
        // This returns null, not "", when there is no delegate, which matches getInitParams and
        // getAppIsLogin. Page code reading a local record must treat null as the no-delegate
        // answer.
        return null;
    }

}
