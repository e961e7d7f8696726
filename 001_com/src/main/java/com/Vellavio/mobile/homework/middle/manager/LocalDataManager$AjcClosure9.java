/*
 * Closure that getUserId2Long hands to SafeAspectJ. Its run boxes the long from
 * getUserIdLongAdvice with Conversions.longObject to fit run's Object return; the caller unboxes
 * it.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocalDataManager$AjcClosure9
  extends AroundClosure
{
  public LocalDataManager$AjcClosure9(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    return Conversions.longObject(LocalDataManager.getUserIdLongAdvice((JoinPoint)state[0]));
  }
}
