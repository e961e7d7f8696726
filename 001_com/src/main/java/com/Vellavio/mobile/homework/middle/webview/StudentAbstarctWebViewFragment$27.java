/*
 * Opens an image-picking and upload screen from a JSON parameter string sent by the page. runBody
 * parses the string, copies the upload URL, the album and camera flags and the upload parameter
 * object into Intent extras, and starts MiddleGetImageByHtmlActivity from the fragment. run routes
 * runBody through an AspectJ join point and the $27 closure under SafeAspectJ's around advice, as
 * the other fragment runnables do.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleGetImageByHtmlActivity;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$27 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   final String paramsJson;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$27(StudentAbstarctWebViewFragment fragment, String paramsJson) {
      this.fragment = fragment;
      this.paramsJson = paramsJson;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$27.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$27", "", "", "", "void"), 1164);
   }

   static final void runBody(StudentAbstarctWebViewFragment$27 runnable, JoinPoint point) {
      // An empty paramsJson skips everything, so no activity is started and nothing is reported
      // back.
      if(!Utils.isStringEmpty(runnable.paramsJson)) {
         try {
            JSONObject json = new JSONObject(runnable.paramsJson);
            String uploadUrl = json.optString("uploadUrlPath");
            // optBoolean gives false for a missing key, so {"uploadUrlPath":"/u","uploadPara":{}}
            // starts the activity with need_album and need_camera both false.
            boolean needAlbum = json.optBoolean("NeedAlbum");
            boolean needCamera = json.optBoolean("NeedCamera");
            // optJSONObject returns null when uploadPara is absent or not an object. The toString
            // call below then throws, the catch swallows it, and no activity starts.
            JSONObject uploadParams = json.optJSONObject("uploadPara");
            Intent intent = new Intent(runnable.fragment.getActivity(), MiddleGetImageByHtmlActivity.class);
            // The extras travel as plain string keys, so the receiving activity must read these
            // exact names.
            intent.putExtra("upload_request_url", uploadUrl);
            intent.putExtra("need_album", needAlbum);
            intent.putExtra("need_camera", needCamera);
            intent.putExtra("upload_request_parameter", uploadParams.toString());
            // Any failure from startActivity, for example when the fragment has no activity, is
            // caught below and dropped silently.
            runnable.fragment.startActivity(intent);
         } catch (Exception e) {
         }

      }
   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$27$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
