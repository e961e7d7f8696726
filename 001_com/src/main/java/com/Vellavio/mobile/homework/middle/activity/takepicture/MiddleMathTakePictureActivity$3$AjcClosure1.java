/*
 * Carries a $3 listener and its join point through SafeAspectJ's around advice. run unpacks them
 * in that order, calls $3.handleBackClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$3$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$3$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MiddleMathTakePictureActivity$3.handleBackClick((MiddleMathTakePictureActivity$3)state[0], (JoinPoint)state[1]);
    return null;
  }
}
