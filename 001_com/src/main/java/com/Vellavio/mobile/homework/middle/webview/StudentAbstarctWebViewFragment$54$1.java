package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.sybelio.webkit.NativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$54$1 implements MiddleCommonWebViewHeader.OnListItemClickListener {
    private static JoinPoint.StaticPart onListItemClickStaticPart = null;
    /**
     * Gives access to the fragment through outer.this$0, which is used both for the context and
     * for callJsFunction.
     */
    final StudentAbstarctWebViewFragment$54 outer;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$54$1(StudentAbstarctWebViewFragment$54 outer) {
        this.outer = outer;
    }

    private static void initJoinPoints() {
        Factory factory;
        onListItemClickStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$54$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onListItemClick",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$54$1", "java.lang.String",
                "action", "", "void"), 2611);
    }

    @Override
    public void onListItemClick(String action) {
        try {
            // Unlike the zero-argument runnables, this join point also records the action
            // argument.
            JoinPoint point = Factory.makeJP(onListItemClickStaticPart, this, this, action);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, action, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$54$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(StudentAbstarctWebViewFragment$54$1 listener, String action, JoinPoint point) {
        // A null action does nothing.
        if (action != null) {
            // app scheme links are routed natively, anything else is a js function name
            if (action.startsWith("a17middlestudent://")) {
                // When the fragment has no context, an app-scheme action is dropped instead of
                // being routed.
                if (listener.outer.this$0.getContext() != null) {
                    MiddleCommonRoute.route(action, listener.outer.this$0.getContext());
                }
            } else {
                // The action itself becomes the function name, and the call passes a single
                // empty-string argument. For example, "onShare" calls the page's onShare with "".
                NativeCallJsFunctionName functionName = new NativeCallJsFunctionName(action, "");
                listener.outer.this$0.callJsFunction(functionName, new Object[]{""});
            }
        }
    }

    /**
     * Rethrows its argument unchanged; the return type only makes throw rethrow(t) compile.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
