// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
