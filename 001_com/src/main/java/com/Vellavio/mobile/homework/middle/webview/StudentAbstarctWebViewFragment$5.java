/*
 * Applies a title, text color and background color to the fragment's web-view header. run passes a
 * closure to SafeAspectJ's around advice, which calls updateHeader. That method changes the header
 * only while the fragment is added and a header exists. The colors always apply, while the title
 * changes only when it is non-empty.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$5 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final String title;
    /**
     * Used for both the center text and the left icon, so both share one color.
     */
    final int textColor;
    final int backgroundColor;
    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$5(StudentAbstarctWebViewFragment fragment, String title, int textColor, int backgroundColor) {
        this.fragment = fragment;
        this.title = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$5.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$5", "", "", "", "void"), 494);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void run() {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, Factory.makeJP(runStaticPart, this, this)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void updateHeader(StudentAbstarctWebViewFragment$5 runnable, JoinPoint joinPoint) {
        MiddleCommonWebViewHeader header = runnable.fragment.getWebViewHeader();
        // A detached fragment or a missing header makes the whole update a no-op, colors included.
        if (runnable.fragment.isAdded() && header != null) {
            // An empty title keeps the current header text but still applies the colors. Example:
            // an empty title with red text recolors the existing title red.
            if (!Utils.isStringEmpty(runnable.title)) {
                header.setCenterText(runnable.title);
            }
            header.setCenterTextColor(runnable.textColor);
            header.setTitleBarBackgroundColor(runnable.backgroundColor);
            // The left icon takes textColor, not backgroundColor, so it stays visible against the
            // bar.
            header.setLeftIconColor(runnable.textColor);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
