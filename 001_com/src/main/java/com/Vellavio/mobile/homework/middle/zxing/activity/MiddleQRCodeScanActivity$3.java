/*
 * Cancel-button listener for the open-link dialog. Each click passes through SafeAspectJ's around
 * advice, whose closure calls resumePreviewOnCancel. That method dismisses the dialog and calls
 * restartPreview. restartPreview reopens the camera driver and resumes the inactivity timer, which
 * showOpenUrlDialog had stopped, so the user can scan again.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleQRCodeScanActivity$3
  implements DialogFactory.DialogOnClickListener
{
  private static JoinPoint.StaticPart clickStaticPart;
  /**
   * Owning activity; this listener works through its package-private dialog field and
   * restartPreview.
   */
  final MiddleQRCodeScanActivity activity;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$3(MiddleQRCodeScanActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$3.class);
    clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$3", "", "", "", "void"), 247);
  }
  
  @Override
  public void onClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = { this, joinPoint };
      aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
  
  static final void resumePreviewOnCancel(MiddleQRCodeScanActivity$3 listener, JoinPoint point)
  {
    // dialog is set by showOpenUrlDialog before this listener can fire, so it is not null here.
    listener.activity.dialog.dismiss();
    listener.activity.restartPreview();
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
