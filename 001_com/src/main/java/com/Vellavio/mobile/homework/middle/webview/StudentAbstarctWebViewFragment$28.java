/*
 * Runnable that creates a CheckNetUtils for the fragment's activity and calls checkAndOpenProxy on
 * it. run executes this through the same AspectJ join-point and closure path as the sibling
 * runnables, so SafeAspectJ's around advice wraps each call.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.checknetwork.CheckNetUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$28 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$28(StudentAbstarctWebViewFragment fragment) {
      this.fragment = fragment;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$28.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$28", "", "", "", "void"), 1192);
   }

   /**
    * A new CheckNetUtils instance is made on each run, with the activity read at that moment, so
    * no instance is reused between runs.
    */
   static final void runBody(StudentAbstarctWebViewFragment$28 runnable, JoinPoint point) {
      (new CheckNetUtils(runnable.fragment.getActivity())).checkAndOpenProxy();
   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$28$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
