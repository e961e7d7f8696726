/*
 * ViewPager page-change listener that keeps the preview activity's selection in step with the
 * pager. Each callback builds a JoinPoint from a static part filled in the static initializer. It
 * boxes its arguments into an array and hands a closure to SafeAspectJ's around advice, which ends
 * in the matching static body method. Only the page-selected body does any work: it writes the new
 * index into the activity's currentPosition, marks it in the thumbnail adapter and scrolls the
 * strip to it. Both scroll bodies are empty.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import androidx.viewpager.widget.ViewPager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddlePicturePreviewActivity$1 implements ViewPager.OnPageChangeListener {
    /**
     * Static parts describing each callback's signature. The static initializer fills them once
     * per class load, and every later JoinPoint for that callback shares them.
     */
    private static JoinPoint.StaticPart onPageScrolledJoinPoint = null;
    private static JoinPoint.StaticPart onPageSelectedJoinPoint = null;
    private static JoinPoint.StaticPart onPageScrollStateChangedJoinPoint = null;
    /**
     * The activity whose fields the body methods read and write; the listener keeps no state of
     * its own.
     */
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$1(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        // The file name and class given to the Factory are what these join points report as their
        // source and declaring type.
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$1.class);
        onPageScrolledJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageScrolled", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$1", "int:float:int", "position:positionOffset:positionOffsetPixels", "", "void"), 89);
        onPageSelectedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageSelected", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$1", "int", "position", "", "void"), 93);
        onPageScrollStateChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageScrollStateChanged", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$1", "int", "state", "", "void"), 103);
    }

    /**
     * currentPosition is the index the activity's delete button removes, so it must track the
     * visible page. For example, swiping to page 2 sets currentPosition to 2, marks thumbnail 2 as
     * selected, scrolls the strip to it and redraws every thumbnail so the old highlight clears.
     */
    static final void onPageSelectedBody(MiddlePicturePreviewActivity$1 listener, int position, JoinPoint joinPoint){
        listener.activity.currentPosition = position;
        listener.activity.previewAdapter.setCurrentSelectPosition(position);
        listener.activity.recyclerView.smoothScrollToPosition(position);
        listener.activity.previewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            // The state value is boxed twice: once into the JoinPoint and once into the closure
            // array, whose order (listener, state, join point) AjcClosure5 reads back.
            JoinPoint point = Factory.makeJP(onPageScrollStateChangedJoinPoint, this, this, Conversions.intObject(state));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(state), point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$1$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked ones included, leave this void
            // method unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            // The three arguments go into the JoinPoint as one Object array. The closure array
            // then appends the JoinPoint last, where AjcClosure1 expects it.
            JoinPoint point = Factory.makeJP(onPageScrolledJoinPoint, this, this, new Object[]{Conversions.intObject(position), Conversions.floatObject(positionOffset), Conversions.intObject(positionOffsetPixels)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(position), Conversions.floatObject(positionOffset), Conversions.intObject(positionOffsetPixels), point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            JoinPoint point = Factory.makeJP(onPageSelectedJoinPoint, this, this, Conversions.intObject(position));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(position), point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Empty: partial scrolling changes nothing here, and the selection follows only
     * onPageSelected.
     */
    static final void onPageScrolledBody(MiddlePicturePreviewActivity$1 listener, int position, float positionOffset, int positionOffsetPixels, JoinPoint joinPoint){
    }

    static final void onPageScrollStateChangedBody(MiddlePicturePreviewActivity$1 listener, int state, JoinPoint joinPoint){
    }

    /**
     * The type parameter makes the cast throw count as unchecked, so a checked exception escapes
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
