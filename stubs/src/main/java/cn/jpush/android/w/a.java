// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.w;

/** Display settings of an in-app message: e() how long it stays, f() how long it slides in (ms). */
public class a {
    private final int mShowTime;
    private final int mAnimTime;

    public a() {
        this(5000, 500);
    }

    public a(int showTime, int animTime) {
        mShowTime = showTime;
        mAnimTime = animTime;
    }

    public int e() {
        return mShowTime;
    }

    public int f() {
        return mAnimTime;
    }
}
