// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage implements IMediaObject {
    public String mText;

    public DDTextMessage() {
    }

    public DDTextMessage(String text) {
        mText = text;
    }

    @Override
    public int type() {
        return TYPE_TEXT;
    }

    @Override
    public boolean checkArgs() {
        return mText != null && mText.length() > 0;
    }
}
