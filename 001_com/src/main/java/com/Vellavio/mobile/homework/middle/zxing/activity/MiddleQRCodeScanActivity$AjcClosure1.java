package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    MiddleQRCodeScanActivity.initScanner((MiddleQRCodeScanActivity)arrayOfObject[0], (Bundle)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
