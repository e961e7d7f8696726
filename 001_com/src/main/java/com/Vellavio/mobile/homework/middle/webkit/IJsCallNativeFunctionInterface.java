/*
 * Lists the native operations that CommonJsCallNativeInterface forwards page calls to. It extends
 * IPlayer2Interface and IBaseJsCallNativeFuntion, so the bridge's other targets, such as playAudio
 * or localStorageGet, come from those two. A single object implementing it serves as the bridge's
 * delegate, and its methods run on the WebView's bridge thread when called through the bridge.
 */
package com.Vellavio.mobile.homework.middle.webkit;

import com.sybelio.library.audioplayer2.IPlayer2Interface;
import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;

/**
 * js调用native的桥接接口，
 * 
 * 
 */
public interface IJsCallNativeFunctionInterface extends IPlayer2Interface, IBaseJsCallNativeFuntion {

    public void beginHomework();

    public void jumpToCustomService(String json);

    public void completeHomework();

    /**
     * Still reached from the page through the bridge's refreshState, despite being deprecated.
     */
    @Deprecated
    public void refreshState(String json);

    public void notifyNetworkError();

    public void onHomeworkHtmlLoaded();

    public void questionSolved();

    public void questionNotSolved();

    public void doMsHomework(String json);

    @Deprecated
    public void playRecord(String callback);

    public void getParameterFromService(String type, String params, String callback);

    public void exitService();

    @Deprecated
    public void startRecord(String type, String fileName, boolean isShow);

    @Deprecated
    public void stopRecord(String callback);

    @Deprecated
    public void loadSubTitle(String url, String callback);

    @Deprecated
    public void quitHomework(boolean isSubmitted, boolean isReport);

    public void reportSeverityError(String params);

    public void returnHome();

    public void canShowDialog();

    public void sendNotification(int id);

    @Deprecated
    public void getShareData(String shareUrl, String shareTitle, String shareDesc, String imageUrl);

    public void shareInfo(String jsonStr);

    public void saveDumpInfo(String dump);

    public void getImageByHtml(String htmlInfo);

    public void getLocation();

    public void needNativeInfo(String json);

    public void openFairylandPage(String json);

    public void setTopBarInfo(String json);

    public void payOrder(String json);

    /**
     * Receives url and timeout parsed by the bridge from JSON; absent keys arrive as "" and 0.
     */
    public void startHtmlLoad(String url, int timeout);

    public void reportHtmlLoadError(String url, String errMsg);

    public void setCloseBtnVisible(String json);

    public void setBackKeyUnEnable(String json);

    public void showHandWritingPanel(String json);

    public void setHandWritingInfo(String json);

}
