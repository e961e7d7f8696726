package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$16$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$16$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // state is {task, joinPoint}, matching the array built in run(); the casts rely on that order.
    Object[] arrayOfObject = this.state;
    MiddleMathTakePictureActivity$16.dismissLoading((MiddleMathTakePictureActivity$16)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
