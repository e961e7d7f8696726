/*
 * Watches layout passes of a RelativeLayout that belongs to a MainActivity and asks the input
 * method manager to hide the soft keyboard when the visible window area shrinks enough.
 * onGlobalLayout does none of this work itself. It builds an AspectJ join point from the static
 * part prepared when the class loads, packs itself and that point into a
 * MainActivity$1$AjcClosure1, and passes the closure to the SafeAspectJ aspect's around advice.
 * hideKeyboard runs only when that advice proceeds the closure. Any throwable on this path is
 * rethrown unchanged through sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Filled in by the static initializer when the class loads, so it is set before any instance
     * can receive a layout callback.
     */
    private static JoinPoint.StaticPart onGlobalLayoutPart = null;
    final MainActivity this$0;
    final RelativeLayout val$layout;

    MainActivity$1(MainActivity activity, RelativeLayout relativeLayout) {
        this.this$0 = activity;
        this.val$layout = relativeLayout;
    }

    @Override
    public void onGlobalLayout() {
        try {
            JoinPoint point = Factory.makeJP(onGlobalLayoutPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // The array order must match MainActivity$1$AjcClosure1.run, which casts state[0] to
            // the listener and state[1] to the join point; if the order changes, run throws a
            // ClassCastException.
            aspect.aroundJoinPoint(new MainActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$1.class);
        onGlobalLayoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onGlobalLayout", "com.Vellavio.mobile.homework.middle.activity.MainActivity$1", "",
                        "", "",
                        "void"), 228);
    }

    static {
        initStaticParts();
    }

    // Hides the soft keyboard once it covers more than 15% of the root view's height.
    static final void hideKeyboard(MainActivity$1 listener, final JoinPoint joinPoint) {
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the part of the window that is not covered,
        // so rect.bottom moves up when the keyboard is shown.
        listener.val$layout.getWindowVisibleDisplayFrame(rect);
        int screenHeight = listener.val$layout.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1400 give a difference of 600,
        // which is above 2000 × 0.15 = 300, so the keyboard is hidden; a difference of 300 or less
        // leaves it alone.
        int heightDifference = screenHeight - rect.bottom;
        double difference = heightDifference;
        double height = screenHeight;
        if (difference > height * 0.15d && listener.val$layout != null) {
            InputMethodManager imm = (InputMethodManager) listener.this$0.getSystemService("input_method");
            if (imm != null) {
                // Uses the layout's window token so the hide request applies to the window this
                // layout is attached to; a flags value of 0 asks for no extra hide behaviour.
                imm.hideSoftInputFromWindow(listener.val$layout.getWindowToken(), 0);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast is never checked and the original throwable, checked
        // or not, propagates as is; the RuntimeException return type exists only so callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
