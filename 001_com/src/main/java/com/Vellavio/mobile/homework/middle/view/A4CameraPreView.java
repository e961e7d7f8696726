/*
 * Draws a camera frame sized to A4 paper proportions, with an icon in each corner. onMeasure and
 * onDraw pack their arguments and a join point into a state array, wrap it in a closure and pass
 * it to the SafeAspectJ aspect. The closure's run then calls the static adjustMeasuredSize or
 * drawCornerIcons. Measuring stores the frame size in fields that drawing later reads.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.ScreenUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("ALL")
public class A4CameraPreView extends View {

    /**
     * Both are set once by the static initializer, and each onDraw or onMeasure call builds its
     * join point from them.
     */
    private static JoinPoint.StaticPart onDrawStaticPart = null;
    private static JoinPoint.StaticPart onMeasureStaticPart = null;

    private Paint paint;

    private Context context;

    /**
     * Frame size in pixels, set by adjustMeasuredSize. Both stay zero until the first measure
     * pass.
     */
    private float width;
    private float height;

    static {
        initStaticParts();
    }

    public A4CameraPreView(Context context) {
        this(context, null);
    }

    public A4CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
    }

    // Join point descriptions for the around-advice applied to onDraw and onMeasure
    private static void initStaticParts() {
        Factory factory = new Factory("A4CameraPreView.java", A4CameraPreView.class);
        onDrawStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDraw", "com.Vellavio.mobile.homework.middle.view.A4CameraPreView",
                "android.graphics.Canvas", "canvas", "", "void"), 40);
        onMeasureStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onMeasure", "com.Vellavio.mobile.homework.middle.view.A4CameraPreView",
                "int:int", "widthMeasureSpec:heightMeasureSpec", "", "void"), 56);
    }

    @Override
    @SuppressWarnings("all")
    protected void onDraw(Canvas canvas) {
        try {
            JoinPoint point = Factory.makeJP(onDrawStaticPart, this, this, canvas);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // OnDrawClosure.run reads this array by position, so the order view, canvas, join
            // point must match it.
            Object[] state = {this, canvas, point};
            aspect.aroundJoinPoint(new OnDrawClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. This throw exists only so the compiler accepts the
            // statement.
            throw rethrow(throwable);
        }
    }

    @Override
    @SuppressWarnings("all")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            JoinPoint point = Factory.makeJP(onMeasureStaticPart, this, this,
                    Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The specs are boxed for the object array. OnMeasureClosure unboxes indices 1 and 2
            // and reads the join point from index 3.
            Object[] state = {this, Conversions.intObject(widthMeasureSpec),
                    Conversions.intObject(heightMeasureSpec), point};
            aspect.aroundJoinPoint(new OnMeasureClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Draws the four corner icons of the camera frame
    static final void drawCornerIcons(A4CameraPreView view, Canvas canvas, JoinPoint point) {
        view.super$onDraw(canvas);
        // Until a measure pass sets height, only View.onDraw's output appears.
        if(view.height!=0){
            canvas.drawBitmap(BitmapFactory.decodeResource(view.getResources(),R.drawable.icon_left_top_camera), 0, 0, view.paint);
            // Right and bottom icons sit 28dp, converted to pixels, in from the right or bottom
            // edge.
            canvas.drawBitmap(BitmapFactory.decodeResource(view.getResources(),R.drawable.icon_right_top), view.width - ScreenUtil.dp2px(view.context,28f), 0, view.paint);
            canvas.drawBitmap(BitmapFactory.decodeResource(view.getResources(),R.drawable.icon_left_bottom), 0, view.height - ScreenUtil.dp2px(view.context,28f), view.paint);
            canvas.drawBitmap(BitmapFactory.decodeResource(view.getResources(),R.drawable.icon_right_bottom), view.width - ScreenUtil.dp2px(view.context,28f), view.height - ScreenUtil.dp2px(view.context,28f), view.paint);
        }

    }

    static final void adjustMeasuredSize(A4CameraPreView view, int widthMeasureSpec, int heightMeasureSpec, JoinPoint point) {

        view.height  = MeasureSpec.getSize(heightMeasureSpec);
        view.width = MeasureSpec.getSize(widthMeasureSpec);

        // A4纸的宽度与高度的比例,用于压缩照相框的大小以适当裁剪照片
        float tempWidth = view.height * 210f / 297f;
        // With width 1000 and height 1188, tempWidth is 840, which fits, so width narrows to 840.
        // With width 600 it does not fit, so height becomes 600*297/210, about 848.
        if (tempWidth > view.width) {
            view.width =  MeasureSpec.getSize(widthMeasureSpec);
            view.height = view.width * 297f / 210f;
            // Only the adjusted side gets an EXACTLY spec. The other side keeps the spec passed
            // in.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) view.height,
                    MeasureSpec.EXACTLY);
        } else {

            view.width = tempWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) tempWidth,
                    MeasureSpec.EXACTLY);
        }
        view.super$onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The unchecked cast lets a checked Throwable leave onDraw or onMeasure undeclared and
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static helpers cannot call super, so these bridges expose View's own onDraw and onMeasure to
     * them.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
