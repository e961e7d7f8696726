/*
 * Task that TextAdvertising posts two seconds after a touch ends. When run, it goes through the
 * SafeAspectJ around advice to flipToNext, which advances the flipper by one item and calls
 * startTurning, so timed flipping resumes when there is more than one item.
 */
package com.Vellavio.mobile.homework.middle.view;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TextAdvertising$1 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    /**
     * The view whose flipper this task advances; the reference is held while the task waits to
     * run.
     */
    final TextAdvertising advertising;

    TextAdvertising$1(TextAdvertising textAdvertising) {
        this.advertising = textAdvertising;
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new TextAdvertising$1$RunClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Shows the next ad and resumes automatic flipping.
    static final void flipToNext(TextAdvertising$1 task, JoinPoint joinPoint) {
        // Advances one item at once; startTurning then restarts timed flipping only if adCount is
        // above 1.
        task.advertising.flipper.showNext();
        task.advertising.startTurning();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Sets runJoinPoint once, when the class loads, before any run call uses it.
        Factory factory = new Factory("TextAdvertising.java", TextAdvertising$1.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","run","com.Vellavio.mobile.homework.middle.view.TextAdvertising$1","","","","void"),95);
    }
}
