/*
 * Listens to layout passes of the activity's root RelativeLayout and hides the soft keyboard
 * whenever the visible window frame has shrunk enough to suggest the keyboard is up.
 * onGlobalLayout only builds a join point and lets SafeAspectJ's around advice run the check,
 * through VisitorMainActivity$1$AjcClosure1, in performGlobalLayout.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VisitorMainActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Built once by initJoinPoints from the static initializer, before any instance exists; each
     * layout pass builds its dynamic join point from it.
     */
    private static JoinPoint.StaticPart JP_ON_GLOBAL_LAYOUT;
    final VisitorMainActivity activity;
    final RelativeLayout layout;

    static {
        initJoinPoints();
    }

    VisitorMainActivity$1(VisitorMainActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VisitorMainActivity.java", VisitorMainActivity$1.class);
        JP_ON_GLOBAL_LAYOUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGlobalLayout", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity$1", "", "", "", "void"), 185);
    }

    @Override
    public void onGlobalLayout() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_GLOBAL_LAYOUT, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$1$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The gap is the root view height minus the visible frame's bottom. With a root of 2000 px and
     * a bottom of 1600 the gap is 400, above 0.15 × 2000 = 300, so the keyboard is hidden; a gap
     * of 200 leaves it alone.
     */
    static final void performGlobalLayout(VisitorMainActivity$1 listener, JoinPoint joinPoint) {
        Rect r = new Rect();
        listener.layout.getWindowVisibleDisplayFrame(r);
        int screenHeight = listener.layout.getRootView().getHeight();
        int heightDifference = screenHeight - (r.bottom);
        if (heightDifference > (0.15 * screenHeight) &&
                (null != listener.layout)) {//键盘弹出状态
            InputMethodManager inputMethodManager = (InputMethodManager) listener.activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager)
                inputMethodManager.hideSoftInputFromWindow(
                        listener.layout.getWindowToken(), 0);
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the throw rethrow(...) call site, so checked
        // throwables escape without a throws clause or wrapping; the erased cast leaves the
        // original object as the one thrown.
        throw (T) thrown;
    }
}
