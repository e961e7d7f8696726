/*
 * Opens the enclosing activity's preview at the clicked position when an item in a
 * BaseQuickAdapter list is clicked, passing the click through the SafeAspectJ around advice first.
 * The class initializer builds the static join point. onItemClick turns it into a runtime join
 * point carrying the three click arguments and packs them with this listener into
 * MiddleTakePictureActivity$3$AjcClosure1. That closure's run calls selectItem.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$3 implements BaseQuickAdapter.OnItemClickListener {
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    final MiddleTakePictureActivity this$0;

    static {
        // Must run before any click; onItemClick reads onItemClickJoinPoint, which is null until
        // this call.
        initJoinPoints();
    }

    MiddleTakePictureActivity$3(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join point describing onItemClick for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$3.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$3",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 333);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The three callback arguments go in as an array in call order, with position boxed to
            // fit it.
            JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order this, adapter, view, position, join point matches the indices the closure
            // reads; for a click at position 2, state[3] holds Integer 2.
            Object[] args = {this, adapter, view, Conversions.intObject(position), point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves onItemClick unwrapped, checked ones included.
            throw rethrow(throwable);
        }
    }

    /**
     * Only position is used; the adapter and view are ignored, and the position goes to
     * openPreview with no bounds check here.
     */
    static final void selectItem(MiddleTakePictureActivity$3 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        listener.this$0.openPreview(position);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable; the RuntimeException return type never
        // yields a value.
        throw (T) thrown;
    }
}
