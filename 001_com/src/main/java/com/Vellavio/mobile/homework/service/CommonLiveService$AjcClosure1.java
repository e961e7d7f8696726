/*
 * Holds the arguments of one onOpenWebView call so the around advice can resume it, and run
 * unpacks that stored state to call the static openCommonWebView body.
 */
package com.Vellavio.mobile.homework.service;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonLiveService$AjcClosure1 extends AroundClosure {
  public CommonLiveService$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = getState();
    CommonLiveService.openCommonWebView((CommonLiveService) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
