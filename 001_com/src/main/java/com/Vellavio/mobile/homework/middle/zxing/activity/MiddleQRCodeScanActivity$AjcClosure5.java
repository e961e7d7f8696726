package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure5
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure5(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    MiddleQRCodeScanActivity localMiddleQRCodeScanActivity = (MiddleQRCodeScanActivity)this.state[0];
    MiddleQRCodeScanActivity.pauseScanner(localMiddleQRCodeScanActivity, (JoinPoint)this.state[1]);
    return null;
  }
}
