/*
 * Holds the fragment and its onResume join point; running it calls onResumeAdvice, which resumes
 * the superclass and then starts the duration report.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure11 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure11(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onResumeAdvice((WebViewViewFragmentForService) state[0], (JoinPoint) state[1]);
    return null;
  }
}
