/*
 * Dismisses the activity's loading dialog when run. run builds a join point from the static part
 * created once at class load. It then passes this task with that join point, in an AjcClosure1, to
 * SafeAspectJ's around advice, whose closure calls dismissLoading.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$16
  implements Runnable
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$16(MiddleMathTakePictureActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$16.class);
    // Describes a public, no-argument, void run on this class; building it once here leaves only
    // the per-call join point to allocate in run.
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$16", "", "", "", "void"), 909);
  }
  
  @Override
  public void run()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$16$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void dismissLoading(MiddleMathTakePictureActivity$16 task, JoinPoint joinPoint)
  {
    // Passes an empty string, the same value $15 uses when it dismisses the dialog on its
    // detection-error path.
    task.activity.dismissLoadingDialog("");
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
