/*
 * Handles a tip dialog item click by recording a statistics event, destroying the WebView held by
 * WebViewManager and finishing the activity. onClick builds a join point that carries the clicked
 * View. It hands this listener, the View and that join point, in an AjcClosure1, to SafeAspectJ's
 * around advice, whose closure calls handleExitClick. It then reports the click to the Sensors
 * Data auto-track helper.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.view.TipDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$18
  implements TipDialogFragment.OnItemClickInterface
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$18(MiddleMathTakePictureActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$18.class);
    // Signature for onClick(View v) returning void; the View parameter type and name here match
    // the extra argument passed to makeJP in onClick.
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$18", "android.view.View", "v", "", "void"), 953);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$18$AjcClosure1(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      // Runs only after aroundJoinPoint returns normally; a throwable from the advice skips this
      // tracking call and goes to sneakyThrow.
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void handleExitClick(MiddleMathTakePictureActivity$18 listener, View view, JoinPoint joinPoint)
  {
    // Logs the click under a fixed label before any teardown, so the event is sent before the
    // WebView is destroyed and the activity finishes.
    SensorsDataAPIManager.getInstance().onlineStu_Photo_details("\u9000\u51fa");
    WebViewManager.getIntance().destroyWebView();
    listener.activity.finish();
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
