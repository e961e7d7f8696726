package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$19$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$19$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // state is {listener, view, joinPoint}. Index 1 is the clicked View, so the order must match
    // onClick's array.
    Object[] arrayOfObject = this.state;
    MiddleMathTakePictureActivity$19.handleContinueClick((MiddleMathTakePictureActivity$19)arrayOfObject[0], (View)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
