/*
 * Handles taps on the class list of MiddleClassSeleActivity. onItemClick packs its arguments and a
 * JoinPoint into a closure, lets SafeAspectJ run the real body onItemClick_aroundBody0 through
 * that closure, and then reports the tap to Sensors Data. The body either hands the tapped class
 * back to the caller and closes the activity, or shows a toast when the class cannot be joined.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleClassSeleActivity$1 implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution. The static initializer builds it once
     * through initJoinPoints, and every listener instance shares it.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    final MiddleClassSeleActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleClassSeleActivity$1(MiddleClassSeleActivity activity) {
        this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleClassSeleActivity.java", MiddleClassSeleActivity$1.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity$1",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 59);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order of this array is fixed: the closure reads state[0] as the listener,
            // state[1] to state[4] as the click arguments and state[5] as the join point.
            Object[] args = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onItemClick_aroundBody0(MiddleClassSeleActivity$1 listener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
        // Reads the activity's adapter field directly, so the adapter must exist before any click
        // arrives; initViews creates it before it registers this listener.
        MiddleClazzListItem.MiddleClazzInfoItem item = listener.this$0.adapter.getItem(position);
        // A null item is refused, and so is an item whose status flag is false. Only an open class
        // goes back to the caller, under the "sele_item" extra with RESULT_OK.
        if (item != null && item.isClazz_status()) {
            Intent intent = new Intent();
            intent.putExtra("sele_item", item);
            listener.this$0.setResult(Activity.RESULT_OK, intent);
            listener.this$0.adapter.setSele(item.getClazz_id());
            listener.this$0.finish();
        } else {
            // The toast tells the user that they cannot join and should contact their teacher.
            YQZYToast.getCustomToast("无法加入，请联系你的老师", true).show();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
