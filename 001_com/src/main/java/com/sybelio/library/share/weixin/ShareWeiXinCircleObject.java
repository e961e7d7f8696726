/*
 * Share target for WeChat Moments: every send path is inherited unchanged, and only the scene used
 * by each request is switched.
 */
package com.sybelio.library.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信分享到朋友圈
 */
public class ShareWeiXinCircleObject extends ShareWeiXinObject {
    public ShareWeiXinCircleObject(Context context, String shareAppId, String wxMiniProgramAppId) {
        super(context, shareAppId, wxMiniProgramAppId);
        shareScene = SendMessageToWX.Req.WXSceneTimeline;
    }

}
