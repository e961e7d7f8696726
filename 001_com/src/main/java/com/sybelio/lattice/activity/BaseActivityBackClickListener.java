/*
 * Click listener for the title back button that runs its click body through the SafeAspectJ around
 * advice. onClick builds a join point and passes a BaseActivityOnClickClosure to the aspect; the
 * closure's run calls proceedOnClick, which finishes the owning activity through clickback. After
 * the aspect returns, the click is reported to the Sensors Data auto-track helper. If the aspect
 * throws, that report is skipped and the throwable is rethrown unchanged.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseActivityBackClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickPart = null;
  final BaseActivity activity;

  static {
    initJoinPoints();
  }

  BaseActivityBackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("BaseActivity.java", BaseActivityBackClickListener.class);
    onClickPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.BaseActivity$1",
        "android.view.View", "v", "", "void"), 38);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
      SafeAspectJ.aspectOf().aroundJoinPoint(new BaseActivityOnClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  static final void proceedOnClick(BaseActivityBackClickListener listener, View view, JoinPoint joinPoint) {
    listener.activity.clickback();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
