/*
 * Applies page-requested chrome settings. It can hide the status bar on the host activity, sets
 * the header's visibility, and configures the header's right-hand button as either an image or
 * coloured text linked to rightUrl. All values are captured in the constructor and applied later
 * when run fires, which goes through an AspectJ join point, the $29 closure and SafeAspectJ's
 * around advice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$29 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   final boolean hideStatusBar;
   /**
    * Compared with "dark" by equals, so only that exact, case-sensitive value asks hideStatusBarBg
    * for the dark variant.
    */
   final String statusBarStyle;
   final boolean showHeader;
   final String rightText;
   final String rightImageUrl;
   final String rightUrl;
   final String rightTextColor;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$29(StudentAbstarctWebViewFragment fragment, boolean hideStatusBar, String statusBarStyle, boolean showHeader, String rightText, String rightImageUrl, String rightUrl, String rightTextColor) {
      this.fragment = fragment;
      this.hideStatusBar = hideStatusBar;
      this.statusBarStyle = statusBarStyle;
      this.showHeader = showHeader;
      this.rightText = rightText;
      this.rightImageUrl = rightImageUrl;
      this.rightUrl = rightUrl;
      this.rightTextColor = rightTextColor;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$29.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$29", "", "", "", "void"), 1224);
   }

   static final void runBody(StudentAbstarctWebViewFragment$29 runnable, JoinPoint point) {
      FragmentActivity activity;
      if(runnable.hideStatusBar) {
         activity = runnable.fragment.getActivity();
         // The status-bar step applies only when the host is a MyBaseFragmentActivity; any other
         // host skips it without error.
         if(activity != null && activity instanceof MyBaseFragmentActivity) {
            ((MyBaseFragmentActivity)activity).hideStatusBarBg(runnable.statusBarStyle.equals("dark"));
         }
      }

      MiddleCommonWebViewHeader header = runnable.fragment.getWebViewHeader();
      // A missing header skips every header step, but the status-bar change above has already been
      // applied.
      if(header != null) {
         // The right text is made visible first, and the branches below may hide it again.
         header.setRightTextVisibility(0);
         int visibility;
         if(runnable.showHeader) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         header.setVisibility(visibility);
         // The button needs the header shown, some content (rightText or rightImageUrl), and a
         // target (rightUrl or the fragment's needCallBack). For example, showHeader true,
         // rightText "Help", empty rightUrl and needCallBack false fall to the else branch, which
         // hides the right text.
         if(runnable.showHeader && (!Utils.isStringEmpty(runnable.rightText) || !Utils.isStringEmpty(runnable.rightImageUrl)) && (!Utils.isStringEmpty(runnable.rightUrl) || runnable.fragment.needCallBack)) {
            // When both an image URL and a text are given, the image wins and the text is hidden.
            if(!Utils.isStringEmpty(runnable.rightImageUrl)) {
               header.setRightImageUrl(runnable.rightImageUrl);
               header.setRightImageResource(0);
               header.setRightTextVisibility(8);
            } else {
               header.setRightText(runnable.rightText);
               header.setRightImageResource(0);
               header.setRightImageViewVisibility(8);
               // The colour comes from rightTextColor through ToolUtil.parseColor with -1 as its
               // second argument. The image branch sets no colour.
               header.setRightTextColor(ToolUtil.parseColor(runnable.rightTextColor, -1));
            }

            // Stored even when empty if needCallBack allowed entry: rightUrl "" with needCallBack
            // true sets rightButtonUrl to "".
            runnable.fragment.rightButtonUrl = runnable.rightUrl;
         } else {
            header.setRightTextVisibility(8);
         }
      }

   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$29$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
