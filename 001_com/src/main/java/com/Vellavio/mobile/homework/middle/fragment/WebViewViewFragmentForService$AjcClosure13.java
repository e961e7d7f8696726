/*
 * Holds the fragment and its onPause join point; running it calls onPauseAdvice, which pauses the
 * superclass and then ends the duration report.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure13 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure13(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onPauseAdvice((WebViewViewFragmentForService) state[0], (JoinPoint) state[1]);
    return null;
  }
}
