/*
 * Loads the next message page when the list's last row becomes visible. onLastItemVisible hands a
 * closure to the SafeAspectJ aspect. onLastItemVisibleAdvice, run through that closure, asks the
 * activity for the next page only when the adapter already holds at least 10 messages.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMessageCenterActivity$2
  implements PullToRefreshAdapterViewBase.OnLastItemVisibleListener
{
  private static JoinPoint.StaticPart onLastItemVisiblePart = null;
  final MiddleMessageCenterActivity activity;

  static
  {
    initJoinPoint();
  }

  MiddleMessageCenterActivity$2(MiddleMessageCenterActivity activity)
  {
    this.activity = activity;
  }

  private static void initJoinPoint()
  {
    Factory factory = new Factory("MiddleMessageCenterActivity.java", MiddleMessageCenterActivity$2.class);
    onLastItemVisiblePart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onLastItemVisible",
        "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity$2", "", "", "", "void"), 160);
  }

  @Override
  public void onLastItemVisible()
  {
    try
    {
      JoinPoint point = Factory.makeJP(onLastItemVisiblePart, this, this);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = {this, point};
      aspect.aroundJoinPoint(new MiddleMessageCenterActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  static final void onLastItemVisibleAdvice(MiddleMessageCenterActivity$2 listener, JoinPoint point)
  {
    // 10 equals the activity's PAGE_SIZE. With 7 messages loaded no request goes out; with 10, the
    // activity increments its page index and requests the following page.
    if (listener.activity.messageAdapter.getCount() >= 10) {
      MiddleMessageCenterActivity.accessRequestMessages(listener.activity, false);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
