/*
 * Drives the popup flow for logged-in users. It sends a PopupRequest, picks the first returned
 * message not yet shown for the current user, downloads its image if it has one, and then reports
 * it to the caller. The chosen message lives in PopupDataHelper, which both this class and the
 * download callback read. showPopupWindow marks that message shown and persists it before calling
 * back.
 */
package com.Vellavio.mobile.homework.library.popup;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;

public class PopupManager{

    private static PopupManager instance;

    /**
     * Receives the message that passed canShowWaitMessage and has just been saved as shown.
     */
    public interface OnPopupCallbackLintener{
        void callbackMessage(PopupApiResponseData.PopupMessage message);
    }

    public static synchronized PopupManager getInstance(){
        if(instance == null){
            instance = new PopupManager();
        }
        return instance;
    }

    public void request(final OnPopupCallbackLintener lintener){

        // A user who is not logged in gets no request and no callback.
        if(!UserInfoManager.isLogin()){
            return;
        }

        PopupRequest<PopupApiParameter, PopupApiResponseData> apiRequest = new PopupRequest<PopupApiParameter, PopupApiResponseData>(
                new ResponseListener() {

                    @Override
                    public void onApiCompleted(NetworkResponse response) {
                        // A null body, a different response type or a non-empty error message all
                        // return here without a callback. errorMsg is filled only by
                        // PopupDataParse's failure branch.
                        if(response.getApiResponseData() != null
                                && response.getApiResponseData() instanceof  PopupApiResponseData
                                && Utils.isStringEmpty(((PopupApiResponseData) response.getApiResponseData()).getErrorMsg())){
                            for (PopupApiResponseData.PopupMessage message: ((PopupApiResponseData) response.getApiResponseData()).getMessages()){
                                // Messages are tried in server order and only the first one not
                                // yet shown is chosen; if all of them were shown, the waiting
                                // message is left as it was.
                                if(!PopupDataHelper.getInstance().isShow(message)){
                                    PopupDataHelper.getInstance().setWaitShowMessage(message);
                                    break;
                                }
                            }
                        }else{
                            return;
                        }

                        if(PopupDataHelper.getInstance().getWaitShowMessage() != null
                                && !Utils.isStringEmpty(PopupDataHelper.getInstance().getWaitShowMessage().getImgUrl())){

                            String url = PopupDataHelper.getInstance().getWaitShowMessage().getImgUrl();
                            // The download finishes asynchronously. Only on success is the local
                            // path stored and the popup shown, so a failed download shows nothing.
                            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                                @Override
                                public void onResourcesCompleted(String url, CompletedResource result) {
                                    String localPath = result.getCompleteFile().getAbsolutePath();
                                    PopupDataHelper.getInstance().getWaitShowMessage().setLocalPath(localPath);
                                    showPopupWindow(lintener);
                                }

                                @Override
                                public void onProgress(int progress, String contentId) {

                                }

                                @Override
                                public void onResourcesError(String url, StatusMessage statusMessage) {

                                }
                            }, url);
                            // Returns so that showPopupWindow runs from the download callback,
                            // once the image file exists, rather than straight away.
                            return;
                        }

                        showPopupWindow(lintener);
                    }

                    @Override
                    public void onApiError(NetworkError exception) {

                    }
                });

        apiRequest.request(new PopupApiParameter(), true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
    }

    /**
     * Saves before calling back, so a message passed to the listener is already recorded and will
     * not be chosen again.
     */
    public void showPopupWindow(OnPopupCallbackLintener lintener){
        if(canShowWaitMessage()){
            PopupDataHelper.getInstance().saveShowPopupMessage();
            if(lintener != null){
                lintener.callbackMessage(PopupDataHelper.getInstance().getWaitShowMessage());
            }
        }
    }

    // 待展示消息在有效期内、尚未展示过，且有图片时图片已缓存到本地
    private boolean canShowWaitMessage(){
        PopupApiResponseData.PopupMessage waitShowMessage = PopupDataHelper.getInstance().getWaitShowMessage();

        if (waitShowMessage != null) {
            long t = System.currentTimeMillis();
            // Both bounds are strict and status must be false. Example: with start=1000 and
            // end=2000 the message shows at now=1500, but not at exactly 1000 or 2000.
            if (t > waitShowMessage.getStart() && t < waitShowMessage.getEnd() && !waitShowMessage.isStatus()) {
                if(Utils.isStringEmpty(waitShowMessage.getImgUrl())){ // 没有图片
                    return true;
                }else{
                    if(!Utils.isStringEmpty(waitShowMessage.getLocalPath()) && new File(waitShowMessage.getLocalPath()).exists()){ // 本地图片文件存在
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
