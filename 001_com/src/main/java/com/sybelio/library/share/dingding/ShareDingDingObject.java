/*
 * Sends text, web page and image shares to DingTalk through its share SDK. Each share method wraps
 * its payload in a DDMediaMessage and puts that in a SendMessageToDD.Req. The request is tagged
 * with a transaction id from appendTimestamp and sent with sendReq on the static API. That API is
 * created in the constructor, so an instance must be constructed before any share call, and a
 * later construction replaces the API used by every instance.
 */
package com.sybelio.library.share.dingding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.sybelio.library.share.AbsShareObject;
import com.sybelio.library.share.YQAuthListener;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.Utils;

public class ShareDingDingObject extends AbsShareObject{
    /**
     * Static, so all instances share it and each constructor call reassigns it.
     */
    private static IDDShareApi shareApi;

    private Activity activity;

    public ShareDingDingObject(Activity activity,String appId,String appKey) {
        super(appId,appKey);
        this.activity = activity;
        shareApi = DDShareApiFactory.createDDShareApi(activity,appId,true);
    }


    /**
     * Shared by the three image entry points; the title and content are set on the media message
     * alongside the image.
     */
    private void sendImageMessage(String title,String content,Bitmap bitmap){
        //初始化一个DDImageMessage并填充需要分享的图片
        DDImageMessage imageObject = new DDImageMessage(bitmap);

        //构造一个DDMediaMessage对象用于发送图片消息
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;
        //构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        // The prefix marks image requests apart from text and URL ones in the transaction id, e.g.
        // "img" followed by the current milliseconds.
        req.mTransaction = appendTimestamp("img");
        //调用api接口发送消息
        shareApi.sendReq(req);
    }



    @Override
    public boolean isInstallApp() throws Exception {
        // Never returns false: a missing DingTalk app is reported as an exception carrying a
        // message, so callers must catch it rather than test the result.
        if(!shareApi.isDDAppInstalled()){
            throw new Exception("手机未安装钉钉");
        }
        return true;
    }

    @Override
    public void shareByBitmap(String title, String content, Bitmap bitmap) {
        // The bitmap is first passed through the inherited scaleBitmap before the shared image
        // path.
        sendImageMessage(title,content,scaleBitmap(bitmap));
    }

    @Override
    public void shareByFile(String title, String content, String path) {

    }

    @Override
    public void shareByImageBytes(String title, String content, byte[] data) {
        // The bytes are decoded into a bitmap by the inherited helper before the shared image
        // path.
        sendImageMessage(title,content,decodeSampledBytes(data));
    }

    @Override
    public void shareByImageFile(String title, String content, String path) {
        sendImageMessage(title,content,decodeSampledFile(path));
    }

    @Override
    public void shareByText(String title, String content) {
        //初始化一个DDTextMessage对象
        DDTextMessage textObject = new DDTextMessage();
        // Only the content is sent; the title argument is not used for text shares.
        textObject.mText = content;

        //构造一个DDMediaMessage对象用于发送文本消息
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = textObject;

        //构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        req.mTransaction = appendTimestamp("text");
        //调用api接口发送消息
        shareApi.sendReq(req);
    }

    @Override
    public void shareByUrl(String title, String content, String url) {
        //初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = url;
        //构造一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webPageObject;
        //填充网页的缩略图和标题以及描述
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;


        // The thumbnail comes from the manager's icon URL when one is set. Otherwise the icon
        // resource id is decoded from the constructor's activity resources, so that activity must
        // still be usable here.
        String iconUrl =YQShareManager.getInstance().getShareIconUrl();
        if(!Utils.isStringEmpty(iconUrl)){
            mediaMessage.mThumbUrl =iconUrl;
        }else {
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), YQShareManager.getInstance().getShareIconId());
            mediaMessage.setThumbImage(thumb);
        }


        //构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        req.mTransaction = appendTimestamp("url");
        //调用api接口发送消息
        shareApi.sendReq(req);


    }


    @Override
    protected String appendTimestamp(String typePara) {
        // A null type gives a bare millisecond string; otherwise the type is prepended, e.g. "url"
        // and 1234 give "url1234".
        if(typePara==null){
            return String.valueOf(System.currentTimeMillis());
        }
        return typePara+System.currentTimeMillis();
    }

    @Override
    public void loginAuth(Activity activity, YQAuthListener authListener) {


    }

    @Override
    public void openMiniProgram(String userName, String path, int miniProgramType, String encryptedData) {

    }

    @Override
    public void shareByMini(String title, String summary, String thumbUrl, String targetUrl, String miniProgramUsername, int miniProgramType) {

    }
}
