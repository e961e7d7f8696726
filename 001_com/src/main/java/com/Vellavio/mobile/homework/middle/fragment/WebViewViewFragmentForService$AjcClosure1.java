/*
 * Holds the fragment, the saved-state Bundle and the onCreate join point for SafeAspectJ; running
 * it calls WebViewViewFragmentForService.onCreateAdvice with them in the order onCreate stored
 * them.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure1 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onCreateAdvice((WebViewViewFragmentForService) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
