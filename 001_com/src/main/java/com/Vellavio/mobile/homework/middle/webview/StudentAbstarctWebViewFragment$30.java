/*
 * Parses a JSON string of page options and, when it has a non-empty url, launches
 * StudentCommonWebViewActivity with those options as intent extras. run() does not do this work
 * itself. It builds an AspectJ join point and gives the aspect an around-closure, whose run()
 * calls back into openWebPage with this runnable. The fragment and the JSON text are captured at
 * construction and read only inside openWebPage.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$30 implements Runnable {
    /**
     * Static descriptor of run()'s execution, shared by every instance. It stays null until the
     * static initializer fills it.
     */
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;
    final String jsonParams;

    static {
        // Runs once when the class loads, so runJoinPoint is set before any run() call reads it.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$30(StudentAbstarctWebViewFragment fragment, String jsonParams) {
        this.fragment = fragment;
        this.jsonParams = jsonParams;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$30.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$30", "", "", "", "void"), 1297);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            // The closure carries {this, joinPoint}. Proceeding through the aspect's advice runs
            // openWebPage. Any Throwable that escapes the advice is rethrown unchecked by
            // sneakyThrow.
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$30$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Every parse or launch exception is caught and printed, so malformed JSON opens nothing
     * instead of crashing. Missing string keys read as empty strings through optString, and
     * missing boolean keys read as false.
     */
    static final void openWebPage(StudentAbstarctWebViewFragment$30 runnable, JoinPoint joinPoint) {
        try {
            JSONObject json = new JSONObject(runnable.jsonParams);
            String url = json.optString("url");
            String name = json.optString("name");
            String initParams = json.optString("initParams");
            String orientation = json.optString("orientation");
            String useNewCore = json.optString("useNewCore");
            boolean fullScreen = json.optBoolean("fullScreen");
            boolean closeHelp = json.optBoolean("closeHelp");
            String quitMsg = json.optString("quitMsg");
            String headers = json.optString("headers");
            String closeBtn = json.optString("closeBtn");
            // The current page stays open unless "page_viewable" is explicitly false
            boolean pageViewable = true;
            // The has() check keeps the default of true when the key is absent. optBoolean alone
            // would return false and close the current page.
            try {
                if (json.has("page_viewable")) {
                    pageViewable = json.optBoolean("page_viewable");
                }
            } catch (Exception ignored) {
            }
            // An empty url stops here: no intent is built and the current page stays open. For
            // example, {"name":"x"} launches nothing.
            if (!Utils.isStringEmpty(url)) {
                Intent intent = new Intent(runnable.fragment.getActivity(), StudentCommonWebViewActivity.class);
                if (!Utils.isStringEmpty(name) && name.startsWith("fairyland_app")) {
                    intent.putExtra("show_close_bt", true);
                }
                // Either condition alone requests full screen. For example, orientation "portrait"
                // with fullScreen true still sets full_screen, and orientation is passed through
                // unchanged on the next line.
                if (Utils.isStringEquals(orientation, "landscape") || fullScreen) {
                    intent.putExtra("full_screen", true);
                }
                intent.putExtra("orientation", orientation);
                intent.putExtra("key_params", initParams);
                intent.putExtra("load_url", url);
                intent.putExtra("new_web_core", useNewCore);
                intent.putExtra("closeHelp", closeHelp);
                intent.putExtra("quitMsg", quitMsg);
                intent.putExtra("load_url_header", headers);
                intent.putExtra("key_close_btn_pos", closeBtn);
                // The host activity finishes with a zero-duration transition, so it closes without
                // an exit animation before the new page is started from the fragment.
                if (!pageViewable) {
                    runnable.fragment.getActivity().finish();
                    runnable.fragment.getActivity().overridePendingTransition(0, 0);
                }
                runnable.fragment.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
