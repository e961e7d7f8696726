/*
 * Retry handler installed on the error view when a first-page request fails. onClick passes a
 * closure to the SafeAspectJ aspect and then reports the click through SensorsDataAutoTrackHelper.
 * onRetryClickAdvice, reached through the closure, restarts loading from the first page.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMessageCenterActivity$4
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickPart = null;
  final MiddleMessageCenterActivity activity;

  static
  {
    initJoinPoint();
  }

  MiddleMessageCenterActivity$4(MiddleMessageCenterActivity activity)
  {
    this.activity = activity;
  }

  private static void initJoinPoint()
  {
    Factory factory = new Factory("MiddleMessageCenterActivity.java", MiddleMessageCenterActivity$4.class);
    onClickPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity$4", "android.view.View", "v",
        "", "void"), 266);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    try
    {
      JoinPoint point = Factory.makeJP(onClickPart, this, this, view);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = {this, view, point};
      aspect.aroundJoinPoint(new MiddleMessageCenterActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
      // The click is reported only after aroundJoinPoint returns normally; if it throws, the
      // report is skipped.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  static final void onRetryClickAdvice(MiddleMessageCenterActivity$4 listener, View view, JoinPoint point)
  {
    // This is the same call as a pull from the start: the page index goes back to 0, and
    // requestMessages calls errorView.show(1) right after sending the request.
    MiddleMessageCenterActivity.accessRequestMessages(listener.activity, true);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
