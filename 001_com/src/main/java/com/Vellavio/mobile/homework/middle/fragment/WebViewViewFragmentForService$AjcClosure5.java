/*
 * Holds the fragment, loaded URL and join point from onPageLoadSuccess; running it calls
 * onPageLoadSuccessAdvice, which lets the superclass handle the page and then calls
 * setOpenFilterUrl(true).
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure5 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onPageLoadSuccessAdvice((WebViewViewFragmentForService) state[0], (String) state[1], (JoinPoint) state[2]);
    return null;
  }
}
