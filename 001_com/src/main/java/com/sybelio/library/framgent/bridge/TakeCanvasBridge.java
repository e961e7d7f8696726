/*
 * Opens the drawing panel for the page and reports its result back as JavaScript custom events.
 * takeCanvasPanel adds a save path, isDir and a guide flag to the page's JSON, then routes to
 * "showCanvas", falling back to CorrectDownloadActivity. It then installs a ScratchListener on
 * CorrectActivity whose error and succeed callbacks hand events to the caller's callback. Any
 * throwable during setup is printed and swallowed.
 */
package com.sybelio.library.framgent.bridge;

import android.app.Activity;

import com.sybelio.download.CacheManager;
import com.sybelio.library.framgent.BaseNativeCallJsFunctionName;
import com.sybelio.library.framgent.trigger.JsCustomEventMessage;
import com.sybelio.library.graffiti.CorrectActivity;
import com.sybelio.library.graffiti.CorrectDownloadActivity;
import com.sybelio.library.graffiti.ScratchListener;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import org.json.JSONObject;

public class TakeCanvasBridge {

    /**
     * 打开画板面板，画板结果通过回调以 js 事件通知页面
     */
    public static void takeCanvasPanel(final Activity activity, String value, final ITakeCanvasBridgeCallBack iTakeCanvasBridgeCallBack) {
        try {
            // The guide flag defaults to true and is cleared at the end of setup.
            boolean showGuide = SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "show_canvas_guide_h5", true);
            // The value must be JSON object text; otherwise the catch below takes over, nothing
            // opens and no event fires.
            JSONObject jsonObject = new JSONObject(value);
            jsonObject.put("savePath", CacheManager.getTmpCacheDirectory(activity));
            jsonObject.put("isDir", true);
            jsonObject.put("showGuide", showGuide);
            // The augmented JSON travels as one string extra under "params".
            YQRouter.getIntance().build("showCanvas").withString("params",jsonObject.toString()).navigation(activity, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    //本地跳转
                    YQRouter.getIntance().build(CorrectDownloadActivity.class).withBundle(postcard.getBundle()).navigation(activity);
                }

                @Override
                public void onArrival(Postcard postcard) {

                }
            });

            // The listener is set after navigation starts; the page's results arrive only through
            // it.
            CorrectActivity.setScratchListener(new ScratchListener() {

                @Override
                public void error(int code, String msg) {
                    // With a null callback the error is dropped.
                    if(iTakeCanvasBridgeCallBack != null){
                        try {
                            JSONObject jsonError = new JSONObject();
                            // The error payload has code 1 and msg formatted as message plus code
                            // in brackets, e.g. msg "fail" with code 404 gives "fail(404)". Any
                            // exception while building it is swallowed and no event is sent.
                            jsonError.put("code", 1);
                            jsonError.put("msg", msg + "(" + code + ")");
                            // Errors go out under the event name onScoreRecordProgress, not
                            // takeCanvasCallBack.
                            JsCustomEventMessage jsCustomEventMessage = JsCustomEventMessage.buildTriggerEvent("onScoreRecordProgress",
                                    new Object[]{jsonError});
                            iTakeCanvasBridgeCallBack.onCanvasCallBack(BaseNativeCallJsFunctionName.dispatchEventName,
                                    new Object[]{jsCustomEventMessage});
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void succeed(String path) {
                    if (iTakeCanvasBridgeCallBack != null) {
                        JSONObject json = new JSONObject();
                        try {
                            // On success the payload is code 0, an empty msg and the saved path.
                            json.put("code", 0);
                            json.put("msg", "");
                            json.put("path",path);
                        } catch (Exception e) {
                            // If filling the payload throws, code becomes 1 with the throwable's
                            // message, and the event below still fires.
                            try{
                                json.put("code", 1);
                                json.put("msg",
                                        Utils.getMessageInfoFromThrowable(e));
                            }catch (Exception e1){
                                e1.printStackTrace();
                            }
                        }
                        //触发eventName=takeCanvasCallBack
                        JsCustomEventMessage callBackMsg = JsCustomEventMessage.buildTriggerEvent("takeCanvasCallBack", new Object[]{json});
                        // Both outcomes reach the page as a single-argument dispatchEvent call.
                        iTakeCanvasBridgeCallBack.onCanvasCallBack(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{callBackMsg});
                    }
                }

                // Rotate, stroke-count and brush callbacks are ignored.
                @Override
                public void rotateClick() {

                }

                @Override
                public void strokeCount(int count) {

                }

                @Override
                public void brushClick(int position) {

                }
            });
            // Reached only if parsing and routing did not throw, so a failed call leaves the guide
            // flag unchanged.
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "show_canvas_guide_h5", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets the JavaScript function descriptor and its arguments; the implementer decides how and
     * where to run the call.
     */
    public interface ITakeCanvasBridgeCallBack {
        void onCanvasCallBack(NativeCallJsFunctionName function, Object[] params);
    }
}
