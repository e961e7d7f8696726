/*
 * Around closure for ApiUtils.getJson. run ignores its argument array and reads the file name,
 * context and join point, in that order, from the state captured at construction, then calls
 * readAssetFile.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApiUtilsGetJsonClosure
  extends AroundClosure
{
  public ApiUtilsGetJsonClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    String fileName = (String)this.state[0];
    Context context = (Context)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    return ApiUtils.readAssetFile(fileName, context, joinPoint);
  }
}
