// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.d;

import java.io.Serializable;

/** A push message's data; bb is the in-app page URL. */
public class d implements Serializable {
    public String c;
    public String bb;

    public d() {
    }
}
