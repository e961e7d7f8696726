package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$5$AjcClosure3
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$5$AjcClosure3(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // state is {listener, String, String, joinPoint}. Swapping the two Strings would pass them to
    // handleCompressFailure reversed.
    MiddleMathTakePictureActivity$5.handleCompressFailed((MiddleMathTakePictureActivity$5)arrayOfObject[0], (String)arrayOfObject[1], (String)arrayOfObject[2], (JoinPoint)arrayOfObject[3]);
    return null;
  }
}
