/*
 * Closure the SafeAspectJ around advice runs for onCreate; it takes the activity, the
 * saved-instance Bundle (null on a first launch) and the join point from state and calls
 * initScanner.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    MiddleQRCodeScanActivity.initScanner((MiddleQRCodeScanActivity)closureState[0], (Bundle)closureState[1], (JoinPoint)closureState[2]);
    return null;
  }
}
