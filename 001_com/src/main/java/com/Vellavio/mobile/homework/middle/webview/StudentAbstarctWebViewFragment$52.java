/*
 * Shares content from the web page through YQShareManager. run passes a closure over this runnable
 * and its join point to SafeAspectJ's around advice, and that closure calls shareContent.
 * shareContent parses the JSON, maps "platKey" to a platform number, and registers the fragment as
 * the share-success listener. It then shares decoded image bytes when both "imgStream" and
 * "imgType" are present, and otherwise shares title, content and url. Any exception inside
 * shareContent is printed and swallowed.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.text.TextUtils;

import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.Base64;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

//app内分享
class StudentAbstarctWebViewFragment$52 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$52(StudentAbstarctWebViewFragment fragment, String json) {
        this$0 = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$52.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$52", "", "", "", "void"),
                2472);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$52$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void shareContent(StudentAbstarctWebViewFragment$52 runnable, JoinPoint point) {
        try {
            JSONObject jsonObject = new JSONObject(runnable.json);
            // optString returns "" for a missing key, so every field here is non-null even when
            // the page omits it.
            String platKey = jsonObject.optString("platKey");
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String url = jsonObject.optString("url");
            jsonObject.optString("icon");
            String imageStream = jsonObject.optString("imgStream");
            String imageType = jsonObject.optString("imgType");
            YQShareManager shareManager = YQShareManager.getInstance();
            // The listener is set on the shared singleton before either share call, so the
            // fragment is the listener registered when the share starts.
            shareManager.setOnShareSuccessLinstener(runnable.this$0);
            int platform;
            // Mapping: "qzone" gives 2, "qq" gives 3, "weixinfeed" gives 1. Any other value,
            // including a missing key, gives 0.
            if ("qzone".equals(platKey)) {
                platform = 2;
            } else if ("qq".equals(platKey)) {
                platform = 3;
            } else if ("weixinfeed".equals(platKey)) {
                platform = 1;
            } else {
                "weixin".equals(platKey);
                platform = 0;
            }
            // The image branch needs both fields non-empty. With only "imgStream" set, the URL
            // share is used instead.
            if (!TextUtils.isEmpty(imageStream) && !TextUtils.isEmpty(imageType)) {
                // a data URI carries the base64 payload after its "base64," prefix
                byte[] imageBytes = Base64.decode(imageStream.toLowerCase().startsWith("data:image")
                        ? imageStream.split("base64,")[1] : imageStream, 0);
                shareManager.shareByImageBytes(runnable.this$0.getActivity(), platform, title, content, imageBytes);
            } else {
                shareManager.shareByUrl(runnable.this$0.getActivity(), platform, title, content, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
