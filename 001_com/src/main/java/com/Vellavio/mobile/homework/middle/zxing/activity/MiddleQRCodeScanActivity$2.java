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
  final String url;
  
  static
  {
    initStaticParts();
  }
  
  MiddleQRCodeScanActivity$2(MiddleQRCodeScanActivity paramMiddleQRCodeScanActivity, String paramString)
  {
    this.activity = paramMiddleQRCodeScanActivity;
    this.url = paramString;
  }
  
  private static void initStaticParts()
  {
    Factory localFactory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity$2.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity$2", "", "", "", "void"), 232);
  }
  
  @Override
  public void onClick()
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this);
      SafeAspectJ localAspect = SafeAspectJ.aspectOf();
      Object[] arrayOfObject = { this, localJoinPoint };
      localAspect.aroundJoinPoint(new MiddleQRCodeScanActivity$2$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  static final void openUrlInBrowser(MiddleQRCodeScanActivity$2 listener, JoinPoint point)
  {
    listener.activity.dialog.dismiss();
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri content_url = Uri.parse(listener.url);
    intent.setData(content_url);
    try
    {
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
