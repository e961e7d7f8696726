/*
 * Shows the activity's loading dialog when run, reaching that activity through the $15 task that
 * created it. run builds a join point from the static part made once at class load and hands this
 * object and that join point, wrapped in a closure, to SafeAspectJ's around advice. The dialog
 * call itself sits in showLoadingDialogOnUi.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$15$1
  implements Runnable
{
  private static JoinPoint.StaticPart staticPart = null;
  /**
   * Set from $15.checkAndRecognizeImage, which passes itself, so its activity field is the
   * dialog's owner.
   */
  final MiddleMathTakePictureActivity$15 parentTask;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$15$1(MiddleMathTakePictureActivity$15 parentTask)
  {
    this.parentTask = parentTask;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$15$1.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$15$1", "", "", "", "void"), 848);
  }
  
  @Override
  public void run()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$15$1$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void showLoadingDialogOnUi(MiddleMathTakePictureActivity$15$1 task, JoinPoint joinPoint)
  {
    // Touches a dialog, so this must run on the UI thread; $15 hands this task to runOnUiThread
    // rather than calling it directly.
    task.parentTask.activity.showLoadingDialog();
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
