/*
 * Drives list refreshes from pull gestures: a pull at the start reloads from the first page, and a
 * pull at the end loads the next page. Each callback builds its join point from a static part
 * created once in the static initializer and hands a closure to the SafeAspectJ aspect. The paired
 * advice method is reached only through that closure and calls accessRequestMessages on the
 * activity with reset true or false.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.widget.ListView;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMessageCenterActivity$3
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  private static JoinPoint.StaticPart onPullStartPart = null;
  private static JoinPoint.StaticPart onPullEndPart = null;
  final MiddleMessageCenterActivity activity;

  static
  {
    initJoinPoints();
  }

  MiddleMessageCenterActivity$3(MiddleMessageCenterActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Both static parts come from one Factory and each names the callback whose execution it
   * describes, so onPullStartPart belongs with onPullStartToRefresh and onPullEndPart with
   * onPullEndToRefresh.
   */
  private static void initJoinPoints()
  {
    Factory factory = new Factory("MiddleMessageCenterActivity.java", MiddleMessageCenterActivity$3.class);
    onPullStartPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onPullStartToRefresh",
        "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity$3",
        "com.sybelio.library.pulltorefresh.PullToRefreshBase", "refreshView", "", "void"), 169);
    onPullEndPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onPullEndToRefresh",
        "com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity$3",
        "com.sybelio.library.pulltorefresh.PullToRefreshBase", "refreshView", "", "void"), 174);
  }

  @Override
  public void onPullStartToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    try
    {
      JoinPoint point = Factory.makeJP(onPullStartPart, this, this, refreshView);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = {this, refreshView, point};
      aspect.aroundJoinPoint(new MiddleMessageCenterActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  static final void onPullStartAdvice(MiddleMessageCenterActivity$3 listener, PullToRefreshBase refreshView, JoinPoint point)
  {
    // reset true sets the activity's page index back to 0, so the reply replaces the list instead
    // of being appended.
    MiddleMessageCenterActivity.accessRequestMessages(listener.activity, true);
  }

  @Override
  public void onPullEndToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    try
    {
      JoinPoint point = Factory.makeJP(onPullEndPart, this, this, refreshView);
      SafeAspectJ aspect = SafeAspectJ.aspectOf();
      Object[] args = {this, refreshView, point};
      aspect.aroundJoinPoint(new MiddleMessageCenterActivity$3$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  static final void onPullEndAdvice(MiddleMessageCenterActivity$3 listener, PullToRefreshBase refreshView, JoinPoint point)
  {
    // reset false pre-increments the page index; the reply is appended, and a failed request steps
    // the index back again.
    MiddleMessageCenterActivity.accessRequestMessages(listener.activity, false);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
