/*
 * Listens for tap-to-focus on the camera view and only records a statistics event for it; no
 * focusing is done here. ontapToFocus builds a join point from the static part made at class load.
 * It passes this listener and that join point, in an AjcClosure1, to SafeAspectJ's around advice,
 * and the closure calls handleTapToFocus.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.wonderkiln.camerakit.CameraView;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$2
  implements CameraView.setOnTapToFocus
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$2(MiddleMathTakePictureActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$2.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ontapToFocus", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$2", "", "", "", "void"), 189);
  }
  
  @Override
  public void ontapToFocus()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$2$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  /**
   * Ignores both parameters; each tap sends the same two fixed strings to
   * StatisticUtil.onEventInfo.
   */
  static final void handleTapToFocus(MiddleMathTakePictureActivity$2 listener, JoinPoint joinPoint)
  {
    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_zoom");
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
