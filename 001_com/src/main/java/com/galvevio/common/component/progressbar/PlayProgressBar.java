/*
 * Draws a horizontal playback bar with a track, a buffered segment, a played segment, a round
 * draggable thumb and node markers at given durations. Durations map linearly to pixels as barLeft
 * + progressWidth * duration / totalDuration. That geometry is recomputed in each onDraw, so touch
 * handling and calculateNodeX use the values from the last draw. Pressing on the thumb starts a
 * drag: each move sets the play position relative to where the drag began, and lifting reports
 * onDragEnd then onSeek. Pressing elsewhere near a node reports onNodeClick. Setters store their
 * value and invalidate, and setPlayDuration clamps to [0, totalDuration].
 */
package com.galvevio.common.component.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvevio.common.R;

import java.util.List;

public class PlayProgressBar extends View{
    public List<Integer> getNodes(){
        return nodes;
    }

    public float getxOffset(){
        return xOffset;
    }

    public interface OnStatusListener{
        void onDrag(int duration);
        void onDragEnd();
        void onDragStart();
        void onNodeArrived(int duration, Point point);
        void onNodeClick(int duration, int x);
        void onSeek(int duration);
    }

    /**
     * Set from the canvas in onDraw; zero until the first draw.
     */
    private int viewWidth;
    private int viewHeight;
    private int barLeft;

    /**
     * Track width in pixels: view width minus one outer thumb radius on each side.
     */
    private int progressWidth;
    private int progressHeight;
    /**
     * Node positions in the same units as totalDuration; the list passed to setNodes is stored as
     * given.
     */
    private List<Integer>  nodes;

    private int backgroundColor;
    private int bufferColor;
    private int finishColor;

    private int nodeColor;
    private int nodeWidth;

    private int operatorInsideColor;
    private int operatorMiddleColor;
    private int operatorOutsideColor;
    private int operatorInsideRadius;
    private int operatorMiddleRadius;
    private int operatorOutsideRadius;

    /**
     * Kept within [0, totalDuration] by setPlayDuration.
     */
    private int playDuration;      //由 setPlayDuration 设置
    private int bufferDuration;    //由 setBufferDuration 设置
    private int totalDuration;
    /**
     * True from an ACTION_DOWN on the thumb until ACTION_UP; while it is true, drawOperator also
     * paints the outer ring.
     */
    private boolean dragging = false;
    private Paint paint;
    private OnStatusListener statusListener;
    /**
     * Touch area of the thumb, rebuilt on each draw; null before the first draw, so no drag can
     * start then.
     */
    private RectF operatorRectF;
    private float xOffset; // 视图相对屏幕的横向偏移
    /**
     * Drag distance is measured from this x, not from the previous move event.
     */
    private float touchDownX;

    /**
     * Each move adds its offset to this snapshot, so offsets do not accumulate across move events.
     */
    private int dragStartDuration;

    public PlayProgressBar(Context context){
        super(context);

        init(context, null);
    }

    public PlayProgressBar(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);

