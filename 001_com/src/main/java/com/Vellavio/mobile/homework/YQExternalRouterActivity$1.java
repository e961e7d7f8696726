/*
 * Reacts to YQRouter's result for a link that YQExternalRouterActivity.route forwards. lostBody
 * always opens "main", and foundBody opens "main" unless it is the target or already exists.
 * onLost, onFound and onArrival each build a join point from a static part, put themselves, the
 * postcard and that join point into an array, and hand the matching closure to SafeAspectJ's
 * around advice. A body runs only if that advice proceeds. The static block creates the three
 * static parts before any callback can use them.
 */
package com.Vellavio.mobile.homework;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class YQExternalRouterActivity$1 implements NavigationCallback {
    private static JoinPoint.StaticPart lostPoint = null;
    private static JoinPoint.StaticPart foundPoint = null;
    private static JoinPoint.StaticPart arrivalPoint = null;
    /**
     * This is the activity that called route; both bodies use it as the context for opening
     * "main".
     */
    final YQExternalRouterActivity this$0;

    static {
        createJoinPoints();
    }

    YQExternalRouterActivity$1(YQExternalRouterActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Describes onLost, onFound and onArrival as methods that each take one Postcard named
     * postcard and return void; Factory.makeJP in each callback uses the matching part.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("YQExternalRouterActivity.java", YQExternalRouterActivity$1.class);
        lostPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLost", "com.Vellavio.mobile.homework.YQExternalRouterActivity$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 92);
        foundPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFound", "com.Vellavio.mobile.homework.YQExternalRouterActivity$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 98);
        arrivalPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onArrival", "com.Vellavio.mobile.homework.YQExternalRouterActivity$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 108);
    }

    // The math module's page code of a math/* path; opens the main page under the target unless it is the target or already exists.
    static final void foundBody(YQExternalRouterActivity$1 callback, Postcard postcard, JoinPoint joinPoint) {
        // Example: the path "math/mock_exam" gets the int extra type = 113, and a path missing
        // from routeCodes gets no type extra.
        if (YQExternalRouterActivity.routeCodes.containsKey(postcard.getPath())) {
            postcard.withInt("type", YQExternalRouterActivity.routeCodes.get(postcard.getPath()));
        }
        // With a "math/mock_exam" target and no MainActivity, "main" is opened as well; with a
        // "main" target it is never opened a second time here.
        if (postcard != null && !Utils.isStringEquals(postcard.getPath(), "main") && !ToolUtil.isExistActivity(callback.this$0, MainActivity.class)) {
            YQRouter.getIntance().build("main").navigation(callback.this$0);
        }
    }

    /**
     * Ignores the postcard, so any path the router could not match ends on "main", with the
     * activity as context.
     */
    static final void lostBody(YQExternalRouterActivity$1 callback, Postcard postcard, JoinPoint joinPoint) {
        YQRouter.getIntance().build("main").navigation(callback.this$0);
    }

    @Override
    public void onArrival(Postcard postcard) {
        try {
            // Same steps as onFound and onLost; only the static part and the closure class differ,
            // and each closure must call its own body.
            JoinPoint joinPoint = Factory.makeJP(arrivalPoint, this, this, postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, postcard, joinPoint};
            aspect.aroundJoinPoint(new YQExternalRouterActivity$1$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onFound(Postcard postcard) {
        try {
            JoinPoint joinPoint = Factory.makeJP(foundPoint, this, this, postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, postcard, joinPoint};
            aspect.aroundJoinPoint(new YQExternalRouterActivity$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onLost(Postcard postcard) {
        try {
            JoinPoint joinPoint = Factory.makeJP(lostPoint, this, this, postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, postcard, joinPoint};
            aspect.aroundJoinPoint(new YQExternalRouterActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Takes no action when the route arrives; the call still passes through the aspect first.
     */
    static final void arrivalBody(YQExternalRouterActivity$1 callback, Postcard postcard, JoinPoint joinPoint) {
    }

    /**
     * Throws the given Throwable unchanged, and T is inferred as an unchecked type, so checked
     * exceptions leave without a throws clause; callers write throw rethrow(...) because it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
