/*
 * Carries a $5 listener, a String and the join point through SafeAspectJ's around advice. run
 * unpacks them by index 0, 1, 2 and calls $5.handleCompressSuccess, returning null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$5$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$5$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The String at index 1 is passed on as is, so a null stored there reaches
    // handleCompressSuccess as null.
    MiddleMathTakePictureActivity$5.handleCompressSuccess((MiddleMathTakePictureActivity$5)state[0], (String)state[1], (JoinPoint)state[2]);
    return null;
  }
}
