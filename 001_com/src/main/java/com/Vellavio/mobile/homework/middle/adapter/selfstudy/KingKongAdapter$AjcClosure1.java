/*
 * Unpacks the state array built by KingKongAdapter.convert and calls KingKongAdapter.bindItem with
 * it, so the binding happens when SafeAspectJ's around advice proceeds through this closure.
 */
package com.Vellavio.mobile.homework.middle.adapter.selfstudy;

import com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KingKongAdapter$AjcClosure1
  extends AroundClosure
{
  public KingKongAdapter$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    // The slot order must match convert: adapter, holder, item, then join point. A mismatch fails
    // these casts with ClassCastException.
    Object[] state = this.state;
    KingKongAdapter adapter = (KingKongAdapter)state[0];
    BaseViewHolder helper = (BaseViewHolder)state[1];
    SelfStudyInfo.IconInfo item = (SelfStudyInfo.IconInfo)state[2];
    KingKongAdapter.bindItem(adapter, helper, item, (JoinPoint)state[3]);
    return null;
  }
}
