// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public interface IMediaObject {
    int TYPE_TEXT = 1;
    int TYPE_IMAGE = 2;
    int TYPE_WEBPAGE = 3;

    int type();

    boolean checkArgs();
}
