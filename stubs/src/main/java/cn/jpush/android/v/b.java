// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.v;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling for the in-app message view: a tap is a click (when the listener allows it).
 */
public class b implements View.OnTouchListener {

    public interface a {
        void a(View view, Object extraData);

        boolean a(Object extraData);
    }

    private final Object mOwner;
    private final Object mExtraData;
    private final a mListener;
    private float mDownX;
    private float mDownY;

    public b(Object owner, Object extraData, a listener) {
        mOwner = owner;
        mExtraData = extraData;
        mListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    if (mListener != null && mListener.a(mExtraData)) {
                        mListener.a(view, mExtraData);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
