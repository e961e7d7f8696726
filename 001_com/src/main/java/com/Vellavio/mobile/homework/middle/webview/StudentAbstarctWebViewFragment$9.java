/*
 * Opens the homework page described by a captured JSON string. run() passes a closure and its
 * static join point to the SafeAspectJ aspect. When the closure runs, it calls
 * openHomeworkPage_aroundBody0, which reads the homework fields, builds an intent for
 * MiddleHomeworkActivity and starts it from the fragment's activity. If the page is flagged as not
 * viewable, it first finishes that activity.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$9 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart;
    final StudentAbstarctWebViewFragment this$0;
    final String val$params;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$9.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$9", "", "", "", "void"), 577);
    }

    StudentAbstarctWebViewFragment$9(StudentAbstarctWebViewFragment this$0, String params) {
        this.this$0 = this$0;
        this.val$params = params;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void run() {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new StudentAbstarctWebViewFragment$9$AjcClosure1(new Object[]{this, Factory.makeJP(runStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openHomeworkPage_aroundBody0(StudentAbstarctWebViewFragment$9 runnable, JoinPoint joinPoint) {
        try {
            // Malformed JSON throws here and the outer catch prints it, so nothing opens. Missing
            // string keys come back as empty strings through optString.
            JSONObject jsonObj = new JSONObject(runnable.val$params);
            String homeworkId = jsonObj.optString("homework_id");
            String hwCardVariety = jsonObj.optString("hw_card_variety");
            String customHeaders = jsonObj.optString("headers");
            boolean isViewable = true;
            // page_viewable defaults to true. If the key is missing or not a boolean, getBoolean
            // throws, the error is printed and the default stays.
            try {
                isViewable = jsonObj.getBoolean("page_viewable");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(runnable.this$0.getActivity(), MiddleHomeworkActivity.class);
            intent.putExtra("key_homework_id", homeworkId);
            intent.putExtra("which_go_api", hwCardVariety);
            intent.putExtra("support_flag", 1);
            intent.putExtra("load_url_header", customHeaders);
            runnable.this$0.getActivity().overridePendingTransition(0, 0);
            // Example: {"homework_id":"42","page_viewable":false} finishes the current activity
            // with no transition animation, then starts the homework activity with id "42" and an
            // empty card type and headers.
            if (!isViewable) {
                runnable.this$0.getActivity().finish();
                runnable.this$0.getActivity().overridePendingTransition(0, 0);
            }
            runnable.this$0.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
