/*
 * Closure that LocalDataManager.getSessionKey hands to SafeAspectJ. Its run passes the join point
 * in state[0] to getSessionKeyAdvice and returns the stored session key.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocalDataManager$AjcClosure1
  extends AroundClosure
{
  public LocalDataManager$AjcClosure1(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    return LocalDataManager.getSessionKeyAdvice((JoinPoint)state[0]);
  }
}
