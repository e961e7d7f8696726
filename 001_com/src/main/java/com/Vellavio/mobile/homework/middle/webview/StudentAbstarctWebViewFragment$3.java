/*
 * Handles a voice request from the page. voiceJson is parsed with Gson into MIddleFromJSVoiceItem,
 * and when that item says to show, its id is stored on the fragment, startRecordingFragment is
 * called with it, and audioPlayBridge stops all audio. run reaches runBody through the AspectJ
 * join point, the $3 closure and SafeAspectJ's around advice, like the other runnables.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.bean.MIddleFromJSVoiceItem;
import com.sybelio.utils.GsonUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$3 implements Runnable {
   private static JoinPoint.StaticPart runStaticPart = null;
   final StudentAbstarctWebViewFragment fragment;
   final String voiceJson;

   static {
      initJoinPoints();
   }

   StudentAbstarctWebViewFragment$3(StudentAbstarctWebViewFragment fragment, String voiceJson) {
      this.fragment = fragment;
      this.voiceJson = voiceJson;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$3.class);
      runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$3", "", "", "", "void"), 427);
   }

   static final void runBody(StudentAbstarctWebViewFragment$3 runnable, JoinPoint point) {
      // Parsing sits outside the try below, so a Gson parse exception is not caught in runBody and
      // travels up through run.
      MIddleFromJSVoiceItem item = GsonUtils.getGsson().fromJson(runnable.voiceJson, MIddleFromJSVoiceItem.class);
      if(item.isShow()) {
         // Order matters: voiceId is set before recording starts. If startRecordingFragment
         // throws, voiceId stays set, the audio is not stopped, and the exception is dropped.
         try {
            runnable.fragment.voiceId = item.getId();
            StudentAbstarctWebViewFragment.startRecordingFragment(runnable.fragment, item);
            runnable.fragment.audioPlayBridge.stopAllAudios();
         } catch (Exception e) {
         }
      }

   }

   @Override
   public void run() {
      try {
         JoinPoint point = Factory.makeJP(runStaticPart, this, this);
         SafeAspectJ.aspectOf().aroundJoinPoint((new StudentAbstarctWebViewFragment$3$AjcClosure1(new Object[]{this, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
