// Stand-in for the torvalia OAID helper (not served by any registry): only the members this app calls.
// The OAID comes from the phone maker's identifier service (MSA), which is not present here: the
// lookup answers with no id, on the main thread, as the helper does when the service is missing.
package com.torvalia.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MyOaidHelper {
    public static void getOAid(Context context, final AppIdsUpdater updater) {
        if (updater == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updater.callback("");
            }
        });
    }
}
