/*
 * Closure that the SafeAspectJ advice runs for the observer's onSuccess. State holds the observer,
 * the NoticeTeacherSetStudentNoResponseData and the join point, in that order, and run passes them
 * to showSuccessDialog, returning null because the method is void.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.middle.api.NoticeTeacherSetStudentNoResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUserInfoActivity$1$AjcClosure3 extends AroundClosure {
   public MiddleUserInfoActivity$1$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      MiddleUserInfoActivity$1.showSuccessDialog((MiddleUserInfoActivity$1)closureState[0], (NoticeTeacherSetStudentNoResponseData)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
