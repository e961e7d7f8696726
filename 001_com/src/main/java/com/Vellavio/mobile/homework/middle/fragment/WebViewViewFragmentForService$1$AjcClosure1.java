/*
 * Carries a header back click's listener, boxed click type and join point through SafeAspectJ;
 * running it unboxes the type and calls WebViewViewFragmentForService$1.onClickBackAdvice with
 * them.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WebViewViewFragmentForService$1$AjcClosure1 extends AroundClosure {
  public WebViewViewFragmentForService$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService$1.onClickBackAdvice((WebViewViewFragmentForService$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
