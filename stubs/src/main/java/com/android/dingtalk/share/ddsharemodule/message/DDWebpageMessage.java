// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements IMediaObject {
    public String mUrl;

    public DDWebpageMessage() {
    }

    public DDWebpageMessage(String url) {
        mUrl = url;
    }

    @Override
    public int type() {
        return TYPE_WEBPAGE;
    }

    @Override
    public boolean checkArgs() {
        return mUrl != null && mUrl.length() > 0;
    }
}
