/*
 * Around closure for BaseToolUtils.getNavigationCallback. Its state holds only the join point,
 * which run passes to createNavigationCallback to build a new callback.
 */
package com.Vellavio.mobile.homework.middle.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseToolUtilsGetNavigationCallbackClosure
  extends AroundClosure
{
  public BaseToolUtilsGetNavigationCallbackClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    JoinPoint joinPoint = (JoinPoint)this.state[0];
    return BaseToolUtils.createNavigationCallback(joinPoint);
  }
}
