/*
 * Around closure for ApiUtils.localJsonToObjByType. run unpacks the context, file name, target
 * type and join point from the stored state, at the positions where they were packed, and returns
 * what parseLocalJson returns, which may be null.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;

import java.lang.reflect.Type;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApiUtilsLocalJsonClosure
  extends AroundClosure
{
  public ApiUtilsLocalJsonClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Context context = (Context)this.state[0];
    String localJsonFileName = (String)this.state[1];
    Type type = (Type)this.state[2];
    JoinPoint joinPoint = (JoinPoint)this.state[3];
    return ApiUtils.parseLocalJson(context, localJsonFileName, type, joinPoint);
  }
}
