/*
 * Around closure for BaseToolUtils$1.onLost. run takes the callback, the postcard and the join
 * point from state indexes 0 to 2, calls onLostAdvice, and returns null since the callback is
 * void.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseToolUtilsCallbackOnLostClosure
  extends AroundClosure
{
  public BaseToolUtilsCallbackOnLostClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    BaseToolUtils$1 callback = (BaseToolUtils$1)this.state[0];
    Postcard postcard = (Postcard)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    BaseToolUtils$1.onLostAdvice(callback, postcard, joinPoint);
    return null;
  }
}
