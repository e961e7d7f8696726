/*
 * Completion listener for the scan beep player. When playback ends, the callback is wrapped in a
 * join point and handed to SafeAspectJ's around advice, whose closure calls rewindOnCompletion.
 * Seeking back to position 0 leaves the prepared player ready, so the next decode can call start
 * again without preparing it anew.
 */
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
  
  MiddleQRCodeScanActivity$4(MiddleQRCodeScanActivity activity)
  {
    this.activity = activity;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$4.class);
    completionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompletion", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$4", "android.media.MediaPlayer", "mediaPlayer", "", "void"), 352);
  }
  
  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    try
    {
      // The player is recorded as the join point's argument so the advice sees it alongside this
      // listener.
      JoinPoint joinPoint = Factory.makeJP(completionStaticPart, this, this, mediaPlayer);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = { this, mediaPlayer, joinPoint };
      aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
  
  static final void rewindOnCompletion(MiddleQRCodeScanActivity$4 listener, MediaPlayer mediaPlayer, JoinPoint point)
  {
    // Position is in milliseconds; the player stays prepared, so start can be called directly next
    // time.
    mediaPlayer.seekTo(0);
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
