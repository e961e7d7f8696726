package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$4$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$4$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // state is {listener, joinPoint} in the order onClick() packed them; the casts rely on it.
    Object[] arrayOfObject = this.state;
    MiddleMathTakePictureActivity$4.handleBackClick((MiddleMathTakePictureActivity$4)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
