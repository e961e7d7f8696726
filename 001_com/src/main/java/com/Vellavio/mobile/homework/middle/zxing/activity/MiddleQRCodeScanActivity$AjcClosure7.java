/*
 * Closure run by the SafeAspectJ around advice for onDestroy; it calls destroyScanner with the
 * stored activity and join point, shutting the inactivity timer before the superclass teardown.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure7
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure7(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    MiddleQRCodeScanActivity activity = (MiddleQRCodeScanActivity)this.state[0];
    MiddleQRCodeScanActivity.destroyScanner(activity, (JoinPoint)this.state[1]);
    return null;
  }
}
