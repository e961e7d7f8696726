/*
 * Closure that the SafeAspectJ around advice runs for the back click of
 * MiddleQRCodeScanActivity$1; run ignores its argument and reads the stored state array instead.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleQRCodeScanActivity$1$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$1$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    args = this.state;
    // State order is listener, boxed int type, join point, the same order onClickBackListener
    // builds.
    MiddleQRCodeScanActivity$1.finishIfConfirmed((MiddleQRCodeScanActivity$1)args[0], Conversions.intValue(args[1]), (JoinPoint)args[2]);
    return null;
  }
}
