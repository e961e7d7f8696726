// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.u;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;

/** Slide animation for the in-app message view. */
public class a {

    /** Called when the animation has ended. */
    public interface a_2 {
        void a();
    }

    private a() {
    }

    public static void a(View view, Point start, Point end, long duration, final a_2 listener) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", start.x, end.x);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", start.y, end.y);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
        animator.setDuration(Math.max(0L, duration));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.a();
                }
            }
        });
        animator.start();
    }
}
