/*
 * Carries the raw string and join point packed by MiddleAdIncuserviewResponseData.parseRawData.
 * When the around advice proceeds, it returns what parseRawDataBody gives for them.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAdIncuserviewResponseData$AjcClosure1
  extends AroundClosure
{
  public MiddleAdIncuserviewResponseData$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    String rawData = (String)state[0];
    return MiddleAdIncuserviewResponseData.parseRawDataBody(rawData, (JoinPoint)state[1]);
  }
}
