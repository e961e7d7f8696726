/*
 * Turns a click from a DialogFactory dialog into the activity's back-press handling. onClick
 * builds a join point from the static part made once at class load. It hands this listener and the
 * join point, in an AjcClosure1, to SafeAspectJ's around advice, and the closure calls
 * handleBackClick.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$3
  implements DialogFactory.DialogOnClickListener
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$3(MiddleMathTakePictureActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$3.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$3", "", "", "", "void"), 389);
  }
  
  @Override
  public void onClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$3$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void handleBackClick(MiddleMathTakePictureActivity$3 listener, JoinPoint joinPoint)
  {
    // Delegates to onBackPressed, so whatever the activity does on back runs here too, rather than
    // a plain finish.
    listener.activity.onBackPressed();
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
