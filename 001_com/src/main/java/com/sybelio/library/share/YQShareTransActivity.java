/*
 * Runs a single share through the Umeng social SDK from Intent extras: key_type picks the target
 * platform, and key_shareInfoType picks an image file, raw image bytes or a web link as the media.
 * Both onCreate and onNewIntent start a share, and ShareAction receives this activity as its
 * UMShareListener. Each result callback shows a toast, finishes the activity and reports to
 * YQShareManager's listener. The activity also finishes when it resumes a second time.
 */
package com.sybelio.library.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;

/**
* 处理分享相关
*/

public class YQShareTransActivity extends Activity implements UMShareListener {
    /**
     * Substituted when the matching extra is empty, for known platforms only.
     */
    private static String DEFAULT_URL = "http://share.example";
    private static String DEFAULT_TITLE = "示例应用";
    private static String DEFAULT_CONTENT = "示例应用";

    /**
     * The first onResume follows launch; a later one means the user came back from the share
     * target, so the activity closes.
     */
    private boolean hasResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hasResumed == true) {
            finish();
        }
        hasResumed = true;
    }

    private void shareFromIntent(Intent intent) {
        doShare(intent.getIntExtra("key_type", -1),
                intent.getStringExtra("key_title"),
                intent.getStringExtra("key_content"),
                intent.getIntExtra("key_shareInfoType", -1),
                intent.getStringExtra("key_url"),
                intent.getByteArrayExtra("key_bytes"));
    }

    private void doShare(int shareType, String title, String content, int shareInfoType, String extraInfo, byte[] bytes) {
        // MORE acts as the "no match" marker: any key_type other than 0 to 3 (including the
        // default -1) shows a failure toast and finishes.
        SHARE_MEDIA platform = SHARE_MEDIA.MORE;
        switch (shareType) {
            case 0:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                platform = SHARE_MEDIA.QZONE;
                break;
            case 3:
                platform = SHARE_MEDIA.QQ;
                break;
            default:
                break;
        }
        if (platform != SHARE_MEDIA.MORE) {
            if (Utils.isStringEmpty(extraInfo)) {
                extraInfo = DEFAULT_URL;
            }

            if(Utils.isStringEmpty(title)){
                title = DEFAULT_TITLE;
            }

            if(Utils.isStringEmpty(content)){
                content = DEFAULT_CONTENT;

            }
            // Thumbnail from YQShareManager, used only by the web-link branch.
            UMImage image = new UMImage(getApplicationContext(), YQShareManager.getInstance().getShareThumb());
            if (shareInfoType == 1) {
                // With shareInfoType 1, extraInfo is treated as a local file path; if it is empty
                // it becomes DEFAULT_URL first.
                File imageFile = new File(extraInfo);
                UMImage imageShare = new UMImage(getApplicationContext(), imageFile);
                imageShare.compressStyle = UMImage.CompressStyle.SCALE;//压缩格式设置
                new ShareAction(this).withMedia(imageShare).setPlatform(platform)
                        .setCallback(this).share();
            } else if (shareInfoType == 3) {
                // With shareInfoType 3, the image comes from the key_bytes extra.
                UMImage imageShare = new UMImage(getApplicationContext(), bytes);
                imageShare.compressStyle = UMImage.CompressStyle.SCALE;//压缩格式设置
                new ShareAction(this).withMedia(imageShare).setPlatform(platform)
                        .setCallback(this).share();
            } else {
                // Every other shareInfoType, including the default -1, shares extraInfo as a link
                // with title, description and thumbnail.
                UMWeb web = new UMWeb(extraInfo);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述

                new ShareAction(this).withText(title).withMedia(web).setPlatform(platform)
                        .setCallback(this).share();
            }
        } else {
            YQZYToast.getCustomToast("分享失败,请刷新重试!").show();
            finish();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the SDK so that it can deliver onResult, onError or onCancel for
        // platforms that return through an activity result.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        YQZYToast.getCustomToast("分享成功").show();
        finish();
        if (null != YQShareManager.getInstance().getShareListener()) {
            YQShareManager.getInstance().getShareListener().onShareResult(true, share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Falls back to a generic failure text when the throwable has no message.
        String msg = Utils.isStringEmpty(throwable.getMessage()) ? "分享失败" : throwable.getMessage();
        YQZYToast.getCustomToast(msg).show();
        finish();
        if (null != YQShareManager.getInstance().getShareListener()) {
            YQShareManager.getInstance().getShareListener().onShareResult(false, share_media);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        YQZYToast.getCustomToast("分享取消").show();
        finish();
        // A cancel is reported to the listener as a failed share.
        if (null != YQShareManager.getInstance().getShareListener()) {
            YQShareManager.getInstance().getShareListener().onShareResult(false, share_media);
        }
    }
}
