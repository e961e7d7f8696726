/*
 * Closure that setWrongBookGuideStatus hands to SafeAspectJ. Its run calls setWrongBookGuideAdvice
 * with the join point in state[0] and returns null.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocalDataManager$AjcClosure5
  extends AroundClosure
{
  public LocalDataManager$AjcClosure5(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    LocalDataManager.setWrongBookGuideAdvice((JoinPoint)state[0]);
    return null;
  }
}
