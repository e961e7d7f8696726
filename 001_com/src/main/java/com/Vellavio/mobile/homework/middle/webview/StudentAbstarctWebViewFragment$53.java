/*
 * Changes the audio player's tempo for a given URL. run hands a closure over this runnable and its
 * join point to SafeAspectJ's around advice, and that closure calls setPlaySpeed. setPlaySpeed
 * reads "url" and "playSpeed" from the JSON and, on Android 6.0 (API 23) or later, passes the URL
 * and the parsed float to AudioPlayManager.setTempo.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Build;

import com.sybelio.library.audioplayer1.AudioPlayManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

//设置播放器播放速度playSpeed
class StudentAbstarctWebViewFragment$53 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$53(StudentAbstarctWebViewFragment fragment, String json) {
        this$0 = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$53.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$53", "", "", "", "void"),
                2576);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$53$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setPlaySpeed(StudentAbstarctWebViewFragment$53 runnable, JoinPoint point) {
        try {
            JSONObject jsonObject = new JSONObject(runnable.json);
            String url = jsonObject.optString("url");
            // Read as a string and parsed below. A missing key yields "", which Float.parseFloat
            // rejects.
            String playSpeed = jsonObject.optString("playSpeed");
            // On devices below API 23 the parsed values are discarded and the tempo is left alone.
            // For example, {"url":"u","playSpeed":"1.5"} calls setTempo("u", 1.5f) only on API 23
            // or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioPlayManager.getInstance().setTempo(url, Float.parseFloat(playSpeed));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
