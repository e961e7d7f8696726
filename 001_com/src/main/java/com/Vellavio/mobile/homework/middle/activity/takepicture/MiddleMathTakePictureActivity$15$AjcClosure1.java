package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$15$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$15$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // state is {task, joinPoint} in the order run() packed them; the casts depend on that order.
    Object[] arrayOfObject = this.state;
    MiddleMathTakePictureActivity$15.checkAndRecognizeImage((MiddleMathTakePictureActivity$15)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
