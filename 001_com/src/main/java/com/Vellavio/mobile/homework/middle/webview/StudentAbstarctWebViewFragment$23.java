/*
 * Runnable that restarts the fragment's load-timeout countdown. run builds an AspectJ join point
 * from runStaticPart, wraps itself and that point in the $23 closure, and passes the closure to
 * SafeAspectJ's around advice; the closure then calls runBody, which does the actual rescheduling.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reschedules the fragment's loadTimeoutRunnable by cancelling any pending copy and posting it again
 * after delayMillis.
 */
class StudentAbstarctWebViewFragment$23 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   final int delayMillis;

   static {
      // initJoinPoints runs once when the class loads, so runStaticPart is already set before any
      // run calls makeJP with it.
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$23(StudentAbstarctWebViewFragment fragment, int delayMillis) {
      this.fragment = fragment;
      this.delayMillis = delayMillis;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$23.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$23", "", "", "", "void"), 1090);
   }

   static final void runBody(StudentAbstarctWebViewFragment$23 runnable, JoinPoint point) {
      // removeCallbacks drops pending posts of loadTimeoutRunnable from its handler before the new
      // post, so the earlier deadline does not also fire; with delayMillis 3000, the timeout runs
      // about 3 s after this body runs.
      StudentAbstarctWebViewFragment.uiHandlerForRescheduleRemove().removeCallbacks(runnable.fragment.loadTimeoutRunnable);
      StudentAbstarctWebViewFragment.uiHandlerForReschedulePost().postDelayed(runnable.fragment.loadTimeoutRunnable, runnable.delayMillis);
   }

   @Override
   public void run() {
      try {
         // The join point records this instance as both the executing object and the target.
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$23$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // sneakyThrow throws by itself, so this throw is never reached; it only lets the compiler
         // see that run ends here.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
