/*
 * A one-row menu entry that inflates an icon, a label and a trailing show icon, fills them from
 * XML attributes, and reports taps on the show icon to a listener with the label's text. The
 * public setters and onClick do not touch the child views themselves. Each builds a closure
 * holding its arguments plus a runtime join point and hands both to SafeAspectJ's around advice.
 * The matching static apply or dispatch method does the real work when the advice proceeds. The
 * join point static parts are filled once in the static initializer, before any instance method
 * can use them.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddlePersonalCenterItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Set only through setFunctionClickListener and null until then; dispatchFunctionClick skips
     * the callback while it is null.
     */
    private MiddleOnFunctionClickListener functionClickListener;
    private AutoDownloadImgView functionImage;
    private TextView functionName;
    private ImageView functionShow;

    /**
     * Only the attribute constructor assigns this; initAttributes reads styled attributes through
     * it.
     */
    private Context context;

    /**
     * Calls only the superclass constructor; no layout is inflated and no child view fields are
     * bound here.
     */
    public MiddlePersonalCenterItemView(Context context) {
        super(context);
    }

    public MiddlePersonalCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this LinearLayout and the
        // returned view is this layout, so findViewById on it reaches the row's children.
        View view = inflater.inflate(R.layout.middle_personal_center_item, this, true);
        initAttributes(view, attrs);
    }

    private void initAttributes(View view, AttributeSet attrs) {
        // Reads the custom text and image attributes declared for this view; the TypedArray is
        // recycled right after the two reads and must not be used afterwards.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs,R.styleable.middle_FunctionAttrs);

        String name = typedArray.getString(R.styleable.middle_FunctionAttrs_middle_function_text);
        // Falls back to the pressed tab bar icon when the image attribute is absent; a missing
        // text attribute gives null, which TextView.setText shows as empty.
        int imageId = typedArray.getResourceId(R.styleable.middle_FunctionAttrs_middle_function_image,R.drawable.middle_tabbar_meicon_pressed);
        typedArray.recycle();

        functionImage = (AutoDownloadImgView) view.findViewById(R.id.middle_function_image) ;
        functionImage.setImageResource(imageId);

        functionName = (TextView) view.findViewById(R.id.middle_function_name);
        functionName.setText(name);

        functionShow = (ImageView) view.findViewById(R.id.middle_function_show) ;
        // Only the show icon reports clicks to this view's onClick, so taps on the row body or
        // label produce no function click.
        functionShow.setOnClickListener(this);
    }

    /**
     * Calls onFunctionClick with the label's current text only when the clicked view has the show
     * icon's id and a listener is set. For example, after setFunctionName with some value, a tap
     * on the show icon delivers that value. The join point argument is not read.
     */
    static final void dispatchFunctionClick(MiddlePersonalCenterItemView view, View layout, JoinPoint jp) {
        if (layout.getId() == R.id.middle_function_show) {
            if (null != view.functionClickListener) {
                view.functionClickListener.onFunctionClick(view.functionName.getText().toString());
            }
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        try {
            // The state order (this, view, join point) must match the casts in
            // DispatchClickClosure.run. Click tracking is called only after the advice call
            // returns, so a throw from the listener skips tracking.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$DispatchClickClosure(new Object[]{this, view, Factory.makeJP(onClickPart, this, this, view)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // Rethrows whatever the advice or the listener threw, checked throwables included,
            // without wrapping it.
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Receives the label text of the row whose show icon was tapped.
     */
    public interface MiddleOnFunctionClickListener {
        void onFunctionClick(String value);
    }

    static final void applyFunctionClickListener(MiddlePersonalCenterItemView view, MiddleOnFunctionClickListener listener, JoinPoint jp) {
        view.functionClickListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null makes later clicks skip the callback.
     */
    public void setFunctionClickListener(MiddleOnFunctionClickListener listener) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$ApplyClickListenerClosure(new Object[]{this, listener, Factory.makeJP(setClickListenerPart, this, this, listener)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static final void applyFunctionImage(MiddlePersonalCenterItemView view, int value, JoinPoint jp) {
        view.functionImage.setImageResource(value);
    }

    public void setFunctionImage(int res) {
        try {
            // The resource id is boxed twice: once as closure state that ApplyImageClosure
            // unboxes, and once as the join point's argument.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$ApplyImageClosure(new Object[]{this, Conversions.intObject(res), Factory.makeJP(setImagePart, this, this, Conversions.intObject(res))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passes the URL and default resource id unchanged to the image view's setUrl.
     */
    static final void applyFunctionImageUrl(MiddlePersonalCenterItemView view, String content, int defaultResourceId, JoinPoint jp) {
        view.functionImage.setUrl(content,defaultResourceId);
    }

    public void setFunctionImage(String content, int defaultResourceId) {
        try {
            // State order is view, URL, boxed default id, join point, matching the four casts in
            // ApplyImageUrlClosure.run.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$ApplyImageUrlClosure(new Object[]{this, content, Conversions.intObject(defaultResourceId), Factory.makeJP(setImageUrlPart, this, this, content, Conversions.intObject(defaultResourceId))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static final void applyFunctionName(MiddlePersonalCenterItemView view, String value, JoinPoint jp) {
        view.functionName.setText(value);
    }

    public void setFunctionName(String value) {
        try {
            // The label text set here is what dispatchFunctionClick later reports to the listener.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$ApplyNameClosure(new Object[]{this, value, Factory.makeJP(setNamePart, this, this, value)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * value reaches setVisibility unchanged, so it should be one of View's visibility constants
     * such as View.VISIBLE or View.GONE.
     */
    static final void applyFunctionShow(MiddlePersonalCenterItemView view, int value, JoinPoint jp) {
        view.functionShow.setVisibility(value);
    }

    public void setFunctionShow(int value) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePersonalCenterItemView$ApplyShowClosure(new Object[]{this, Conversions.intObject(value), Factory.makeJP(setShowPart, this, this, Conversions.intObject(value))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end the
        // method.
        throw (T) thrown;
    }


    /**
     * Filled by initJoinPoints in the static initializer; each public method reads its own part
     * when it builds the runtime join point.
     */
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart setClickListenerPart = null;
    private static JoinPoint.StaticPart setImagePart = null;
    private static JoinPoint.StaticPart setImageUrlPart = null;
    private static JoinPoint.StaticPart setNamePart = null;
    private static JoinPoint.StaticPart setShowPart = null;

    static {
        initJoinPoints();
    }

    // Join point descriptors for the woven methods
    private static void initJoinPoints() {
        // Each static part records one intercepted method: its kind, modifiers, declaring type,
        // parameter types and names, return type and a source line number.
        Factory factory = new Factory("MiddlePersonalCenterItemView.java", MiddlePersonalCenterItemView.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "android.view.View", "view", "", "void"), 61);
        setImagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFunctionImage", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "int", "functionImage", "", "void"), 75);
        setImageUrlPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFunctionImage", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "java.lang.String:int", "functionImage:defaultImage", "", "void"), 84);
        setNamePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFunctionName", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "java.lang.String", "functionName", "", "void"), 93);
        setShowPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFunctionShow", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "int", "functionVisible", "", "void"), 102);
        setClickListenerPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFunctionClickListener", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView", "com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView$MiddleOnFunctionClickListener", "listener", "", "void"), 111);
    }
}
