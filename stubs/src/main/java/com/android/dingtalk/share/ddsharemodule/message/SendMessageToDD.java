// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    public static final int TYPE = 1;

    private SendMessageToDD() {
    }

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public boolean checkArgs() {
            return mMediaMessage != null && mMediaMessage.mMediaObject != null && mMediaMessage.mMediaObject.checkArgs();
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
