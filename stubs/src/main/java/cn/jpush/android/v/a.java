// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.v;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Context helper. */
public class a {
    private a() {
    }

    /** The Activity behind a context, or null. */
    public static Activity a(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