        init(context, attrs);
    }

    public PlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Example: barLeft 20, progressWidth 600, totalDuration 60000 and nodeDuration 15000 give 20 +
     * 150 = 170. The long cast keeps progressWidth * nodeDuration from overflowing int for long
     * durations.
     */
    public int calculateNodeX(int nodeDuration){
        int x = barLeft;
        if(totalDuration != 0){ // 有的时候totalDuration返回为0 需要排除
            x += (int)((long)progressWidth * nodeDuration / totalDuration);
        }
        return x;
    }

    public int getBufferDuration(){
        return bufferDuration;
    }

    public int getPlayDuration(){
        return playDuration;
    }

    public int getTotalDuration(){
        return totalDuration;
    }

    /**
     * Colours are read with getInteger and every attribute defaults to 0 when it is absent or
     * attrs is null; the paint is created in both cases.
     */
    public void init(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayProgressBar, 0, 0);

            backgroundColor = typedArray.getInteger(R.styleable.PlayProgressBar_background_color, 0);
            bufferColor = typedArray.getInteger(R.styleable.PlayProgressBar_buffer_color, 0);
            finishColor = typedArray.getInteger(R.styleable.PlayProgressBar_finish_color, 0);

            nodeColor = typedArray.getInteger(R.styleable.PlayProgressBar_node_color, 0);
            nodeWidth = typedArray.getDimensionPixelSize(R.styleable.PlayProgressBar_node_width, 0);

            operatorInsideColor = typedArray.getInteger(R.styleable.PlayProgressBar_operator_inside_color, 0);
            operatorMiddleColor = typedArray.getInteger(R.styleable.PlayProgressBar_operator_middle_color, 0);
            operatorOutsideColor = typedArray.getInteger(R.styleable.PlayProgressBar_operator_outside_color, 0);
            operatorInsideRadius = typedArray.getDimensionPixelSize(R.styleable.PlayProgressBar_operator_inside_radius, 0);
            operatorMiddleRadius = typedArray.getDimensionPixelSize(R.styleable.PlayProgressBar_operator_middle_radius, 0);
            operatorOutsideRadius = typedArray.getDimensionPixelSize(R.styleable.PlayProgressBar_operator_outside_radius, 0);

            progressHeight = typedArray.getDimensionPixelSize(R.styleable.PlayProgressBar_progress_bar_height, 0);
            typedArray.recycle();
        }
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        // Example: a 640 px wide canvas with an outer radius of 20 gives progressWidth 600 and
        // barLeft 20, so the thumb stays inside the view at either end.
        progressWidth = viewWidth - 2 * operatorOutsideRadius; // 左右各留出 operatorOutsideRadius
        barLeft = operatorOutsideRadius;

        // 画次序
        drawProgress(canvas);
        // The order sets the layering: the track is drawn first, then the thumb, and the nodes are
        // painted over the thumb.
        drawOperator(canvas);
        drawNodes(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height is forced to exactly twice the outer thumb radius, whatever the parent asks
        // for.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(2 * operatorOutsideRadius, MeasureSpec.EXACTLY));
    }

    private void setupPaint(){
        paint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        boolean handled = false;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // The view's left edge in screen coordinates, refreshed on every event and added to node x
        // for onNodeClick.
        xOffset = event.getRawX() - event.getX();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                // The null check covers touches that arrive before the first draw.
                if(operatorRectF != null && operatorRectF.contains(x, y)){
                    touchDownX = x;
                    dragging = true;

                    dragStartDuration = playDuration;
                    if(statusListener != null){
                        statusListener.onDragStart();
                    }
                    handled = true;
                }
                else if(statusListener != null){
                    // 点击位置落在节点附近时回调节点点击
                    if(nodes != null && !nodes.isEmpty()){
                        for(int duration: nodes){
                            int nodeX = calculateNodeX(duration);
                            // Hit window of two node widths on each side; for example, with
                            // nodeWidth 4 a press within 8 px counts. Every node in range fires,
                            // so close nodes can each report the same press.
                            if(x >= nodeX - 2 * nodeWidth && x <= nodeX + 2 * nodeWidth){
                                statusListener.onNodeClick(duration, nodeX + (int)xOffset);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(dragging){
                    float dx = x - touchDownX;
                    // Example: totalDuration 60000, progressWidth 600 and dx 30 give 3000; the
                    // cast truncates toward zero and setPlayDuration clamps the result.
                    int durationDiff = (int)(totalDuration * dx / progressWidth);
                    setPlayDuration(dragStartDuration + durationDiff);
                    if(statusListener != null){
                        statusListener.onDrag(playDuration);
                    }
                    handled = true;
                }
                break;
            // The final position is recomputed from the lift point before onDragEnd and onSeek are
            // reported.
            case MotionEvent.ACTION_UP:
                if(dragging){
                    float dx = x - touchDownX;
                    int durationDiff = (int)(totalDuration * dx / progressWidth);
                    setPlayDuration(dragStartDuration + durationDiff);
                    if(statusListener != null){
                        statusListener.onDragEnd();
                    }
                    if(statusListener != null){
                        statusListener.onSeek(playDuration);
                    }
                }
                // Always cleared, and the following redraw through setPlayDuration removes the
                // outer ring that is drawn only while dragging.
                dragging = false;
                setPlayDuration(playDuration);
                break;
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * onSeek receives the argument as passed, which can differ from the clamped playDuration.
     */
    public void seekTo(int duration){
        setPlayDuration(duration);
        if(statusListener != null){
            statusListener.onSeek(duration);
        }
    }

    public void setBufferDuration(int duration){
        this.bufferDuration = duration;
        invalidate();
    }

    public void setNodes(List<Integer> nodes){
        this.nodes = nodes;
        invalidate();
    }

    public void setOnStatusListener(OnStatusListener listener){
        this.statusListener = listener;
    }

    /**
     * Values below 0 become 0 and values above totalDuration become totalDuration; a later
     * setTotalDuration does not re-clamp the stored value.
     */
    public void setPlayDuration(int duration){
        if(duration < 0){
            duration = 0;
        }
        else if(duration > totalDuration){
            duration = totalDuration;
        }

        this.playDuration = duration;
        invalidate();
    }

    public void setTotalDuration(int duration){
        this.totalDuration = duration;
        invalidate();
    }

    /**
     * The thumb is three concentric circles, with the outer one drawn only during a drag; later
     * circles are painted over earlier ones.
     */
    private void drawOperator(Canvas canvas){
        Point playPos = getPlayPos();
        int x = playPos.x;
        int y = playPos.y;
        Paint paint = getOperatorBasePaint();

        if(dragging){
            paint.setColor(operatorOutsideColor);
            canvas.drawCircle(x, y, operatorOutsideRadius, paint);
        }

        paint.setColor(operatorMiddleColor);
        canvas.drawCircle(x, y, operatorMiddleRadius, paint);

        // 操作按钮的触摸区域
        int left = x - operatorMiddleRadius * 3 / 2;
        int right = x + operatorMiddleRadius * 3 / 2;
        // Rebuilt on each draw so the hit test follows the thumb as the play position changes.
        setOperatorRectF(new RectF(left, 0, right, getHeight()));

        paint.setColor(operatorInsideColor);
        canvas.drawCircle(x, y, operatorInsideRadius, paint);
    }

    private void drawNodes(Canvas canvas){
        if(nodes != null && !nodes.isEmpty()){
            canvas.save();
            // Centres the bar vertically; node x values are then relative to the translated origin
            // at barLeft.
            int top = (viewHeight - progressHeight) / 2;
            canvas.translate(barLeft, top);
            Paint paint = getNodeBasePaint();
            paint.setColor(nodeColor);

            // progressHeight / 2 is integer division, done before the result is widened to float.
            float radius = progressHeight / 2; // 椭圆弧状
            for(int duration: nodes){
                int x = totalDuration != 0 ? (int)((long)progressWidth * duration / totalDuration) : 0;
                canvas.drawRoundRect(new RectF(x - nodeWidth / 2,
                        0, x + nodeWidth / 2, progressHeight),
                        radius, radius, paint);
                // Fires on every draw in which playDuration exactly equals a node, so it can
                // repeat on later redraws. The point's x is in view coordinates, while its y is
                // half the bar height measured from the bar's top.
                if(duration == playDuration){
                    if(statusListener != null){
                        statusListener.onNodeArrived(duration,
                                new Point(x + barLeft, progressHeight / 2));
                    }
                }
            }
            canvas.restore();
        }
    }

    /**
     * The track, buffered and played segments are drawn as layered rounded rects from the bar's
     * left edge, each later one painted over the earlier ones.
     */
    private void drawProgress(Canvas canvas){
        canvas.save();

        int top = (viewHeight - progressHeight) / 2;
        canvas.translate(barLeft, top);
        Paint paint = getProgressBasePaint();

        float radius = progressHeight / 2; // 椭圆弧状

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(0, 0, progressWidth, progressHeight), radius, radius, paint);

        paint.setColor(bufferColor);
        int bufferX = 0;
        if(totalDuration != 0){ // 有的时候totalDuration返回为0 需要排除
            // The long cast prevents int overflow, as in calculateNodeX.
            bufferX = (int)((long)progressWidth * bufferDuration / totalDuration);
        }
        canvas.drawRoundRect(new RectF(0, 0, bufferX, progressHeight), radius, radius, paint);

        paint.setColor(finishColor);
        int x = 0;
        if(totalDuration != 0){
            x = (int)((long)progressWidth * playDuration / totalDuration);
        }
        canvas.drawRoundRect(new RectF(0, 0, x, progressHeight), radius, radius, paint);

        canvas.restore();
    }

    /**
     * Each base-paint getter resets the one shared Paint, so colour and style do not carry over
     * between the parts being drawn.
     */
    private Paint  getNodeBasePaint(){
        resetPaint();
        return paint;
    }

    private Paint getOperatorBasePaint(){
        resetPaint();
        return paint;
    }

    /**
     * Centre of the thumb: the x of the play position and the vertical middle of the view.
     */
    private Point getPlayPos(){
        int x = barLeft;
        if(totalDuration != 0){ // 有的时候totalDuration返回为0 需要排除
            x += (int)((long)progressWidth * playDuration / totalDuration);
        }
        return new Point(x, viewHeight / 2);
    }

    private Paint getProgressBasePaint(){
        resetPaint();
        return paint;
    }

    private void initPaint(){
        paint = new Paint();
        setupPaint();
    }

    /**
     * Paint.reset clears anti-aliasing as well, so it is set again.
     */
    private void resetPaint(){
        paint.reset();
        setupPaint();
    }

    /**
     * Keeps its own RectF and copies the values into it on each call.
     */
    private void setOperatorRectF(RectF operatorRectF){
        if(this.operatorRectF == null){
            this.operatorRectF = new RectF();
        }
        this.operatorRectF.set(operatorRectF);
    }
}
