/*
 * Closure for the profile-refresh success callback. run casts state index 0 to the listener, index
 * 1 to the UserInfo and index 2 to the join point, then calls handleFreshUserInfo.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$2$AjcClosure1 extends AroundClosure {
   public MiddleUserInfoActivity$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity$2.handleFreshUserInfo((MiddleUserInfoActivity$2)closureState[0], (UserInfo)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
