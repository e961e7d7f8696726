// Stand-in for the old WeChat SDK (libammsdk.jar, never on a registry): only the members this app calls; WeChat is not installed here, so no payment can start.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }

    public boolean checkArgs() {
        return true;
    }
}
