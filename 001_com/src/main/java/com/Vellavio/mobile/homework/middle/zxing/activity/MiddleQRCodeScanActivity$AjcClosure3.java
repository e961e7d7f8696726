/*
 * Closure run by the SafeAspectJ around advice for onResume; it casts the stored activity and join
 * point and calls resumeScanner, which redoes camera and beep setup.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure3
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    MiddleQRCodeScanActivity activity = (MiddleQRCodeScanActivity)this.state[0];
    MiddleQRCodeScanActivity.resumeScanner(activity, (JoinPoint)this.state[1]);
    return null;
  }
}
