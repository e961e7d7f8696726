/*
 * Runs a check-then-recognize pass on an image carried by an event message, working against the
 * activity that created it. checkAndRecognizeImage first queues the loading dialog on the UI
 * thread, then decodes the image file and runs finder-pattern detection on it. A nonzero detection
 * result ends in an error report; otherwise the recognition result is stored on the activity and,
 * when its code is 0, message 3 goes to the activity's handler. run reaches that body only through
 * SafeAspectJ's around advice, via AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.sybelio.facedetection.FaceDetectionUtil;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$15
  implements Runnable
{
  private static JoinPoint.StaticPart staticPart = null;
  final MiddleMathTakePictureActivity activity;
  /**
   * Its mObject must be an Image; anything else fails the cast in checkAndRecognizeImage with a
   * ClassCastException.
   */
  final EventCenterManager.EventMessage eventMessage;
  
  static
  {
    initJoinPoints();
  }
  
  MiddleMathTakePictureActivity$15(MiddleMathTakePictureActivity activity, EventCenterManager.EventMessage eventMessage)
  {
    this.activity = activity;
    this.eventMessage = eventMessage;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$15.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$15", "", "", "", "void"), 845);
  }
  
  @Override
  public void run()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
      // The array order {this, joinPoint} must match the indexes AjcClosure1.run reads, or its
      // casts fail.
      SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleMathTakePictureActivity$15$AjcClosure1(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  static final void checkAndRecognizeImage(MiddleMathTakePictureActivity$15 task, JoinPoint joinPoint)
  {
    // runOnUiThread posts the dialog task when called off the UI thread and runs it at once when
    // already on it, so the dialog is shown whichever thread this body runs on.
    task.activity.runOnUiThread(new MiddleMathTakePictureActivity$15$1(task));
    Image image = (Image)task.eventMessage.mObject;
    // Any nonzero detection result stops here. The dialog is dismissed and
    // showAlbumRecognitionError is called with 4 instead of recognizing.
    if (FaceDetectionUtil.DetectFinderPatterns(BitmapFactory.decodeFile(image.fileName)) != 0)
    {
      task.activity.dismissLoadingDialog("");
      MiddleMathTakePictureActivity.showAlbumRecognitionError(task.activity, 4);
      return;
    }
    MiddleMathTakePictureActivity activity = task.activity;
    // The result goes into the activity field, not into the message, which carries only what = 3.
    activity.recognitionResult = MiddleMathTakePictureActivity.recognizeAlbumImage(activity, image);
    // A nonzero code returns here without dismissing the dialog or sending any message.
    if (task.activity.recognitionResult.resultCode != 0) {
      return;
    }
    Message message = new Message();
    message.what = 3;
    Handler handler = task.activity.mHandler;
    // With no handler the success message is dropped, and nothing else in this method reports
    // success.
    if (handler != null) {
      handler.sendMessage(message);
    }
  }
  
  // rethrows any throwable from the aspect without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
