/*
 * Carries a $16 task and its join point through SafeAspectJ's around advice. run unpacks them in
 * that order, calls $16.dismissLoading and returns null for the void body.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$16$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$16$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MiddleMathTakePictureActivity$16.dismissLoading((MiddleMathTakePictureActivity$16)state[0], (JoinPoint)state[1]);
    return null;
  }
}
