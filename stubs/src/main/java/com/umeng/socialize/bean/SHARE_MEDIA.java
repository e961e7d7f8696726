// Stand-in for Umeng share (share-core, not served by any registry): only the members this app calls; no share target app is installed here, so every share reports an error.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, DINGTALK, SMS, EMAIL, MORE;

    public String getName() {
        return name().toLowerCase();
    }
}
