/*
 * An AspectJ around-closure. It unpacks its state array (raw text, JoinPoint) and returns the
 * result of YQZYApiResponseData.parseRawDataBody.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQZYApiResponseData$AjcClosure1 extends AroundClosure
{
  public YQZYApiResponseData$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;Object result = YQZYApiResponseData.parseRawDataBody((String)state[0], (JoinPoint)state[1]);return result;
  }
}
