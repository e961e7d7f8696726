/*
 * Handles a tap on a message-list row. onClick packs itself, the view and a join point into a
 * closure for the SafeAspectJ aspect, and the real work happens in onClickAdvice once that closure
 * runs. The advice reads the row position from the view's tag and looks the message up in the
 * activity's adapter. It then picks a destination from the message type and its ext-info map,
 * using either the ssz_module service or the link router. A click analytics event follows unless
 * the advice returned early.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.Vellavio.mobile.homework.middle.util.BaseToolUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.text.DecimalFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMessageCenterActivity$1
  implements View.OnClickListener
{
  /**
   * Built once by the static initializer and reused for every click's join point.
   */
  private static JoinPoint.StaticPart onClickPart = null;
  final MiddleMessageCenterActivity activity;

  static
  {
    initJoinPoint();
  }

  MiddleMessageCenterActivity$1(MiddleMessageCenterActivity activity)
  {
    this.activity = activity;
  }

  private static void initJoinPoint()
  {
    Factory factory = new Factory("MiddleMessageCenterActivity.java", MiddleMessageCenterActivity$1.class);
    onClickPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity$1", "android.view.View", "v",
        "", "void"), 96);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    try
    {
      JoinPoint point = Factory.makeJP(onClickPart, this, this, view);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = {this, view, point};
      // onClickAdvice is reached only through this closure's run, so the row is handled only if
      // the aspect proceeds with it.
      aspect.aroundJoinPoint(new MiddleMessageCenterActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  static final void onClickAdvice(MiddleMessageCenterActivity$1 listener, View view, JoinPoint point)
  {
    // The tag must hold a boxed Integer row position, which is used directly as the list index.
    int index = (Integer) view.getTag();
    if ((listener.activity.messageAdapter != null) && (listener.activity.messageAdapter.getMessages() != null) && (listener.activity.messageAdapter.getMessages().size() > 0))
    {
      MiddleMessagePageData.MiddleMessage message = listener.activity.messageAdapter.getMessages().get(index);
      if (message == null) {
        return;
      }
      int paperType;
      if ((message.getExtInfo() != null) && (message.getExtInfo().get("paper_module_type") != null))
      {
        // The cast requires the map to hold a Double. DecimalFormat("0") turns it into a
        // whole-number string, so 31.0 becomes "31" and parses to 31; a missing key gives -1.
        double paperTypeDouble = (Double) message.getExtInfo().get("paper_module_type");
        paperType = Integer.parseInt(new DecimalFormat("0").format(paperTypeDouble));
      }
      else
      {
        paperType = -1;
      }
      // Paper type 31, or a message type of 1000, 1005, 1006 or 1007, goes to the homework branch
      // further down; every other message is routed by its type here.
      if ((paperType != 31) && (message.getType() != 1005) && (message.getType() != 1006) && (message.getType() != 1007) && (message.getType() != 1000))
      {
        if (message.getType() == 1008)
        {
          ((ISszService) ServiceCenterManager.getService("ssz_module")).goSmallTeacherPage(listener.activity);
        }
        else if (message.getType() == 1009)
        {
          // The answer detail opens only for links ending in student_upload_answer/detail whose
          // ext info has both answerId and serviceType; otherwise nothing opens, but the analytics
          // event still fires.
          if ((!Utils.isStringEmpty(message.getLinkUrl())) && (message.getLinkUrl().endsWith("student_upload_answer/detail")) && (message.getExtInfo() != null) && (message.getExtInfo().containsKey("answerId")) && (message.getExtInfo().containsKey("serviceType")))
          {
            String questionId = (String) message.getExtInfo().get("answerId");
            String serviceType = (String) message.getExtInfo().get("serviceType");
            ((ISszService) ServiceCenterManager.getService("ssz_module")).goAnswerDetailPage(listener.activity, questionId, serviceType);
          }
        }
        else
        {
          // Type 2004 and link-less messages return before the analytics event, so those clicks go
          // unreported.
          if (message.getType() == 2004) {
            return;
          }
          if (Utils.isStringEmpty(message.getLinkUrl())) {
            return;
          }
          //有链接直接跳链接
          BaseToolUtils.linkUrlHostIsRouter(listener.activity, message.getLinkUrl());
        }
      }
      else if ((message.getExtInfo() != null) && (message.getExtInfo().containsKey("paper_id")) && (message.getExtInfo().containsKey("paper_type")))
      {
        String examId = (String) message.getExtInfo().get("paper_id");
        // paper_type must also be a Double; it is truncated to int for goHomeworkPage, next to the
        // rounded paperType from above.
        double type = (Double) message.getExtInfo().get("paper_type");
        ((ISszService) ServiceCenterManager.getService("ssz_module")).goHomeworkPage(listener.activity, (int) type, examId, paperType, false);
      }
      else if (!Utils.isStringEmpty(message.getLinkUrl()))
      {
        //有链接直接跳链接
        BaseToolUtils.linkUrlHostIsRouter(listener.activity, message.getLinkUrl());
      }
      else if (message.getType() == 1008)
      {
        //如果没有链接，但是类型符合小助手页面的话，跳到小助手页面
        ((ISszService) ServiceCenterManager.getService("ssz_module")).goSmallTeacherPage(listener.activity);
      }
      SensorsDataAPIManager.getInstance().onlineEn_DictationCorrect_entranceClick("查看消息", message.getTitle());
    }
  }

  /**
   * Throws the given throwable unchanged; the unchecked cast to T lets a checked exception leave
   * onClick without being declared or wrapped.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
