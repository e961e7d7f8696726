/*
 * Back-button listener for the scan screen's header. Each click is wrapped in a join point and
 * passed through SafeAspectJ's around advice, whose closure calls finishIfConfirmed. The activity
 * finishes only when the reported type is 0. The static join-point descriptor is built once when
 * the class loads and reused for every click.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleQRCodeScanActivity$1
  implements MiddleCommonHeaderView.OnClickBackListener
{
  private static JoinPoint.StaticPart clickStaticPart;
  /**
   * Activity to finish, set once in the constructor.
   */
  final MiddleQRCodeScanActivity activity;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$1(MiddleQRCodeScanActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$1.class);
    clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$1", "int", "type", "", "void"), 91);
  }
  
  @Override
  public void onClickBackListener(int type)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, Conversions.intObject(type));
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      // The int is boxed because the closure's state array holds objects, and the array order must
      // match the casts in the closure's run.
      Object[] args = { this, Conversions.intObject(type), joinPoint };
      aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Passes on whatever the advice or body threw, checked or not, without wrapping it.
      throw rethrow(throwable);
    }
  }
  
  static final void finishIfConfirmed(MiddleQRCodeScanActivity$1 listener, int type, JoinPoint point)
  {
    // Any other type is ignored, so the screen stays open.
    if (type == 0) {
      listener.activity.finish();
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
