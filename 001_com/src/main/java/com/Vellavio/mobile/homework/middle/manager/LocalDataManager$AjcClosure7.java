/*
 * Closure that getUserPhoneNum hands to SafeAspectJ. Its run returns getUserPhoneAdvice's result,
 * which is an empty string when no user is loaded.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocalDataManager$AjcClosure7
  extends AroundClosure
{
  public LocalDataManager$AjcClosure7(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    return LocalDataManager.getUserPhoneAdvice((JoinPoint)state[0]);
  }
}
