/*
 * Process-wide entry point for sharing, opening mini programs and third-party login. A static init
 * stores the platform app ids and keys in YQShareConstant and creates the singleton, and
 * getInstance throws until then. Each call builds a fresh IShareObject for the requested type and
 * keeps it in shareObject so onActivityResult can forward results. It acts only when the target
 * app is installed, and any throwable, including an unsupported type, becomes a toast and a false
 * result to the success listener. AbsShareObject reads the icon id and URL stored here when it
 * builds thumbnails.
 */
package com.sybelio.library.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.sybelio.download.CacheResource;
import com.sybelio.library.share.dingding.ShareDingDingObject;
import com.sybelio.library.share.qq.ShareQQObject;
import com.sybelio.library.share.qq.ShareQQZoneObject;
import com.sybelio.library.share.weixin.ShareWeiXinCircleObject;
import com.sybelio.library.share.weixin.ShareWeiXinObject;
import com.sybelio.utils.ContextProvider;
import com.sybelio.view.toast.YQZYToast;

public class YQShareManager {

    /**
     * Set only by init, and replaced on every init, so an earlier icon URL, listeners and buffer
     * are dropped.
     */
    private static YQShareManager instance;
    /**
     * Resource id of the default share icon, used when no icon URL is set or the icon can't be
     * loaded.
     */
    private int shareIconId = 0;
    /**
     * Icon source read by AbsShareObject: either a web URL or base64 image text.
     */
    private String shareIconUrl = "";
    /**
     * Type given to the latest createShareObject call; it is recorded even when that type is
     * rejected.
     */
    private int shareType;
    /**
     * Image bytes kept for other code to read through getBitmapBuffer; nothing in this class reads
     * them.
     */
    private byte[] bitmapBuffer = null;
    private OnShareSuccessLinsenter onShareSuccessListener;
    private YQAuthListener authListener;
    /**
     * Share object from the most recent call; onActivityResult forwards to it.
     */
    private IShareObject shareObject = null;

