package com.Vellavio.mobile.homework.middle.zxing.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleQRCodeScanActivity$1$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$1$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    paramArrayOfObject = this.state;
    MiddleQRCodeScanActivity$1.finishIfConfirmed((MiddleQRCodeScanActivity$1)paramArrayOfObject[0], Conversions.intValue(paramArrayOfObject[1]), (JoinPoint)paramArrayOfObject[2]);
    return null;
  }
}
