package com.Vellavio.mobile.homework.middle.zxing.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleQRCodeScanActivity$3
  implements DialogFactory.DialogOnClickListener
{
  private static JoinPoint.StaticPart clickStaticPart;
  final MiddleQRCodeScanActivity activity;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$3(MiddleQRCodeScanActivity paramMiddleQRCodeScanActivity)
  {
    this.activity = paramMiddleQRCodeScanActivity;
  }
  
  private static void initStaticParts()
  {
    Factory localFactory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$3.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$3", "", "", "", "void"), 247);
  }
  
  @Override
  public void onClick()
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this);
      SafeAspectJ localAspect = SafeAspectJ.aspectOf();
      Object[] arrayOfObject = { this, localJoinPoint };
      localAspect.aroundJoinPoint(new MiddleQRCodeScanActivity$3$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  static final void resumePreviewOnCancel(MiddleQRCodeScanActivity$3 listener, JoinPoint point)
  {
    listener.activity.dialog.dismiss();
    listener.activity.restartPreview();
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
