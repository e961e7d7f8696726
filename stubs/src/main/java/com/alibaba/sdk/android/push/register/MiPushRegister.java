// Stand-in for Aliyun mobile push (alicloud-android-push, not served by any registry): only the members this app calls; there is no push channel, so registration reports failure.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Xiaomi system push channel: absent off Xiaomi devices, so registering does nothing. */
public class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String xiaomiAppId, String xiaomiAppKey) {
    }
}
