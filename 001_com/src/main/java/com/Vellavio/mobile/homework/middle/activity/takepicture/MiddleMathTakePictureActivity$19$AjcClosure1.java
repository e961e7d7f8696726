/*
 * Carries a $19 listener, the clicked View and the join point through SafeAspectJ's around advice.
 * run unpacks them by index 0, 1, 2 and calls $19.handleContinueClick, returning null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$19$AjcClosure1
  extends AroundClosure
{
  public MiddleMathTakePictureActivity$19$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MiddleMathTakePictureActivity$19.handleContinueClick((MiddleMathTakePictureActivity$19)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