    /**
     * Throws NullPointerException until one of the init overloads has run.
     */
    public static YQShareManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("ShareManager not init. should be inited in application");
        }

        return instance;
    }


    // 0: 微信, 1: 朋友圈, 2: QQ空间, 3: QQ, 4: 钉钉
    private IShareObject createShareObject(Activity activity, int type) throws Exception {
        // Recorded before the type is checked, so an unsupported type still overwrites shareType
        // before the exception below.
        shareType = type;

        if (type == 0) {
            return new ShareWeiXinObject(activity, YQShareConstant.WX_APP_ID , YQShareConstant.WX_APP_KEY);
        } else if (type == 1) {
            return new ShareWeiXinCircleObject(activity,YQShareConstant.WX_APP_ID , YQShareConstant.WX_APP_KEY);
        } else if (type == 3) {
            return new ShareQQObject(activity, YQShareConstant.QQ_APP_ID , YQShareConstant.QQ_APP_KEY);
        } else if (type == 2) {
            return new ShareQQZoneObject(activity,  YQShareConstant.QQ_APP_ID , YQShareConstant.QQ_APP_KEY);
        } else if (type == 4) {
            return new ShareDingDingObject(activity, YQShareConstant.DINGDING_APP_ID, YQShareConstant.DINGDING_APP_KEY);
        } else {
            // Every public method catches this and turns it into a failure toast and a failure
            // callback.
            throw new Exception("不支持的类型");
        }
    }


    private YQShareManager(int resId) {
        shareIconId = resId;
    }

    public void copyClipBoard(String url){
        ClipboardManager cmb = (ClipboardManager)ContextProvider.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Below API 11 the old setText is used and no toast appears; newer versions set an
        // unlabeled plain-text clip and confirm it with a toast.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            cmb.setText(url);
        }else{
            cmb.setPrimaryClip(ClipData.newPlainText(null,url));
            YQZYToast.getCustomToast("链接已复制到剪切板上!").show();
        }
    }

    /**
     * Drops the context and passes an empty mini-program id, which the next overload also ignores.
     */
    @Deprecated
    public static void init(Context context, String qqAppId, String qqAppKey, String wxAppId, String wxAppKey, String dingDingAppId, int resId) {
        init(context,"",qqAppId,qqAppKey,wxAppId,wxAppKey,dingDingAppId,resId);
    }

    @Deprecated
    public static void init(Context context, String wxMiniProgramID,String qqAppId, String qqAppKey, String wxAppId, String wxAppKey, String dingDingAppId, int resId) {
        init(qqAppId,qqAppKey,wxAppId,wxAppKey,dingDingAppId,resId);
    }

    /**
     * Leaves the DingDing app id empty.
     */
    public static void init(String qqAppId, String qqAppKey, String wxAppId, String wxAppKey, int resId) {
        init(qqAppId,qqAppKey,wxAppId,wxAppKey,"",resId);
    }

    /**
     * Writes the static YQShareConstant fields before the new instance exists, so share objects
     * created afterwards read these values.
     */
    public static void init(String qqAppId, String qqAppKey, String wxAppId, String wxAppKey, String dingDingAppId, int resId) {
        YQShareConstant.QQ_APP_ID = qqAppId;
        YQShareConstant.QQ_APP_KEY = qqAppKey;
        YQShareConstant.WX_APP_ID = wxAppId;
        YQShareConstant.WX_APP_KEY = wxAppKey;
        YQShareConstant.DINGDING_APP_ID = dingDingAppId;
        instance = new YQShareManager(resId);
    }

    public int getShareIconId() {
        return shareIconId;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    /**
     * Web URLs are prefetched into the cache at once so the thumbnail helpers can find the file
     * later; other strings, such as base64 data, are only stored.
     */
    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
        if (Patterns.WEB_URL.matcher(shareIconUrl).matches() || URLUtil.isValidUrl(shareIconUrl)) {
            CacheResource.getInstance().getCacheResource(null, this.shareIconUrl);
        }
    }

    public byte[] getBitmapBuffer() {
        return bitmapBuffer;
    }

    public int getShareType() {
        return shareType;
    }

    public void setBitmapBuffer(byte[] bitmapBuffer) {
        this.bitmapBuffer = bitmapBuffer;
    }

    public OnShareSuccessLinsenter getOnShareSuccessLinsenter() {
        return onShareSuccessListener;
    }

    public YQAuthListener getAuthListener(){
        return authListener;
    }

    public void setOnShareSuccessLinstener(OnShareSuccessLinsenter listener) {
        this.onShareSuccessListener = listener;
    }

    public interface OnShareSuccessLinsenter {
        void shareResult(boolean isSuccess, int type);
    }

    public void setShareIconId(int shareIconId) {
        this.shareIconId = shareIconId;
    }

    /**
     * Forwards to the most recent share object; it does nothing before any share or login call has
     * created one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareObject != null) {
            shareObject.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every share method below follows the same steps: create the share object, check that the app
     * is installed, then share. If the app is missing nothing more happens here, and no callback
     * is sent.
     */
    public void shareByText(Activity activity, int shareType, String title, String content) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByText(title, content);
            }
        } catch (Throwable e) {
            // Any throwable ends here, whether from createShareObject or from the share object,
            // and the failure callback receives the requested type.
            Toast.makeText(activity, "分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    public void shareByFile(Activity activity, int shareType, String title, String content, String filePath) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByFile(title, content, filePath);
            }
        } catch (Throwable e) {
            // getMessage turns a null throwable message into an empty string for the toast.
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    public void shareByUrl(Activity activity, int shareType, String title, String content, String url) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByUrl(title, content, url);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    public void shareByBitmap(Activity activity, int shareType, String title, String content, Bitmap bitmap) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByBitmap(title, content, bitmap);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    public void shareByImageFile(Activity activity, int shareType, String title, String content, String imagePath) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByImageFile(title, content, imagePath);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    public void shareByImageBytes(Activity activity, int shareType, String title, String content, byte[] imageBytes) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByImageBytes(title, content, imageBytes);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    /**
     * Passes the mini-program fields through unchanged; the chosen share object decides how to use
     * them.
     */
    public void shareByMini(Activity activity, int shareType, String title, String description, String webUrl, String miniProgramId, String miniProgramPath, int miniProgramType) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.shareByMini(title, description, webUrl, miniProgramId, miniProgramPath, miniProgramType);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    /**
     * Uses the same failure path as the share methods, so the success listener also hears of
     * failed mini-program launches.
     */
    public void openMiniProgram(Activity activity, int shareType, String miniProgramId, String miniProgramPath, int miniProgramType, String extData) {
        try {
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.openMiniProgram(miniProgramId, miniProgramPath, miniProgramType, extData);
            }
        } catch (Throwable e) {
            Toast.makeText(activity, "分享失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }

    /**
     * Returns the throwable's message, or "" when the throwable or its message is null.
     */
    public String getMessage(Throwable throwable) {
        String message = "";
        if (throwable != null && throwable.getMessage() != null) {
            message = throwable.getMessage();
        }
        return message;
    }
    /**
     * 第三方登录授权
     */
    public void loginAuth(Activity activity, int shareType, YQAuthListener listener) {
        // The auth listener is stored before the share object is built, so getAuthListener returns
        // it even if creation then fails.
        try {
            authListener = listener;
            shareObject = createShareObject(activity, shareType);
            if(shareObject.isInstallApp()) {
                shareObject.loginAuth(activity, listener);
            }
        } catch (Throwable e) {
            // Login failures reach the share success listener as false; this catch does not call
            // the auth listener.
            Toast.makeText(activity, "登录失败:" + getMessage(e), Toast.LENGTH_LONG).show();
            if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, shareType);
            }
        }
    }
}
