/*
 * Closure that getWrongBookGuideStatus hands to SafeAspectJ. Its run boxes the boolean from
 * getWrongBookGuideAdvice with Conversions.booleanObject, because run must return an Object; the
 * caller unboxes it.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocalDataManager$AjcClosure3
  extends AroundClosure
{
  public LocalDataManager$AjcClosure3(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    return Conversions.booleanObject(LocalDataManager.getWrongBookGuideAdvice((JoinPoint)state[0]));
  }
}
