/*
 * Carries the service and join point of one onExitCourseRoom call, and run reads them from the
 * stored state in that order to call exitCourseRoom.
 */
package com.Vellavio.mobile.homework.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonLiveService$AjcClosure5 extends AroundClosure {
  public CommonLiveService$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = getState();
    CommonLiveService.exitCourseRoom((CommonLiveService) state[0], (JoinPoint) state[1]);
    return null;
  }
}
