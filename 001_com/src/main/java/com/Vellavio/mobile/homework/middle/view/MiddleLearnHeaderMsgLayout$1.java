/*
 * Click listener created once per header item, holding the owning layout, the item's index and its
 * image view. onClick builds a join point and passes a closure to SafeAspectJ's aroundJoinPoint.
 * The closure calls applyOnClick, which forwards the index and view to the layout's
 * itemClickListener when one is set. After the advice returns normally, the click is passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleLearnHeaderMsgLayout$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJp;
    final MiddleLearnHeaderMsgLayout headerLayout;
    /**
     * Index of the item in the list given to setDataList; it is reported unchanged to onItemClick.
     */
    final int position;
    final AutoDownloadImgView itemView;

    static {
        initJoinPoints();
    }

    MiddleLearnHeaderMsgLayout$1(MiddleLearnHeaderMsgLayout headerLayout, int position, AutoDownloadImgView itemView) {
        this.headerLayout = headerLayout;
        this.position = position;
        this.itemView = itemView;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleLearnHeaderMsgLayout.java", MiddleLearnHeaderMsgLayout$1.class);
        // Builds the static part once per class for onClick(View), which every click reuses.
        onClickJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleLearnHeaderMsgLayout$1", "android.view.View", "v", "", "void"), 71);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJp, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match what MiddleLearnHeaderMsgLayout$1$AjcClosure1.run reads: listener,
            // view, join point.
            Object[] closureArgs = {this, view, joinPoint};
            aspect.aroundJoinPoint(new MiddleLearnHeaderMsgLayout$1$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
            // Runs only if aroundJoinPoint returns without throwing; an exception skips tracking
            // and is rethrown.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The listener field is read at click time, so a listener set after setDataList still receives
     * clicks. A null listener means the click is dropped.
     */
    static final void applyOnClick(MiddleLearnHeaderMsgLayout$1 clickListener, View view, JoinPoint joinPoint) {
        if (clickListener.headerLayout.itemClickListener != null) {
            clickListener.headerLayout.itemClickListener.onItemClick(clickListener.position, clickListener.itemView);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in the layout classes: the erased cast lets any Throwable
        // escape onClick.
        throw (T) thrown;
    }

}
