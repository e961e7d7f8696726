// Stand-in for the old WeChat SDK (libammsdk.jar, never on a registry): only the members this app calls; WeChat is not installed here, so no payment can start.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, Object handler);

    void detach();
}
