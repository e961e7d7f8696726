/*
 * An AspectJ around-closure. It unpacks its state array (listener, NetworkResponse, JoinPoint) and
 * runs YQZYApiRequest$1.handleResponse when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.NetworkResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class YQZYApiRequest$1$AjcClosure3 extends AroundClosure
{
  public YQZYApiRequest$1$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;YQZYApiRequest$1.handleResponse((YQZYApiRequest$1)state[0], (NetworkResponse)state[1], (JoinPoint)state[2]);return null;
  }
}
