package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.media.MediaPlayer;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleQRCodeScanActivity$4
  implements MediaPlayer.OnCompletionListener
{
  private static JoinPoint.StaticPart completionStaticPart;
  final MiddleQRCodeScanActivity activity;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$4(MiddleQRCodeScanActivity paramMiddleQRCodeScanActivity)
  {
    this.activity = paramMiddleQRCodeScanActivity;
  }
  
  private static void initStaticParts()
  {
    Factory localFactory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$4.class);
    completionStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCompletion", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$4", "android.media.MediaPlayer", "mediaPlayer", "", "void"), 352);
  }
  
  @Override
  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(completionStaticPart, this, this, paramMediaPlayer);
      SafeAspectJ localAspect = SafeAspectJ.aspectOf();
      Object[] arrayOfObject = { this, paramMediaPlayer, localJoinPoint };
      localAspect.aroundJoinPoint(new MiddleQRCodeScanActivity$4$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  static final void rewindOnCompletion(MiddleQRCodeScanActivity$4 listener, MediaPlayer mediaPlayer, JoinPoint point)
  {
    mediaPlayer.seekTo(0);
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
