/*
 * Runnable that stops the fragment's pending load timeout and shows a result string through
 * updateErrorView with false. run goes through the same AspectJ path as the sibling runnables: a
 * join point built from runStaticPart, wrapped with this in the $24 closure, and handed to
 * SafeAspectJ's around advice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$24 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   /**
    * Passed unchanged to updateErrorView; this class never reads or alters it.
    */
   final String result;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$24(StudentAbstarctWebViewFragment fragment, String result) {
      this.fragment = fragment;
      this.result = result;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$24.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$24", "", "", "", "void"), 1105);
   }

   static final void runBody(StudentAbstarctWebViewFragment$24 runnable, JoinPoint point) {
      // Cancelling first drops any queued post of loadTimeoutRunnable from this handler, so that
      // post cannot run after the error view has been given this result.
      StudentAbstarctWebViewFragment.uiHandlerForTimeoutCancel().removeCallbacks(runnable.fragment.loadTimeoutRunnable);
      runnable.fragment.updateErrorView(false, runnable.result);
   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$24$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
