/*
 * Builds WeChat Open SDK share, login and mini-program requests and sends them through one static
 * IWXAPI that each constructor replaces. Every share method wraps its content in a WXMediaMessage,
 * sets a transaction id and copies shareScene into the request, so subclasses change the
 * destination by overriding that one field. Image and file shares first write data into a share
 * directory. When the installed WeChat and the Android version allow it, they then swap the path
 * for a content URI granted to the WeChat package. loginAuth stores a random state in authState,
 * which WXCallbackActivity reads once to accept or reject the login response.
 */
package com.sybelio.library.share.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.library.share.AbsShareObject;
import com.sybelio.library.share.YQAuthListener;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.security.SecureRandom;

/**
 * 分享到微信好友
 */
public class ShareWeiXinObject extends AbsShareObject {

    /**
     * 微信api
     */
    private static IWXAPI wxApi = null;

    /**
     * 最近一次授权请求的state，回调时校验
     */
    static volatile String authState = null;

    /**
     * Chat scene by default; each send method copies this into req.scene, so a subclass that
     * changes it in its constructor redirects all of its shares.
     */
    protected int shareScene = SendMessageToWX.Req.WXSceneSession;

    protected Context context;

    public ShareWeiXinObject(Context context, String shareAppId, String wxMiniProgramAppId) {
        super(shareAppId, wxMiniProgramAppId);
        this.context = context;
        String appId = shareAppId;
        // The field is static and reassigned on every construction, so the app id of the most
        // recently created instance is the one all instances send with.
        wxApi = WXAPIFactory.createWXAPI(ContextProvider.getApplicationContext(), appId);
    }

    @Override
    public void shareByText(String title, String content) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = title;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        req.scene = shareScene;

        wxApi.sendReq(req);
    }

    @Override
    public boolean isInstallApp() throws Exception {
        // Never returns false: a missing WeChat app is reported as an exception carrying a
        // user-facing message.
        if (wxApi.isWXAppInstalled()) {
            return true;
        }
        throw new Exception("手机未安装微信");
    }

    @Override
    public void loginAuth(Activity ctx, YQAuthListener listener) {
        // The result does not come back here; WXCallbackActivity.onResp receives it and reports to
        // the auth listener held by YQShareManager.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh state per request overwrites any earlier one, so only the latest login attempt
        // can pass the callback's check.
        authState = createAuthState();
        req.state = authState;
        wxApi.sendReq(req);
    }

    /**
     * Produces 32 lowercase hex characters from 16 secure random bytes; masking with 0xff turns a
     * negative byte such as -1 into 255, printed as ff, and the zero padding prints 10 as 0a.
     */
    private static String createAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public void openMiniProgram(String userName, String path, int type, String appId) {
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = userName;  // 填小程序原始id
        // An empty path leaves the request field unset rather than sending an empty string.
        if (!Utils.isStringEmpty(path)) {
            launchMiniProgramReq.path = path;        //拉起小程序页面的路径
        }
        launchMiniProgramReq.miniprogramType = type;// 可选打开 开发版，体验版和正式版
        // A separate API instance built for the given appId is used, so the shared static wxApi
        // keeps the share app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.sendReq(launchMiniProgramReq);
    }

    @Override
    public void shareByMini(String title, String content, String url, String path, String userName, int miniType) {
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = url;   //兼容低版本的网页链接
        object.miniprogramType = miniType;//正式版:0，测试版:1，体验版:2
        object.userName = userName;     // 小程序原始id
        object.path = path;           //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;                    // 小程序消息title
        msg.description = content;               // 小程序消息desc
        msg.thumbData = loadIconBytes(120000);                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }

    @Override
    public void shareByUrl(String title, String content, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        msg.thumbData = getThumbBytes();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }

    @Override
    public void shareByImageFile(String title, String content, String filePath) {
        sendImageMessage(decodeSampledFile(filePath));
    }

    @Override
    public void shareByImageBytes(String title, String content, byte[] data) {
        sendImageMessage(decodeSampledBytes(data));
    }

    @Override
    public void shareByFile(String title, String content, String filePath) {
        try {
            String fileName = "";
            // Takes the name after the last slash: /sdcard/doc/a.pdf gives a.pdf, while a path
            // with no slash, or whose only slash is at index 0, leaves the name empty.
            int beg = filePath.lastIndexOf("/");
            if (beg > 0) {
                fileName = filePath.substring(beg + 1);
            }
            String filePathNew = createShareFilePath(context, null, fileName);
            // On KitKat and later the copy goes under the Documents directory, replacing the path
            // computed just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePathNew = createShareFilePath(context, Environment.DIRECTORY_DOCUMENTS, fileName);
            }
            //将文件拷贝到指定文件夹
            File oldFile = new File(filePath);
            File newFile = new File(filePathNew);
            FileUtils.copyFile(oldFile, newFile);

            String fileUri = filePath;
            //处理Android N 异常
            if (checkVersionValid(context) && checkAndroidNotBelowN()) {
                //Android N的授权访问文件方式不一样
                fileUri = getFileUri(context, newFile, "com.tencent.mm");
            }

            // Without a supported WeChat version, or on Android below N, fileUri remains the
            // caller's original path string.
            WXFileObject fileObj = new WXFileObject(fileUri);
            WXMediaMessage msg = new WXMediaMessage(fileObj);
            msg.title = title;
            msg.thumbData = bitmapToBytes(getThumbBitmap(), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("file");
            req.message = msg;
            req.scene = shareScene;

            wxApi.sendReq(req);
        } catch (Throwable e) {
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, 0);
            }
        }
    }

    @Override
    public void shareByBitmap(String title, String content, Bitmap bitmap) {
        sendImageMessage(scaleBitmap(bitmap));
    }

    /**
     * All three image entry points end here, where the bitmap is saved under a timestamped name in
     * the Pictures share directory before being sent.
     */
    private void sendImageMessage(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".png";
        String imagePath = createShareFilePath(context, Environment.DIRECTORY_PICTURES, fileName);
        FileUtils.saveFile(bitmap, imagePath);
        // Both conditions must hold to switch to a content URI granted to the WeChat package;
        // otherwise WeChat receives the plain file path.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {
            //Android N的授权访问文件方式不一样
            imagePath = getFileUri(context, new File(imagePath), "com.tencent.mm");
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = imagePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is forced to 150 by 150 pixels regardless of the source aspect ratio,
        // while the full image travels separately through imagePath.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;
        req.scene = shareScene;

        wxApi.sendReq(req);
    }

    /**
     * 检查已安装微信支持的API版本是否足够
     */
    public boolean checkVersionValid(Context context) {
        // Compares the API level reported by the installed WeChat against a fixed minimum,
        // returning false when the installed level is lower.
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }
}
