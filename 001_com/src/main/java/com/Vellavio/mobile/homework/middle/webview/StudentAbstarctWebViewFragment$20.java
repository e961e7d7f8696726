/*
 * Opens the share screen from JSON sent by the page, through a Runnable whose run is routed
 * through SafeAspectJ's around advice. openShare reads the share fields from the captured JSON and
 * places the image stream in a static field of MiddleShareActivity. It passes title, content, link
 * and icon as intent extras and starts that activity from the fragment.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$20 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String val$json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$20(StudentAbstarctWebViewFragment this$0, String json) {
        this.this$0 = this$0;
        this.val$json = json;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$20.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$20", "", "", "", "void"), 1025);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$20$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openShare(StudentAbstarctWebViewFragment$20 runnable, JoinPoint joinPoint) {
        try {
            // Malformed JSON throws here and is only printed, so no share screen opens and the
            // static image stream is left as it was.
            JSONObject jsonObj = new JSONObject(runnable.val$json);
            // optString returns an empty string for a missing key; for example a payload with only
            // a title still opens the screen, with empty content, link and icon.
            String mTitle = jsonObj.optString("title");
            String mContent = jsonObj.optString("content");
            String mSUrl = jsonObj.optString("url");
            String mSIconUrl = jsonObj.optString("icon");
            String mSImgStream = jsonObj.optString("imgStream");
            String mSImgType = jsonObj.optString("imgType");
            // The image stream travels through a static field rather than an extra, and is set
            // before startActivity so it is in place when the activity is launched; it keeps this
            // value until it is assigned again.
            MiddleShareActivity.imgStream = mSImgStream;
            Intent mIntent = new Intent(runnable.this$0.getActivity(), MiddleShareActivity.class);
            mIntent.putExtra("key_title", mTitle);
            mIntent.putExtra("key_content", mContent);
            mIntent.putExtra("key_share_url", mSUrl);
            mIntent.putExtra("key_share_icon", mSIconUrl);
            runnable.this$0.startActivity(mIntent);
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
