// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int mErrCode;
    public String mErrStr;
    public String mTransaction;

    public abstract int getType();
}
