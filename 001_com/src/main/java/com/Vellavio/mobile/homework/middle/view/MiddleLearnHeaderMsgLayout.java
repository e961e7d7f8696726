/*
 * Row of image buttons built from a list of header button beans. setDataList clears the children
 * and adds one AutoDownloadImgView per bean, sized and spaced in dp converted through dip2px. Each
 * view gets a MiddleLearnHeaderMsgLayout$1 listener carrying its index, so clicks reach the
 * ItemClickListener given to setOnItemClickListener. setOrientation is routed through
 * SafeAspectJ's aroundJoinPoint to applyOrientation by way of
 * MiddleLearnHeaderMsgLayout$AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleLearnHeaderMsgLayout extends LinearLayout {
    /**
     * Set by every constructor; dip2px, px2dip and setDataList read it to get resources and an
     * inflater.
     */
    private Context context;
    /**
     * Package-private so the per-item listener can read it directly; null means clicks are
     * ignored.
     */
    ItemClickListener itemClickListener;

    public MiddleLearnHeaderMsgLayout(Context context) {
        super(context);
        setContext(context);
    }

    public MiddleLearnHeaderMsgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public MiddleLearnHeaderMsgLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }
    private void setContext(Context context){
        this.context = context;
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel for positive input. For example, at
     * density 2.0, 5dp gives 10.5 and becomes 10; at density 1.5, 5dp gives 8.0 and becomes 8.
     */
    public int dip2px(float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
           return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px with the same rounding. For example, 30px at density 2.0 gives 15.5
     * and becomes 15.
     */
    public int px2dip(float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * A null list keeps the current buttons, while an empty list removes them all.
     */
    public void setDataList(List<MiddleLearnHeaderInfo.HeadButtonsBean> list){
        if (null == list) {
            return;
        }
        // 先将item清空
        removeAllViews();
        // Loop index i becomes the position reported to ItemClickListener, so positions match list
        // indexes.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LayoutInflater.from(context).inflate(R.layout.middle_learn_hearder_btn, null);
            AutoDownloadImgView view = new AutoDownloadImgView(context);
            view.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
            // Width stays WRAP_CONTENT while height is fixed to 30dp below. Every item, including
            // the first, gets a 10dp left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dip2px(10), 0, 0, 0);
            layoutParams.height = dip2px(30);
            layoutParams.weight = dip2px(30);
            view.setLayoutParams(layoutParams);
            // Added before the listener and URL are set, so the children's order follows the list
            // order.
            addView(view);
            view.setOnClickListener(new MiddleLearnHeaderMsgLayout$1(this, i, view));
            // The one-argument setUrl is called, so no default drawable is given for these
            // buttons.
            view.setUrl(list.get(i).getImg_url());
        }
    }
    /**
     * Replaces any previous listener; passing null turns off click forwarding.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Static part for the overridden setOrientation, built once in the static initializer.
     */
    private static JoinPoint.StaticPart setOrientationJp;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleLearnHeaderMsgLayout.java", MiddleLearnHeaderMsgLayout.class);
        setOrientationJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setOrientation", "com.Vellavio.mobile.homework.middle.view.MiddleLearnHeaderMsgLayout", "int", "orientation", "", "void"), 46);
    }

    @Override
    public void setOrientation(int orientation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setOrientationJp, this, this, Conversions.intObject(orientation));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The orientation is boxed with Conversions.intObject for both the join point and the
            // closure; the closure unboxes it before calling applyOrientation.
            Object[] closureArgs = {this, Conversions.intObject(orientation), joinPoint};
            aspect.aroundJoinPoint(new MiddleLearnHeaderMsgLayout$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Ignores the requested orientation and always lays out horizontally
    static final void applyOrientation(MiddleLearnHeaderMsgLayout layout, int orientation, JoinPoint joinPoint) {
        // superSetOrientation bypasses this override, so the call does not loop back.
        layout.superSetOrientation(LinearLayout.HORIZONTAL);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * position is the item's index in the list given to setDataList, and view is the clicked
     * AutoDownloadImgView.
     */
    interface ItemClickListener{
        void onItemClick(int position, View view);
    }

    /**
     * Gives the static applyOrientation a way to reach LinearLayout.setOrientation, since super
     * cannot be used from a static method.
     */
    private void superSetOrientation(int orientation) {
        super.setOrientation(orientation);
    }
}
