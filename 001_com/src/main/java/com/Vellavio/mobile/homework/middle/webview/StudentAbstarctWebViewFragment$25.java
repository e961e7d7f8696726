/*
 * Applies a JSON header configuration from the page to the fragment's web-view header. A non-empty
 * ruleUrl is stored as rightButtonUrl and gives the right side a fixed string resource, and a
 * non-empty title replaces the centre text. Like its siblings, run reaches runBody only through an
 * AspectJ join point, the $25 closure and SafeAspectJ's around advice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$25 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   final String configJson;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$25(StudentAbstarctWebViewFragment fragment, String configJson) {
      this.fragment = fragment;
      this.configJson = configJson;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$25.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$25", "", "", "", "void"), 1120);
   }

   static final void runBody(StudentAbstarctWebViewFragment$25 runnable, JoinPoint point) {
      // Any exception, from JSON parsing or from the header calls, is swallowed. A malformed
      // configJson leaves the header unchanged, and a failure partway through leaves only the
      // earlier setters applied.
      try {
         JSONObject json = new JSONObject(runnable.configJson);
         // optString returns an empty string for a missing key, so absent fields fall into the
         // empty branches. For example, {"title":"Rules"} leaves rightButtonUrl as it was, calls
         // setImageVisible(0, 8) and sets the centre text to Rules.
         String ruleUrl = json.optString("ruleUrl");
         String title = json.optString("title");
         MiddleCommonWebViewHeader header = runnable.fragment.getWebViewHeader();

         if (!Utils.isStringEmpty(ruleUrl)) {
            // The URL is kept on the fragment, not on the header, and only a non-empty ruleUrl
            // overwrites it.
            runnable.fragment.rightButtonUrl = ruleUrl;
            header.setRightText(runnable.fragment.getString(R.string.middle_mall_detail_text));
            header.setRightTextColor(-1);
            header.setImageVisible(0, 0);
         } else {
            // With no ruleUrl, rightButtonUrl and the right text keep whatever values they already
            // had.
            header.setImageVisible(0, 8);
         }

         if (!Utils.isStringEmpty(title)) {
            header.setCenterText(title);
         }
      } catch (Exception e) {
      }
   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$25$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
