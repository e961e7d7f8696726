/*
 * Carries the raw string and join point packed by MiddleADsInfoResponseData.parseRawData. When the
 * around advice proceeds, it returns parseRawDataBody's result, which may be null.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleADsInfoResponseData$AjcClosure1
  extends AroundClosure
{
  public MiddleADsInfoResponseData$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    String rawData = (String)state[0];
    return MiddleADsInfoResponseData.parseRawDataBody(rawData, (JoinPoint)state[1]);
  }
}
