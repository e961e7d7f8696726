package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$5$AjcClosure3
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$5$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // state is {listener, String, String, joinPoint}. Swapping the two Strings would pass them to
    // handleCompressFailed reversed.
    MiddleMathTakePictureActivity$5.handleCompressFailed((MiddleMathTakePictureActivity$5)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
    return null;
  }
}
