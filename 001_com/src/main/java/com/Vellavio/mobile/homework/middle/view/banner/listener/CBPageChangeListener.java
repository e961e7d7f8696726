/*
 * Follows a ViewPager's page changes for a banner, switching indicator dot images to mark the
 * selected page and passing each event on to an optional outer listener. Each of the three
 * callbacks builds an AspectJ join point, packs itself and its arguments into a matching around
 * closure, and hands that to the SafeAspectJ aspect. When the advice proceeds, the closure calls a
 * static method here that does the real work. The static join point descriptors are built once,
 * when the class is initialised, before any callback can run.
 */
package com.Vellavio.mobile.homework.middle.view.banner.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Filled once by initStaticParts and passed to Factory.makeJP on every matching callback.
     */
    private static JoinPoint.StaticPart scrollStateChangedPart = null;
    private static JoinPoint.StaticPart pageScrolledPart = null;
    private static JoinPoint.StaticPart pageSelectedPart = null;

    /**
     * One indicator image per page, indexed by page position.
     */
    private ArrayList<ImageView> imageViews;

    /**
     * Drawable resource ids: slot 1 marks the selected page and slot 0 every other page, so the
     * array needs at least two entries.
     */
    private int[] indicatorDrawables;
    /**
     * Optional outer listener; while it is null, events only update the indicators.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    static {
        // Must run before any callback, because makeJP reads the descriptors set here.
        initStaticParts();
    }

    public CBPageChangeListener(ArrayList<ImageView> imageViews, int[] indicatorDrawables) {
        this.imageViews = imageViews;
        this.indicatorDrawables = indicatorDrawables;
    }

    // Join point descriptors used by the woven around advice.
    private static void initStaticParts() {
        Factory factory = new Factory("CBPageChangeListener.java", CBPageChangeListener.class);
        scrollStateChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageScrollStateChanged",
                "com.Vellavio.mobile.homework.middle.view.banner.listener.CBPageChangeListener", "int", "state", "",
                "void"), 24);
        pageScrolledPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageScrolled",
                "com.Vellavio.mobile.homework.middle.view.banner.listener.CBPageChangeListener", "int:float:int",
                "position:positionOffset:positionOffsetPixels", "", "void"), 29);
        pageSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageSelected",
                "com.Vellavio.mobile.homework.middle.view.banner.listener.CBPageChangeListener", "int", "index", "",
                "void"), 36);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            // The join point carries this instance as both this and target, with the state boxed
            // as its argument.
            JoinPoint point = Factory.makeJP(scrollStateChangedPart, this, this, Conversions.intObject(state));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The slot order (listener, state, join point) must match the order in which
            // AjcClosure1.run unpacks it.
            Object[] closureState = {this, Conversions.intObject(state), point};
            aspect.aroundJoinPoint(new CBPageChangeListener$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice is passed on unchanged, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Real body of onPageScrollStateChanged, reached through the closure; the join point argument
     * is not read here.
     */
    static final void dispatchScrollStateChanged(CBPageChangeListener listener, int state, JoinPoint point) {
        ViewPager.OnPageChangeListener pageChangeListener = listener.pageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            JoinPoint point = Factory.makeJP(pageScrolledPart, this, this,
                    new Object[]{Conversions.intObject(position), Conversions.floatObject(positionOffset),
                            Conversions.intObject(positionOffsetPixels)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The slots are listener, position, offset, pixels and join point, and AjcClosure3
            // reads them by these indexes.
            Object[] closureState = {this, Conversions.intObject(position), Conversions.floatObject(positionOffset),
                    Conversions.intObject(positionOffsetPixels), point};
            aspect.aroundJoinPoint(new CBPageChangeListener$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Real body of onPageScrolled; it only forwards to the outer listener when one is set.
     */
    static final void dispatchPageScrolled(CBPageChangeListener listener, int position, float positionOffset,
            int positionOffsetPixels, JoinPoint point) {
        ViewPager.OnPageChangeListener pageChangeListener = listener.pageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        try {
            JoinPoint point = Factory.makeJP(pageSelectedPart, this, this, Conversions.intObject(index));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {this, Conversions.intObject(index), point};
            aspect.aroundJoinPoint(new CBPageChangeListener$AjcClosure5(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Example with three dots and index 1: dot 1 gets drawable [1], and dots 0 and 2 get drawable
     * [0]. With an empty list, no dot is touched and the event is still forwarded. An index at or
     * past the list size makes get throw on the first pass, before the outer listener is told.
     */
    static final void notifyPageSelected(CBPageChangeListener listener, int index, JoinPoint point) {
        for (int i = 0; i < listener.imageViews.size(); i++) {
            listener.imageViews.get(index).setImageResource(listener.indicatorDrawables[1]);
            if (index != i) {
                listener.imageViews.get(i).setImageResource(listener.indicatorDrawables[0]);
            }
        }
        // Forwarding comes after the repaint, so the outer listener already sees the updated
        // indicators.
        ViewPager.OnPageChangeListener pageChangeListener = listener.pageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
        }
    }

    /**
     * Replaces any earlier listener, and null stops forwarding; each dispatch reads the field
     * afresh, so a change applies from the next event.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    // Rethrows any throwable from the advice without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original throwable is thrown as it
        // is. No value is ever returned, which lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
