/*
 * Closure run by the SafeAspectJ around advice for onBackPressed; it calls finishActivity with the
 * stored activity and join point, so a back press finishes the screen.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure9
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure9(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    MiddleQRCodeScanActivity.finishActivity((MiddleQRCodeScanActivity)this.state[0], (JoinPoint)this.state[1]);
    return null;
  }
}
