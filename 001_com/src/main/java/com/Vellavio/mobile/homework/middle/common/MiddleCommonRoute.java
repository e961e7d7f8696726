/*
 * Central entry for navigating to the middle-school math pages through YQRouter: each route
 * overload builds the postcard for a path and navigates with a callback from
 * getNavigationCallback. That getter runs through SafeAspectJ's around advice, whose closure
 * creates a fresh MiddleCommonRoute$1. That callback later adds the int type from typeByPath to
 * postcards of known paths. The static block sets up the join point descriptor and fills
 * typeByPath once at class load.
 */
package com.Vellavio.mobile.homework.middle.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;

import hugo.weaving.internal.SafeAspectJ;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCommonRoute {

    /**
     *  数学初中 路由path
     */
    public static final String ALL_RANK_PATH = "math/all_rank";
    public static final String MINE_MEDALS_PATH = "math/mine_medals";
    public static final String SMALL_TEACHER_CHECK_PATH = "math/small_teacher_check";
    public static final String MOCK_EXAM_PATH = "math/mock_exam";
    public static final String MATH_CONDITION_PATH = "math/math_condition";
    public static final String MATH_WRONG_QUESTIONS_PATH = "math/math_wrong_questions";

    /**
     * Descriptor for getNavigationCallback; null until initJoinPoints runs in the static block.
     */
    private static JoinPoint.StaticPart navigationCallbackJoinPoint = null;
    // 路由path对应的type
    static HashMap<String,Integer> typeByPath;
    static{
        initJoinPoints();
        // Package-private map shared with MiddleCommonRoute$1, which only reads it; each path maps
        // to one type, and putting the same path again would overwrite its type.
        typeByPath = new HashMap<>();

        typeByPath.put(ALL_RANK_PATH, 108);
        typeByPath.put(MINE_MEDALS_PATH, 101);
        typeByPath.put(SMALL_TEACHER_CHECK_PATH, 109);
        typeByPath.put(MOCK_EXAM_PATH, 113);
        typeByPath.put(MATH_CONDITION_PATH, 103);
        typeByPath.put(MATH_WRONG_QUESTIONS_PATH, 105);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCommonRoute.java", MiddleCommonRoute.class);
        navigationCallbackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getNavigationCallback", "com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute", "", "", "", "com.sybelio.library.router.NavigationCallback"), 50);
    }

    /**
     * 导航回调 按路由path配置type，经 SafeAspectJ 切面执行
     */
    public static NavigationCallback getNavigationCallback() {
        try {
            // getNavigationCallback is static, so the join point has null this and target and no
            // arguments.
            JoinPoint makeJP = Factory.makeJP(navigationCallbackJoinPoint, null, null);
            SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
            // The closure carries only the join point; when the advice runs it, each call yields a
            // new callback instance.
            return (NavigationCallback) aspectOf.aroundJoinPoint(new CreateNavigationCallbackClosure(new Object[]{makeJP}).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void route(String path, Context context) {

        // Builds a postcard for the path and navigates from the given context, so a known path
        // arrives with its type extra.
        YQRouter.getIntance().build(path).navigation(
                context, getNavigationCallback());
    }

    /**
     * Run by CreateNavigationCallbackClosure; it creates a new MiddleCommonRoute$1 each time, so
     * callbacks share no instance state, only the static map.
     */
    static final NavigationCallback createNavigationCallback(JoinPoint point) {
        return new MiddleCommonRoute$1();
    }

    public static void route(String path, Activity activity, int requestCode) {

        // Navigates for a result using requestCode, for example one of the MiddleActivityData
        // constants.
        YQRouter.getIntance().build(path).navigation(
                activity,requestCode, getNavigationCallback());
    }

    public static void route(String path, Fragment fragment, Activity activity, int requestCode) {

        // Same as the Activity overload, but the postcard also has the fragment set as its source.
        YQRouter.getIntance().build(path).setSource(fragment).navigation(
                activity,requestCode, getNavigationCallback());
    }

    private static void handlePostcard(Postcard postcard) {}

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
