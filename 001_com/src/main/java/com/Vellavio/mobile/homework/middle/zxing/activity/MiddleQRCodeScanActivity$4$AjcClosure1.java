/*
 * Closure the SafeAspectJ around advice runs for the beep player's completion callback; it passes
 * the listener, the MediaPlayer and the join point from its state array to rewindOnCompletion.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.media.MediaPlayer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleQRCodeScanActivity$4$AjcClosure1
  extends AroundClosure
{
  public MiddleQRCodeScanActivity$4$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    MiddleQRCodeScanActivity$4.rewindOnCompletion((MiddleQRCodeScanActivity$4)this.state[0], (MediaPlayer)this.state[1], (JoinPoint)this.state[2]);
    return null;
  }
}
