/*
 * Around closure for BaseToolUtils$1.onArrival. run unpacks the callback, the postcard and the
 * join point from the state stored at construction, then calls onArrivalAdvice. It returns null
 * because the callback is void.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseToolUtilsCallbackOnArrivalClosure
  extends AroundClosure
{
  public BaseToolUtilsCallbackOnArrivalClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    BaseToolUtils$1 callback = (BaseToolUtils$1)this.state[0];
    Postcard postcard = (Postcard)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    BaseToolUtils$1.onArrivalAdvice(callback, postcard, joinPoint);
    return null;
  }
}
