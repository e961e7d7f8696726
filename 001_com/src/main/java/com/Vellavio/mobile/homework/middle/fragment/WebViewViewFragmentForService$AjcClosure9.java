/*
 * Holds the fragment and its onBackPressed join point; running it calls onBackPressedAdvice, which
 * shows the customer service dialog or finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure9 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure9(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onBackPressedAdvice((WebViewViewFragmentForService) state[0], (JoinPoint) state[1]);
    return null;
  }
}
