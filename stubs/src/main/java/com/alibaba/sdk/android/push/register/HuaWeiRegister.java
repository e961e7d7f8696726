// Stand-in for Aliyun mobile push (alicloud-android-push, not served by any registry): only the members this app calls; there is no push channel, so registration reports failure.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Huawei system push channel: absent off Huawei devices, so registering does nothing. */
public class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static boolean register(Context context) {
        return false;
    }
}
