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
  final MiddleQRCodeScanActivity activity;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$1(MiddleQRCodeScanActivity paramMiddleQRCodeScanActivity)
  {
    this.activity = paramMiddleQRCodeScanActivity;
  }
  
  private static void initStaticParts()
  {
    Factory localFactory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$1.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$1", "int", "type", "", "void"), 91);
  }
  
  @Override
  public void onClickBackListener(int paramInt)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, Conversions.intObject(paramInt));
      SafeAspectJ localAspect = SafeAspectJ.aspectOf();
      Object[] arrayOfObject = { this, Conversions.intObject(paramInt), localJoinPoint };
      localAspect.aroundJoinPoint(new MiddleQRCodeScanActivity$1$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  static final void finishIfConfirmed(MiddleQRCodeScanActivity$1 listener, int type, JoinPoint point)
  {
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
