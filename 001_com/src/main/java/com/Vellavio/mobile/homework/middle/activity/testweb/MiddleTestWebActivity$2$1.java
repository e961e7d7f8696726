/*
 * Listens for the confirm button of the camera-permission dialog that MiddleTestWebActivity$2
 * builds. onClick wraps each click in a join point, made from the static part set up once at class
 * load, and passes a closure to SafeAspectJ's around advice. If the advice proceeds, the closure
 * calls onConfirmAdvice with this listener and the join point.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTestWebActivity$2$1 implements DialogFactory.DialogOnClickListener {
   private static JoinPoint.StaticPart onConfirmJoinPoint = null;
   final MiddleTestWebActivity$2 parent;

   static void initJoinPoints() {
      Factory factory = new Factory("MiddleTestWebActivity.java", MiddleTestWebActivity$2$1.class);
      onConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity$2$1", "", "", "", "void"), 152);
   }

   static {
      initJoinPoints();
   }

   MiddleTestWebActivity$2$1(MiddleTestWebActivity$2 parent) {
      this.parent = parent;
   }

   static final void onConfirmAdvice(MiddleTestWebActivity$2$1 listener, JoinPoint point) {
   }

   @Override
   public void onClick() {
      try {
         // No argument is added, which matches the onClick signature recorded in initJoinPoints
         // with no parameters.
         JoinPoint point = Factory.makeJP(onConfirmJoinPoint, this, this);
         SafeAspectJ aspect = SafeAspectJ.aspectOf();
         // Two slots, listener then join point, in the order the closure's run reads them.
         Object[] state = {this, point};
         aspect.aroundJoinPoint(new MiddleTestWebActivity$2$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
