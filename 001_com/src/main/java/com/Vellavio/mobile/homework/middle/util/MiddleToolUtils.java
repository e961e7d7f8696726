/*
 * Static helpers that build share targets, copy text, open other apps or in-app pages, turn a
 * deep-link URI into a Bundle, and format millisecond timestamps. Most helpers catch their own
 * exceptions and answer with a toast, false, null or an empty string instead of throwing.
 * getNavigationCallback runs createNavigationCallback through SafeAspectJ via
 * MiddleToolUtils$AjcClosure1, and linkUrlHostIsRouter passes that callback for router links.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class MiddleToolUtils {

    private static JoinPoint.StaticPart navigationCallbackJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleToolUtils.java", MiddleToolUtils.class);
        navigationCallbackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getNavigationCallback", "com.Vellavio.mobile.homework.middle.util.MiddleToolUtils", "", "", "", "com.sybelio.library.router.NavigationCallback"), 136);
    }

    /**
     * Returns a new list on each call, holding four share targets with ids 0 through 3 in that
     * order, each pairing a label with a drawable.
     */
    public static List<MiddleShareUrlDialog.SharePlantItem> buildSharePlant() {
        List<MiddleShareUrlDialog.SharePlantItem> sharePlantItems = new ArrayList<>();
        sharePlantItems.add(new MiddleShareUrlDialog.SharePlantItem(0, "微信好友", R.drawable.middle_share_wx_friend));
        sharePlantItems.add(new MiddleShareUrlDialog.SharePlantItem(1, "朋友圈", R.drawable.middle_share_wx_circle));
        sharePlantItems.add(new MiddleShareUrlDialog.SharePlantItem(2, "QQ 空间", R.drawable.middle_share_qzone));
        sharePlantItems.add(new MiddleShareUrlDialog.SharePlantItem(3, "QQ 好友", R.drawable.middle_share_qq));
        return sharePlantItems;
    }

    public static boolean copyClipboard(String content, Context context) {
        try {
            // The string equals Context.CLIPBOARD_SERVICE. A null context or null service throws
            // inside the try, so the method returns false instead of propagating.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each call yields a new callback cast from whatever aroundJoinPoint returns. This and target
     * are null because the method is static.
     */
    public static NavigationCallback getNavigationCallback() {
        try {
            return (NavigationCallback) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleToolUtils$AjcClosure1(new Object[]{Factory.makeJP(navigationCallbackJoinPoint, null, null)}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Original body of getNavigationCallback, invoked through the aspect closure.
    static final NavigationCallback createNavigationCallback(JoinPoint thisJoinPoint) {
        return new MiddleToolUtils$1();
    }

    /**
     * Starts the launcher activity of the fixed package and class below in a new task. Only
     * ActivityNotFoundException, meaning that app is absent, becomes a toast; other failures
     * propagate.
     */
    public static void getWechatApi(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            YQZYToast.getCustomToast("检查到您手机没有安装微信，请安装后使用该功能").show();
        }
    }

    /**
     * Parses the rawdata query parameter as JSON and copies its url and params into load_url and
     * key_params. For example, {"url":"u","params":"p"} gives load_url=u and key_params=p, and a
     * missing field becomes an empty string. A parse failure is logged and returns null; a null
     * uri throws before the try.
     */
    public static Bundle hanleUriToBundle(Uri uri) {
        String rawData = uri.getQueryParameter("rawdata");
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(rawData);
            String url = jsonObject.optString("url");
            String params = jsonObject.optString("params");
            bundle.putString("load_url", url);
            bundle.putString("key_params", params);
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A URL whose scheme contains a17middlestudent goes to the router unchanged, with the
     * navigation callback. Any other URL opens the yq_web page with the URL as load_url. Any
     * exception is logged and shows an invalid-address toast.
     */
    public static void linkUrlHostIsRouter(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (Utils.isStringContains(uri.getScheme(), "a17middlestudent")) {
                YQRouter.getIntance().build(url).navigation(context, getNavigationCallback());
            } else {
                YQRouter.getIntance().build("yq_web").withString("load_url", url).navigation(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YQZYToast.getCustomToast("无效的地址！").show();
        }
    }

    /**
     * Lets any app that handles ACTION_VIEW for the URL open it. Any failure, including no
     * handler, shows a launch-failed toast.
     */
    public static void openOtherApp(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            YQZYToast.getCustomToast("唤起失败～").show();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the string as epoch milliseconds and formats hour and minute in the device's default
     * time zone, so "0" gives 08:00 on a UTC+8 device. Null or non-numeric input returns an empty
     * string.
     */
    public static String timeStamp2HHmm(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            long lcc_time = Long.valueOf(timeStamp);
            return sdf.format(new Date(lcc_time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses like timeStamp2HHmm, but the pattern adds month and day, each followed by its Chinese
     * unit character, before the time.
     */
    public static String timeStamp2String(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        try {
            long lcc_time = Long.valueOf(timeStamp);
            return sdf.format(new Date(lcc_time));
        } catch (Exception e) {
            return "";
        }
    }
}
