/*
 * Thumbnail click listener for the preview activity's bottom strip: tapping a thumbnail moves the
 * ViewPager to that image. The call passes through SafeAspectJ's around advice into
 * selectItemBody. Changing the pager item then fires the activity's page-change listener, which
 * updates currentPosition and the strip's selection.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 底部选中图片点击监听
 */
class MiddlePicturePreviewActivity$3 implements ItemClickListener {
    /**
     * Static part for onItemClick, filled once by the static initializer and shared by every
     * click.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$3(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$3.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$3", "android.view.View:int", "v:position", "", "void"), 164);
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this, v, Conversions.intObject(position));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, Conversions.intObject(position), point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void selectItemBody(MiddlePicturePreviewActivity$3 listener, View v, int position, JoinPoint joinPoint){
        // currentPosition is not written here. It follows through onPageSelected, which the pager
        // fires only when the item actually changes.
        listener.activity.viewPager.setCurrentItem(position);
        // Redraws every thumbnail. When the tapped item is already current, no page change fires,
        // and this redraw is the only effect.
        listener.activity.previewAdapter.notifyDataSetChanged();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
