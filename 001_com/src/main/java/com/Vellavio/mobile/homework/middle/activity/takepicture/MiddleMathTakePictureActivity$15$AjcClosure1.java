/*
 * Carries a $15 task and its join point through SafeAspectJ's around advice. run unpacks them in
 * that order and calls $15.checkAndRecognizeImage, returning null because that body is void.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$15$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$15$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MiddleMathTakePictureActivity$15.checkAndRecognizeImage((MiddleMathTakePictureActivity$15)state[0], (JoinPoint)state[1]);
    return null;
  }
}
