/*
 * Handles the other tip dialog choice: it dismisses the dialog and records a statistics event,
 * leaving the activity open, unlike $18. onClick builds a join point from the static part made at
 * class load, carrying the clicked View. It wraps this listener, the View and that join point in
 * an AjcClosure1 for SafeAspectJ's around advice, whose closure calls handleContinueClick. It then
 * reports the click to the Sensors Data auto-track helper.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.view.TipDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$19
  implements TipDialogFragment.OnItemClickInterface
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$19(MiddleMathTakePictureActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$19.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$19", "android.view.View", "v", "", "void"), 946);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
      // If the advice throws, trackViewOnClick below is skipped and the throwable reaches
      // sneakyThrow unchanged.
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$19$AjcClosure1(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void handleContinueClick(MiddleMathTakePictureActivity$19 listener, View view, JoinPoint joinPoint)
  {
    // dismissAllowingStateLoss does not throw when the activity's state has already been saved,
    // unlike dismiss. tipDialog must be non-null here, or this line throws a NullPointerException.
    listener.activity.tipDialog.dismissAllowingStateLoss();
    // Sent after the dismiss, so an exception from the dismiss also skips this event.
    SensorsDataAPIManager.getInstance().onlineStu_Photo_details("\u7ee7\u7eed\u62cd\u7167");
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
