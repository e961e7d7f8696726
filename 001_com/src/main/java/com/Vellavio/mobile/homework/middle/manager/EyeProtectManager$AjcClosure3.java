/*
 * Closure that EyeProtectManager.onPause hands to SafeAspectJ. When run, it calls
 * handlePauseAdvice with the join point held in state[0] and returns null.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EyeProtectManager$AjcClosure3
  extends AroundClosure
{
  public EyeProtectManager$AjcClosure3(Object[] closureState)
  {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args)
  {
    EyeProtectManager.handlePauseAdvice((JoinPoint)state[0]);
    return null;
  }
}
