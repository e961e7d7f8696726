/*
 * Runnable that asks CollectDataUtil for location details, passing the fragment's activity and the
 * fragment itself. run wraps this call in an AspectJ join point and the $26 closure so that
 * SafeAspectJ's around advice surrounds it.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.datecollect.CollectDataUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$26 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   /**
    * Supplies both arguments to the location call: its activity and itself as the second
    * parameter.
    */
   final StudentAbstarctWebViewFragment fragment;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$26(StudentAbstarctWebViewFragment fragment) {
      this.fragment = fragment;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$26.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$26", "", "", "", "void"), 1151);
   }

   static final void runBody(StudentAbstarctWebViewFragment$26 runnable, JoinPoint point) {
      // getActivity is read when this runs, not when the runnable is built. A fragment that has
      // been detached by then passes null.
      CollectDataUtil.getLocationForDetail(runnable.fragment.getActivity(), runnable.fragment);
   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$26$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
