/*
 * An AspectJ around-closure. It unpacks its state array (listener, NetworkError, JoinPoint) and
 * runs YQZYApiRequest$1.handleError when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.NetworkError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQZYApiRequest$1$AjcClosure1 extends AroundClosure
{
  public YQZYApiRequest$1$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;YQZYApiRequest$1.handleError((YQZYApiRequest$1)state[0], (NetworkError)state[1], (JoinPoint)state[2]);return null;
  }
}
