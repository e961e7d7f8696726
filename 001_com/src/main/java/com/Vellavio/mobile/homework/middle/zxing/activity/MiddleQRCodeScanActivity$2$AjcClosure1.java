/*
 * Closure the SafeAspectJ around advice runs for the confirm click of MiddleQRCodeScanActivity$2;
 * it reads listener and join point from stored state.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$2$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$2$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    MiddleQRCodeScanActivity$2.openUrlInBrowser((MiddleQRCodeScanActivity$2)this.state[0], (JoinPoint)this.state[1]);
    return null;
  }
}
