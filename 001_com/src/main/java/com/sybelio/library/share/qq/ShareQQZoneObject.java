/*
 * Redirects QQ sharing to Qzone. It sets qzoneMode after the parent constructor, sends URL and
 * mini-program bundles through shareToQzone, and reports results with code 2 instead of the
 * parent's 3. Cancel always shows a toast, while the error toast and statistics event appear only
 * when a listener is registered. Image shares still use the parent's shareToQQ path, with cflag
 * set.
 */
package com.sybelio.library.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.UiError;
import com.sybelio.library.share.StatisticUtils;
import com.sybelio.library.share.YQShareManager;

public class ShareQQZoneObject extends ShareQQObject{


    public ShareQQZoneObject(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
        // Must follow super, which leaves the flag false.
        qzoneMode = true;
    }

    @Override
    protected void doShare(Bundle params) {
        tencent.shareToQzone(activity,params,this);
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,"分享取消",Toast.LENGTH_SHORT).show();
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false,2);
        }

    }

    @Override
    public void onComplete(Object o) {
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(true,2);
        }

    }

    @Override
    public void onError(UiError uiError) {
        if(YQShareManager.getInstance().getOnShareSuccessLinsenter()!=null){
            Toast.makeText(activity,"分享失败:"+uiError.errorMessage,Toast.LENGTH_SHORT).show();
            StatisticUtils.onEventInfo("SHARE", "share_error", "qzone",String.valueOf(uiError.errorCode), uiError.errorMessage);

            YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false,2);
        }

    }
}
