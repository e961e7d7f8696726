/*
 * Holds the fragment, title and join point from onReceivedTitle; running it calls
 * onReceivedTitleAdvice, whose body is empty, and returns null.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure7 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure7(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onReceivedTitleAdvice((WebViewViewFragmentForService) state[0], (String) state[1], (JoinPoint) state[2]);
    return null;
  }
}
