/*
 * Confirm-button listener for the dialog shown when scanned text is not sent to the in-app web
 * view. Each click builds a join point and passes through SafeAspectJ's around advice, whose
 * closure calls openUrlInBrowser. That method dismisses the dialog and sends an ACTION_VIEW intent
 * for the stored URL. If no activity can take it, a toast is shown and the camera preview restarts
 * so scanning can go on.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.content.Intent;
import android.net.Uri;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleQRCodeScanActivity$2
  implements DialogFactory.DialogOnClickListener
{
  private static JoinPoint.StaticPart clickStaticPart;
  final MiddleQRCodeScanActivity activity;
  /**
   * Scanned text captured when the dialog was built; it is parsed with Uri.parse only at click
   * time.
   */
  final String url;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$2(MiddleQRCodeScanActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$2.class);
    clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$2", "", "", "", "void"), 232);
  }
  
  @Override
  public void onClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = { this, joinPoint };
      aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
  
  static final void openUrlInBrowser(MiddleQRCodeScanActivity$2 listener, JoinPoint point)
  {
    // The dialog is dismissed first, so it closes whether or not the launch succeeds.
    listener.activity.dialog.dismiss();
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri content_url = Uri.parse(listener.url);
    intent.setData(content_url);
    try
    {
      // startActivity throws when no app handles the intent; the preview must be restarted then,
      // because showOpenUrlDialog closed the camera before showing the dialog.
      listener.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      YQZYToast.getCustomToast("打开失败！无法找到浏览器").show();
      listener.activity.restartPreview();
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
