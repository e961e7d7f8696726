package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$5$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$5$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // state is {listener, String, joinPoint}; the one String goes to handleCompressSuccess, so the
    // order must match the caller's array.
    MiddleMathTakePictureActivity$5.handleCompressSuccess((MiddleMathTakePictureActivity$5)arrayOfObject[0], (String)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
