/*
 * Adds routing helpers to ToolUtil. linkUrlHostIsRouter sends a URL whose scheme contains
 * a17middlestudent to YQRouter with the callback from getNavigationCallback. Any other URL opens
 * in the yq_web page with load_url set. getNavigationCallback runs through SafeAspectJ's around
 * advice, and when the advice proceeds, createNavigationCallback makes a new BaseToolUtils$1.
 * isServiceRunning looks for a running service by class name.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseToolUtils extends ToolUtil
{
    private static JoinPoint.StaticPart getNavigationCallbackStaticPart = null;

    static
    {
        initStaticParts();
    }

    // Join point description of getNavigationCallback for the around advice
    private static void initStaticParts()
    {
        Factory factory = new Factory("BaseToolUtils.java", BaseToolUtils.class);
        getNavigationCallbackStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getNavigationCallback", "com.Vellavio.mobile.homework.middle.util.BaseToolUtils", "", "", "", "com.sybelio.library.router.NavigationCallback"), 54);
    }

    public static NavigationCallback getNavigationCallback()
    {
        try
        {
            // The method is static and takes no arguments, so the join point carries no this, no
            // target and no argument values.
            JoinPoint joinPoint = Factory.makeJP(getNavigationCallbackStaticPart, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = { joinPoint };
            return (NavigationCallback) aspect.aroundJoinPoint(new BaseToolUtilsGetNavigationCallbackClosure(args).linkClosureAndJoinPoint(65536));
        }
        catch (Throwable throwable)
        {
            throw rethrowUnchecked(throwable);
        }
    }

    final static NavigationCallback createNavigationCallback(JoinPoint joinPoint)
    {
        // Returns a new callback on each call, so callers share no state through it.
        return new BaseToolUtils$1();
    }

    public static boolean isServiceRunning(Context context, String serviceName)
    {
        // Asks ActivityManager for at most 30 running services, so a matching service beyond those
        // 30 is reported as not running.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager)context.getSystemService("activity")).getRunningServices(30);
        int i = runningServices.size();
        boolean flag = false;
        if (i <= 0)
        {
            return false;
        }
        Log.e("OnlineService：", serviceName);
        int j = 0;
        while (j < runningServices.size())
        {
            Log.e("serviceName：", runningServices.get(j).service.getClassName());
            // Matches a substring of the class name. For example, serviceName Online matches
            // a.b.OnlineService, and an empty serviceName matches the first entry.
            if (runningServices.get(j).service.getClassName().contains(serviceName))
            {
                flag = true;
                break;
            }
            j++;
        }
        return flag;
    }

    /**
     * 根据url 的scheme来决定走路由还是webview
     *
     * @param url 路由或网页地址
     */
    public static void linkUrlHostIsRouter(Context context, String url)
    {
        try
        {
            String scheme = Uri.parse(url).getScheme();
            // A scheme of a17middlestudent is routed as it is, while an http URL goes to the web
            // page with the full URL as load_url.
            if (Utils.isStringContains(scheme, "a17middlestudent"))
            {
                YQRouter.getIntance().build(url).navigation(context, getNavigationCallback());
            }
            else
            {
                YQRouter.getIntance().build("yq_web").withString("load_url", url).navigation(context);
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing or navigation is shown as an invalid address toast and
            // does not propagate.
            e.printStackTrace();
            YQZYToast.getCustomToast("无效的地址！").show();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
