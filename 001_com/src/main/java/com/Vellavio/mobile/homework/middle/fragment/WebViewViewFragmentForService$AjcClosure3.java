/*
 * Holds the fragment, view, Bundle and join point packed by onViewCreated; running it calls
 * onViewCreatedAdvice, casting each slot in the order that array was filled.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewViewFragmentForService$AjcClosure3 extends AroundClosure {
  public WebViewViewFragmentForService$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WebViewViewFragmentForService.onViewCreatedAdvice((WebViewViewFragmentForService) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
    return null;
  }
}
