// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.ac;

import android.content.Context;

/** Screen unit helper. */
public class l {
    private l() {
    }

    /** dp to px. */
    public static int a(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
