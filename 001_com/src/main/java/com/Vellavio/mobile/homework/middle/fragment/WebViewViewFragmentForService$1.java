/*
 * Back-click listener that the fragment installs on its web view header. Each click builds an
 * AspectJ join point, packs the listener, click type and join point into a closure and hands it to
 * SafeAspectJ's around advice. When the closure runs it calls onClickBackAdvice, which reads the
 * fragment's canShowDialog flag to either show the customer service dialog or finish the host
 * activity.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class WebViewViewFragmentForService$1 implements MiddleCommonWebViewHeader.OnClickBackListener{
    /**
     * Filled once by the static initializer, so every click can build its join point from it.
     */
    private static JoinPoint.StaticPart clickBackJoinPoint = null;
    final WebViewViewFragmentForService fragment;
    
    WebViewViewFragmentForService$1(WebViewViewFragmentForService fragment) { this.fragment = fragment;
    }
    static
    {InitJoinPoints();    }
    private static void InitJoinPoints(){
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("WebViewViewFragmentForService.java", WebViewViewFragmentForService$1.class);
        clickBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService$1", "int", "type", "", "void"), 39);
    }
  
    @Override
    public void onClickBackListener(int type) {
    	 JoinPoint joinPoint = Factory.makeJP(clickBackJoinPoint, this, this, Conversions.intObject(type));
         try {
     		SafeAspectJ aspect = SafeAspectJ.aspectOf();
     		Object[] args = new Object[3];
     		args[0] = this;
     		args[1] = Conversions.intObject(type);
     		// Slot order listener, type, join point must match what
     		// WebViewViewFragmentForService$1$AjcClosure1.run casts back.
     		args[2] = joinPoint;
     		aspect.aroundJoinPoint(new WebViewViewFragmentForService$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
     	} catch (Throwable throwable) {
     		throw rethrow(throwable);
     	}
    }
    
    /**
     * Throws the given throwable unchanged while typing it as unchecked, so checked exceptions
     * from the advice pass through onClickBackListener without a throws clause.
     */
    private static  <T extends Throwable> RuntimeException rethrow(Throwable thrown)
            throws T
          {
            throw (T) thrown;
          }
    static final void onClickBackAdvice(WebViewViewFragmentForService$1 listener, int type, JoinPoint point)
    {
      if (listener.fragment.canShowDialog)
      {
    	  listener.fragment.customerServiceDialog.showDialog();
      }
      else
      {
    	  listener.fragment.getActivity().finish();
      }
    }
}
