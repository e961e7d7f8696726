/*
 * Shows an image letterboxed inside the view and lets the user draw red freehand marks on it, pan
 * it, pinch-zoom it, rotate it, and tap small decorations drawn at the end of each mark. Every
 * event first passes through dispatchTouchEvent, which picks an inner mode from the pointer count,
 * movement beyond the touch slop and the public view mode. onTouchEvent then sends the event to
 * the draw, drag, zoom or tap handler for that mode. Mark points are stored as fractions of
 * imageRect, so drawing, getBitmap and hit testing rescale them against the current imageRect,
 * while baseMatrix carries pan, zoom and rotation for both drawing and the inverse touch mapping.
 * Drawing a mark's end also stores its clickable rectangles on the mark; later taps and long
 * presses test these and are reported through OnMessageBubbleClickedListener.
 */
package com.galvevio.student.main.screen.answer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.smallteacher.utils.DataUtil;
import com.galvevio.student.util.ColorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 手绘标注View
 */
public class ScrawlView extends View {
    /**
     * Hit-area codes passed to the listener and kept in clickTarget. hitTestBubble sets the first
     * five; TYPE_NONE means no hit, and TYPE_LONG_PRESS comes only from the long-press message.
     */
    public static final int TYPE_BUBBLE = 1;
    public static final int TYPE_ADD_TEXT = 2;
    public static final int TYPE_ADD_VOICE = 3;
    public static final int TYPE_LEAVE_MESSAGE = 4;
    public static final int TYPE_SEQUENCE = 5;

    public static final int TYPE_NONE = -1;
    public static final int TYPE_LONG_PRESS = -2;
    private static final String textButtonLabel = "添加文字";
    private static final String voiceButtonLabel = "添加语音";
    /**
     * Zoom limits checked by isScaleInRange as the ratio of the zoomed image diagonal to the
     * unzoomed one. Both bounds are exclusive.
     */
    private static final float MAX_SCALE = 2.5f;
    private static final float MIN_SCALE = 0.5f;
    /**
     * Pixel sizes are converted from dp once, when the class loads, through the shared
     * ResourcesManager.
     */
    private static final int CORNER_RADIUS = ResourcesManager.instance().dipToPx(4);
    private static final int BUBBLE_HEIGHT = ResourcesManager.instance().dipToPx(40);
    private static final int BUBBLE_WIDTH = ResourcesManager.instance().dipToPx(153);
    private static final int ICON_SIZE = ResourcesManager.instance().dipToPx(18);
    private static final int MARGIN_SMALL = ResourcesManager.instance().dipToPx(4);
    private static final int MARGIN_MEDIUM = ResourcesManager.instance().dipToPx(8);
    private static final int BUBBLE_COLOR = Color.parseColor("#FF4444");
    private static final int FOCUS_RADIUS_INNER = ResourcesManager.instance().dipToPx(5);
    private static final int FOCUS_RADIUS_OUTER = ResourcesManager.instance().dipToPx(12);
    private static final int BADGE_RADIUS = ResourcesManager.instance().dipToPx(8);
    private static final int FOCUS_COLOR = BUBBLE_COLOR;
    /**
     * Same red as the marks at 0.4 alpha, used for the outer ring of the focus halo.
     */
    private static final int FOCUS_HALO_COLOR = Color.parseColor(ColorUtil.calculateColorWithAlpha(0.4f, "#FF4444"));
    /**
     * drawMatrix is scratch space for a candidate transform, and savedMatrix is the snapshot taken
     * when a gesture starts. baseMatrix is the committed transform that onDraw applies and
     * mapTouchToImage inverts.
     */
    Matrix drawMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    Matrix baseMatrix;
    /**
     * downPoint anchors panning; midPoint is the pinch center captured when the second finger
     * lands.
     */
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Points of the stroke in progress, as fractions of imageRect. beanList holds finished marks
     * in drawing order, and their list positions are the mark ids passed to the listener.
     */
    List<ScrawlBean.TrackPoint> currentTrack;
    LinkedList<ScrawlBean> beanList;
    /**
     * Id of the mark last drawn with a focus halo; resetFocusState uses it to clear just that
     * mark.
     */
    private String focusedBeanId;
    private BitmapDrawable addTipIcon;
    private OnMessageBubbleClickedListener bubbleClickListener;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * innerMode is the per-gesture state chosen during touch handling. viewMode is the caller's
     * setting, which decides what a single-finger move turns into.
     */
    private InnerMode innerMode;
    private Mode viewMode;
    private int touchSlop;
    /**
     * Background thread that sleeps out the long-press delay; it is started and cleared from the
     * touch handlers.
     */
    private Thread longPressThread;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint bubbleBackgroundPaint;
    private Paint textPaint;
    private Drawable scrawlDrawable;
    /**
     * Intrinsic image size from updateDrawableSize. updateDisplayRect needs both values for the
     * aspect ratio and leaves imageRect empty while the height is zero.
     */
    private float drawableWidth;
    private float drawableHeight;
    private boolean isReady;
    /**
     * Rotation in degrees, kept in step with baseMatrix and read by mapTouchToImage to choose the
     * axis swap. rotate() steps it through 0, -90, -180 and -270; rotate(int) sets it to degrees %
     * 360.
     */
    private float rotationAngle;
    /**
     * Set when rotate(int) is called before the view has a size, so onMeasure applies that
     * rotation once dimensions exist.
     */
    private boolean needsRotateLayout;
    /**
     * Last known positions of the first and second pointers. During single-finger moves they stay
     * at the down point, so movement thresholds are measured from there.
     */
    private float lastX;
    private float lastY;
    private float secondLastX;
    private float secondLastY;
    /**
     * the point first touch the screen
     */
    private float downX;
    private float downY;
    private int initialBeanCount = 0;
    /**
     * Where the image sits inside the view in untransformed coordinates, as computed by
     * updateDisplayRect. getBitmap temporarily swaps it for the bitmap bounds.
     */
    private Rect imageRect = new Rect();

    private Rect viewRect = new Rect();

    /**
     * Hit area found by the latest hitTestBubble call; the tap handlers reset it to TYPE_NONE
     * after reporting.
     */
    private int clickTarget = TYPE_NONE;

    /**
     * Becomes true once the current stroke is committed on ACTION_UP; drawTrack checks it before
     * drawing end decorations.
     */
    private boolean hasFinishedStroke = false;

    /**
     * isFirstInit gates recording of initialBeanCount in notifyDataChanged. longPressReady is set
     * from the background thread just before the long-press message is posted.
     */
    private boolean isFirstInit = true;
    private boolean longPressReady = false;
    /**
     * Created with the looper of the thread that constructs the view, so the long-press callback
     * and the listener run there. Only message code 1 is handled.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (bubbleClickListener != null) {
                    // A long press reports no mark, passing TYPE_NONE as the id.
                    bubbleClickListener.onBubbleClicked(TYPE_LONG_PRESS, TYPE_NONE, ScrawlView.this);
                }
                // Clears longPressReady and drops the finished thread reference after the
                // callback.
                cancelLongPressThread();
            }
            return false;
        }
    });
    private RectF bubbleRect;
    private RectF leftTextRect;
    private RectF rightTextRect;
    private RectF leaveMessageRect;
    private RectF sequenceRect;

    /**
     * Starts in Mode.NONE, which none of the mode switches act on, until setViewMode is called;
     * innerMode stays null until the first touch.
     */
    public ScrawlView(Context context) {
        super(context);
        viewMode = Mode.NONE;
        currentTrack = new ArrayList<ScrawlBean.TrackPoint>();
        beanList = new LinkedList<>();
        strokePaint = new Paint();
        strokePaint.setColor(BUBBLE_COLOR);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is in raw pixels, not dp.
        float strokeWidth = 6;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        bubbleBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleBackgroundPaint.setStyle(Paint.Style.FILL);
        bubbleBackgroundPaint.setColor(Color.parseColor(ColorUtil.calculateColorWithAlpha(0.8f, "#000000")));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFFFFFFF);

        baseMatrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadAddTipIcon();
    }

    /**
     * Decoded once at construction and reused for the add icon of every mark.
     */
    private void loadAddTipIcon() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.solution_process_mark_add_tip_icon);
        addTipIcon = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Returns an x that centers text of the given width horizontally in a bubble, and a baseline
     * of half the bubble height plus half of (|ascent| minus descent). For example, with
     * BUBBLE_HEIGHT 40, ascent -30 and descent 8, the baseline is top + 20 + 11 = top + 31.
     */
    private float[] calcCenterPosition(float textWidth, float bubbleLeft, float bubbleTop) {
        float startX = bubbleLeft + (BUBBLE_WIDTH - textWidth) / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float startY = bubbleTop + (BUBBLE_HEIGHT / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2);
        return new float[]{startX, startY};
    }

    /**
     * Same baseline as calcCenterPosition, but the text's right edge sits 10 dp inside the
     * bubble's right edge.
     */
    private float[] calcTextRightPosition(float textWidth, float bubbleLeft, float bubbleTop) {
        int margin = ResourcesManager.instance().dipToPx(10);
        float startX = bubbleLeft + BUBBLE_WIDTH - textWidth - margin;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float startY = bubbleTop + (BUBBLE_HEIGHT / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2);
        return new float[]{startX, startY};
    }

    /**
     * The long press fires 500 ms after scheduling unless cancelLongPressThread interrupts the sleep
     * first, and an interrupted sleep sends no message. The message goes to uiHandler, which runs
     * on the thread that constructed the view.
     */
    private void scheduleLongPress() {
        cancelLongPressThread();
        longPressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    longPressReady = true;
                    uiHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    longPressReady = false;
                }
            }
        });
        longPressThread.start();
    }

    /**
     * Clears longPressReady first so the tap check in handleZoomTouch sees no pending long press;
     * the thread reference is dropped even if the thread has already finished.
     */
    private void cancelLongPressThread() {
        longPressReady = false;
        if (longPressThread != null && !longPressThread.isInterrupted()) {
            longPressThread.interrupt();
        }
        longPressThread = null;
    }

    /**
     * Called from onTouchEvent after dispatchTouchEvent has updated innerMode for this event. It
     * always returns true so the view keeps receiving the gesture; NONE, MULTI_POINTER and a null
     * mode reach no handler.
     */
    private boolean dispatchTouchByMode(MotionEvent event) {
        if (innerMode == InnerMode.PURE_DRAW || innerMode == InnerMode.MARK_DRAW) {
            handleDrawTouch(event);
        } else if (innerMode == InnerMode.DRAG) {
            handleDrag(event);
        } else if (innerMode == InnerMode.ZOOM || innerMode == InnerMode.PURE_VIEW) {
            handleZoomTouch(event);
        } else if (innerMode == InnerMode.CLICK || innerMode == InnerMode.SINGLE_POINTER) {
            handleSingleTap(event);
        }
        return true;
    }

    /**
     * Treats two fingers as panning when both moved the same way along some axis since their
     * recorded positions, and both moved more than the slop on x or on y. For example, y deltas of
     * 20 and 25 with a slop of 8 count as a drag; 20 and 5 do not.
     */
    private boolean isDragGesture(MotionEvent event) {
        boolean dragStart = false;
        float difY = event.getY(0) - lastY;
        float difX = event.getX(0) - lastX;

        float dif2Y = event.getY(1) - secondLastY;
        float dif2X = event.getX(1) - secondLastX;
        if ((difY > 0 && dif2Y > 0) || (difY < 0 && dif2Y < 0) || (difX > 0 && dif2X > 0) || (difX < 0 && dif2X < 0)) {
            boolean yDrag = Math.abs(difY) > touchSlop && Math.abs(dif2Y) > touchSlop;
            boolean xDrag = Math.abs(difX) > touchSlop && Math.abs(dif2X) > touchSlop;
            dragStart = yDrag || xDrag;
        }
        return dragStart;
    }

    /**
     * The displacement products are compared by magnitude, so the axis where both fingers moved
     * most decides. Example: x deltas +20 and -15 give -300, and y deltas 2 and 3 give 6, so this
     * is a zoom.
     */
    private boolean isZoomGesture(MotionEvent event) {
        //Fingers moving in opposite directions along the dominant axis mean a zoom.
        float x1 = event.getX(0) - lastX;
        float y1 = event.getY(0) - lastY;
        float x2 = event.getX(1) - secondLastX;
        float y2 = event.getY(1) - secondLastY;
        float w = x1 * x2;
        float h = y1 * y2;
        float result = Math.abs(w) > Math.abs(h) ? w : h;
        return result < 0;
    }

    /**
     * Straight-line distance between the first two pointers; callers use it as a scale base only
     * when it exceeds 10 px.
     */
    private float getPointerSpacing(MotionEvent event) {
        float xPointer = event.getX(0) - event.getX(1);
        float yPointer = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(xPointer * xPointer + yPointer * yPointer);
    }

    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * With one finger, switches mode once travel from the down point exceeds the slop. With two
     * fingers, cancels any pending long press and classifies the gesture as zoom or drag.
     */
    private void handleMoveTouch(MotionEvent event) {
        if (innerMode == InnerMode.SINGLE_POINTER || innerMode == InnerMode.CLICK) {
            updateModeOnMove(lastX, lastY, event);
        } else if (innerMode == InnerMode.MULTI_POINTER) {
            cancelLongPressThread();
            updateModeByPointers(event);
        }
    }

    /**
     * Shifts the rect left and up without resizing it, so its right edge stays within the image
     * width and its bottom within imageRect.bottom. The rect is changed in place and returned.
     * Example: with an image 800 px wide, a rect spanning 700 to 853 moves 53 px left, to 647 to
     * 800.
     */
    public RectF areaDetect(RectF rect) {
        float imageWidth = imageRect.right - imageRect.left;
        if (imageWidth < rect.right) {
            float diff = rect.right - imageWidth;
            rect.right = rect.right - diff;
            rect.left = rect.left - diff;
        }
        if (imageRect.bottom < rect.bottom) {
            float diff = rect.bottom - imageRect.bottom;
            rect.top = rect.top - diff;
            rect.bottom = rect.bottom - diff;
        }
        return rect;
    }

    /**
     * Does nothing when there are no marks; otherwise it also resets the first-load bookkeeping so
     * the next notifyDataChanged records a new initial count.
     */
    public void clearAllMark() {
        if (beanList != null && beanList.size() > 0) {
            beanList.clear();
            if (currentTrack != null && currentTrack.size() > 0) {
                currentTrack.clear();
            }
            resetIsFirstInitData();
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before onTouchEvent for every event and only updates gesture state; the event still
        // reaches onTouchEvent through super.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN always restarts as a single-pointer gesture, resets the pan anchor
                // to the current transform, and starts a fresh stroke with the down point, so a
                // later switch into a draw mode continues from it.
                lastX = event.getX();
                lastY = event.getY();
                innerMode = InnerMode.SINGLE_POINTER;
                downX = event.getX();
                downY = event.getY();
                drawMatrix.set(baseMatrix);
                savedMatrix.set(drawMatrix);
                downPoint.set(event.getX(), event.getY());
                hasFinishedStroke = false;
                currentTrack = new ArrayList<>();
                float[] ret = mapTouchToImage(event);
                float tX = ret[0];
                float tY = ret[1];
                ScrawlBean.TrackPoint trackPoint = new ScrawlBean.TrackPoint();
                trackPoint.setPoint(tX, tY);
                // Only points that TrackPoint.isIn accepts are kept.
                if (trackPoint.isIn()) {
                    currentTrack.add(trackPoint);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the long press and records both pointer positions as the
                // baseline for isZoomGesture and isDragGesture.
                if (event.getPointerCount() >= 2) {
                    innerMode = InnerMode.MULTI_POINTER;
                    cancelLongPressThread();
                    secondLastX = event.getX(1);
                    secondLastY = event.getY(1);
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                    pointerSpacing = getPointerSpacing(event);
                    // A spacing of 10 px or less is not used as a zoom base, so the pinch start
                    // stays as it was.
                    if (pointerSpacing > 10f) {
                        savedMatrix.set(drawMatrix);
                        computeMidpoint(midPoint, event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the gesture drops to NONE, and the remaining
                // finger does nothing until a new ACTION_DOWN.
                if (event.getPointerCount() == 2) {
                    secondLastY = secondLastX = -1;
                    innerMode = InnerMode.NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For a single finger, lastX and lastY still hold the down point, so this is the
                // total travel; travel of at least the slop cancels the long press.
                double moveLen = Math.sqrt(Math.pow(event.getX() - lastX, 2) + Math.pow(event.getY() - lastY, 2));
                if (moveLen >= touchSlop) {
                    cancelLongPressThread();
                }
                handleMoveTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                lastX = lastY = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Renders the image and all marks into a new ARGB_8888 bitmap sized to the drawable's bounds,
     * which realDraw sets to imageRect on each draw. imageRect becomes (0,0,width,height) during
     * the render so mark fractions scale to the whole bitmap, and baseMatrix is not applied, so
     * pan, zoom and rotation are left out. Returns null when there is no drawable or its bounds
     * are empty.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getScrawlDrawable();
        Bitmap bitmapBuffer = null;
        if (drawable != null && drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0) {
            int width = drawable.getBounds().width();
            int height = drawable.getBounds().height();
            bitmapBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapBuffer);
            Rect imageRectBackup = new Rect(imageRect);
            imageRect.set(0, 0, width, height);
            // A recycled bitmap is skipped because drawing it would throw; the result is then a
            // blank bitmap.
            if (drawable instanceof BitmapDrawable) {
                if (((BitmapDrawable) drawable).getBitmap().isRecycled() == false) {
                    realDraw(canvas);
                }
            } else {
                realDraw(canvas);
            }
            imageRect = imageRectBackup;
        }

        return bitmapBuffer;
    }

    /**
     * Returns, in list order, the marks whose upload id DataUtil.isLocalMark accepts; the list is
     * new but holds the same mark objects.
     */
    public List<ScrawlBean> getNewData() {
        List<ScrawlBean> localData = new ArrayList<>();

        for (int i = 0; i < beanList.size(); i++) {
            ScrawlBean b = beanList.get(i);
            if (DataUtil.isLocalMark(b.getUploadAnswerMarkId())) {
                localData.add(b);
            }

        }
        return localData;
    }

    /**
     * Builds a bubble-sized rect whose top-left corner lies at the given fractions of the image
     * width and height, measured from 0 rather than from imageRect's offset. Example: an 800x600
     * image with ratios 0.5 and 0.25 gives a corner at (400, 150).
     */
    public RectF getRoundRect(double centerXRatio, double centerYRatio) {
        RectF targetRect = new RectF();
        int width = imageRect.right - imageRect.left;
        int height = imageRect.bottom - imageRect.top;
        float left = (float) (width * centerXRatio);
        float top = (float) (height * centerYRatio);
        targetRect.set(left, top, left + BUBBLE_WIDTH, top + BUBBLE_HEIGHT);

        return targetRect;
    }

    /**
     * 获得要显示的对象
     */
    protected Drawable getScrawlDrawable() {
        return scrawlDrawable;
    }

    /**
     * Returns the live list, so changes made by the caller show up on the next draw.
     */
    public LinkedList<ScrawlBean> getTrackPointLists() {
        return beanList;
    }

    /**
     * Replaces all marks with the given list and drops the stroke in progress; null just clears.
     * initialBeanCount comes only from the first non-null list after construction or after
     * resetIsFirstInitData.
     */
    public void notifyDataChanged(List<ScrawlBean> dataList) {
        beanList.clear();
        currentTrack.clear();
        if (dataList != null) {
            beanList.addAll(dataList);
            if (isFirstInit) {
                isFirstInit = false;
                initialBeanCount = beanList.size();
            }
        }
        invalidate();
    }

    /**
     * Called when the view is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 绘制View
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Applies baseMatrix to the saved canvas so the black fill, the image and the marks are
        // panned, zoomed and rotated together, then restores to the original save count.
        super.onDraw(canvas);
        int restoreCount = canvas.getSaveCount();
        canvas.save();
        Matrix totalMatrix = baseMatrix;
        RectF tempRect = new RectF(imageRect);
        totalMatrix.mapRect(tempRect);
        canvas.concat(baseMatrix);

        canvas.drawColor(0xFF000000);

        Drawable drawable = getScrawlDrawable();
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap().isRecycled() == false) {
                realDraw(canvas);
            }
        } else {
            realDraw(canvas);
        }

        canvas.restoreToCount(restoreCount);
    }

    /**
     * Measure the view and its content to determine the measured width and the measured height. This method is invoked by {@link #measure(int, int)} and should be overriden by subclasses to provide accurate and efficient measurement of their contents.
     * CONTRACT: When overriding this method, you must call {@link #setMeasuredDimension(int, int)} to store the measured width and height of this view. Failure to do so will trigger an <code>IllegalStateException</code>, thrown by {@link #measure(int, int)}
     * Calling the superclass' {@link #onMeasure(int, int)} is a valid use.
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent. The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent. The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // imageRect is computed from the new size before a pending rotation, because
        // refreshFitScale scales against the transformed imageRect; it is then computed again
        // afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateDisplayRect();
        if (needsRotateLayout) {
            // setRotate replaces the whole transform, so any earlier pan or zoom is dropped.
            baseMatrix.setRotate(rotationAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);

            refreshFitScale();

            needsRotateLayout = false;
        }
        updateDisplayRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dispatchTouchByMode(event);
    }

    /**
     * Draws in the canvas's current coordinates: the image stretched to imageRect, then each saved
     * mark with its index, then the stroke in progress with no mark, so that stroke gets no end
     * decoration. As a side effect, drawing refreshes each mark's clickable rects.
     */
    public void realDraw(Canvas canvas) {
        // draw background image
        if (getScrawlDrawable() != null) {
            getScrawlDrawable().setBounds(imageRect);
            getScrawlDrawable().draw(canvas);
        }

        for (int i = 0; i < beanList.size(); i++) {
            ScrawlBean bean = beanList.get(i);
            drawTrack(canvas, i, bean, bean.getTrackPoint(), strokePaint, false);
        }
        drawTrack(canvas, -1, null, currentTrack, strokePaint, true);

    }

    /**
     * If a focus id is recorded, clears focus and the open bubble only on the first mark with that
     * id; otherwise clears them on every mark. focusedBeanId itself is left as it is.
     */
    public void resetFocusState() {
        if (!TextUtils.isEmpty(focusedBeanId)) {
            for (ScrawlBean bean : beanList) {
                if (bean.getId().equals(focusedBeanId)) {
                    bean.setFocusState(false);
                    bean.setLeaveMessageState(false);
                    break;
                }
            }
            invalidate();
        } else {
            for (ScrawlBean bean : beanList) {
                bean.setFocusState(false);
                bean.setLeaveMessageState(false);
            }
            invalidate();
        }
    }

    /**
     * Resets the first-load bookkeeping and the focus id so the next notifyDataChanged records the
     * count again.
     */
    public void resetIsFirstInitData() {
        initialBeanCount = 0;
        isFirstInit = true;
        focusedBeanId = "";
    }

    /**
     * Removes the newest mark, makes its point list the stroke in progress and empties that list,
     * so the redraw shows no leftover stroke.
     */
    public void revokeLastMark() {
        if (beanList != null && beanList.size() > 0) {
            ScrawlBean lastBean = beanList.pollLast();
            currentTrack = lastBean.getTrackPoint();
            currentTrack.clear();
            invalidate();
        }
    }

    /**
     * Turns the content a further 90 degrees counterclockwise around the view center on top of the
     * current transform, keeping pan and zoom, then rescales it to fit. rotationAngle goes 0, -90,
     * -180, -270, then back to 0, because -360 % 360 is 0 in Java.
     */
    public void rotate() {
        rotationAngle = (rotationAngle - 90) % 360;

        baseMatrix.postRotate(-90, getWidth() / 2, getHeight() / 2);
        refreshFitScale();
        invalidate();
    }

    public void setOnMessageBubbleClickedListener(OnMessageBubbleClickedListener clickListener) {
        bubbleClickListener = clickListener;
    }

    /**
     * Recomputes imageRect using the stored drawable size; updateDrawableSize must supply that
     * size for the image to show.
     */
    public void setScrawlDrawable(Drawable drawable) {
        scrawlDrawable = drawable;
        updateDisplayRect();
        invalidate();
    }

    /**
     * Sets innerMode immediately, but the next ACTION_DOWN resets it to SINGLE_POINTER, and from
     * then on viewMode acts through updateModeOnMove.
     */
    public void setViewMode(Mode mode) {
        viewMode = mode;
        applyViewMode(mode);
    }

    /**
     * Stores the image's intrinsic size and recomputes where it sits in the view; the transform is
     * not refitted.
     */
    public void updateDrawableSize(int width, int height) {
        drawableHeight = height;
        drawableWidth = width;
        updateDisplayRect();
    }

    /**
     * The left label starts 10 dp inside the bubble's left edge and shares the baseline used by
     * the other positions.
     */
    private float[] calcTextLeftPosition(float textWidth, float bubbleLeft, float bubbleTop) {
        float startX = bubbleLeft + ResourcesManager.instance().dipToPx(10);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float startY = bubbleTop + (BUBBLE_HEIGHT / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2);
        return new float[]{startX, startY};
    }

    /**
     * 绘画一条线
     */
    private void drawTrack(Canvas canvas, int beanId, ScrawlBean bean, List<ScrawlBean.TrackPoint> trackPoints, Paint paint, boolean isCurrent) {

        int width = imageRect.right - imageRect.left;
        int height = imageRect.bottom - imageRect.top;
        if (trackPoints.size() > 1) {
            ScrawlBean.TrackPoint startPoint = trackPoints.get(0);
            for (int i = 1; i < trackPoints.size(); i++) {
                ScrawlBean.TrackPoint endPoint = trackPoints.get(i);
                // Example: with imageRect (234,0,767,800), a point at (0.5, 0.25) lands at x 234 +
                // 266.5 = 500.5 and y 0 + 200 = 200.
                float sX = startPoint.x * width;
                float sY = startPoint.y * height;
                float eX = endPoint.x * width;
                float eY = endPoint.y * height;
                canvas.drawLine(sX + imageRect.left, sY + imageRect.top, eX + imageRect.left, eY + imageRect.top, paint);
                if (innerMode != InnerMode.PURE_DRAW && i == trackPoints.size() - 1) {
                    //the last point
                    float lastPointX = endPoint.x * width + imageRect.left;
                    float lastPointY = endPoint.y * height + imageRect.top;
                    // The shared rect fields are cleared on each decoration pass before the draw
                    // helpers fill them again.
                    if (hasFinishedStroke || isCurrent == false) {
                        bubbleRect = null;
                        leftTextRect = null;
                        rightTextRect = null;
                        leaveMessageRect = null;
                        sequenceRect = null;
                        if (bean != null) {
                            if (bean.isMarkSequence()) {
                                int sequence = bean.getSequence();
                                drawSequenceBadge(beanId, sequence, canvas, lastPointX, lastPointY);
                                // A numbered mark cannot open a message bubble, so both of its
                                // message flags are cleared as it is drawn.
                                beanList.get(beanId).setCanLeaveAMessage(false);
                                beanList.get(beanId).setLeaveMessageState(false);
                            } else if (bean.isFocusState()) {
                                drawFocusHalo(bean, canvas, lastPointX, lastPointY);
                            } else if (viewMode == Mode.DRAW_WITH_MARK && bean.isCanLeaveAMessage()) {
                                drawAddTextBubble(beanId, canvas, lastPointX, lastPointY);
                                if (bean.isLeaveMessageState()) {
                                    drawAddVoiceBubble(beanId, canvas, lastPointX, lastPointY);
                                }
                            }
                        }
                    }
                }
                startPoint = endPoint;
            }
        }
    }

    /**
     * Pans by the offset from the down point, applied to the snapshot taken at ACTION_DOWN, so
     * each move replaces the previous offset instead of adding to it.
     */
    private boolean handleDrag(MotionEvent event) {
        boolean isConsume = false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drawMatrix.set(savedMatrix);
            drawMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
            baseMatrix.set(drawMatrix);
            invalidate();
        }
        return isConsume;
    }

    /**
     * Rotates the content to the given angle.
     *
     * @param degrees (0,90,180,...)
     */
    public void rotate(int degrees) {
        // Java's % keeps the sign, so -450 gives -90; mapTouchToImage accepts both signs for 90,
        // 180 and 270.
        rotationAngle = degrees % 360; // if rotationAngle >360,then rotationAngle =rotationAngle-360
        //The measure of View is zero,means View hasn't added to ViewTree or View is GONE.
        if (getWidth() == 0 || getHeight() == 0) {
            needsRotateLayout = true;
        } else {
            // setRotate replaces the whole transform, dropping any pan or zoom, before the content
            // is fitted.
            baseMatrix.setRotate(rotationAngle, getWidth() / 2, getHeight() / 2);

            refreshFitScale();
            invalidate();
        }

    }

    /**
     * ACTION_DOWN starts the long-press timer. An ACTION_UP within the slop of the down point maps
     * the tap into the image, hit tests the mark areas, updates the hit mark's state and reports
     * the area and index, with index -1 when nothing was hit.
     */
    private boolean handleSingleTap(MotionEvent event) {
        int action = event.getActionMasked();
        boolean isConsume = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                scheduleLongPress();
                isConsume = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPressThread();
                isConsume = true;
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPressThread();
                float[] ret = mapTouchToImage(event);
                float tX = ret[0];
                float tY = ret[1];
                float diffX = Math.abs(downX - event.getX());
                float diffY = Math.abs(downY - event.getY());
                //判断是否触发中点事件
                if (diffX <= touchSlop && diffY <= touchSlop) {
                    // mapTouchToImage has just refreshed imageWidth and imageHeight, so this turns
                    // the fraction back into pixels relative to imageRect's corner; hitTestBubble
                    // adds that corner back.
                    float reallyX = tX * imageWidth;
                    float reallyY = tY * imageHeight;
                    int beanId = hitTestBubble(reallyX, reallyY);
                    markBeanByClick(clickTarget, beanId);
                    if (bubbleClickListener != null) {
                        bubbleClickListener.onBubbleClicked(clickTarget, beanId, this);
                    }
                    clickTarget = TYPE_NONE;
                    isConsume = true;
                }

                break;
            default:
                break;
        }
        return isConsume;
    }

    /**
     * Handles pinch zoom and taps in the ZOOM and PURE_VIEW modes. Each move scales savedMatrix
     * around the midpoint captured when the second finger landed, by the ratio of the current
     * finger spacing to the spacing at that moment, and keeps the result only if isScaleInRange
     * accepts it. Example: a spacing of 200 px at the start and 300 px now gives a scale of 1.5.
     */
    private boolean handleZoomTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //do nothing
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(lastX - event.getX());
                float diffY = Math.abs(lastY - event.getY());
                //判断是否触发中点事件
                if (diffX > touchSlop || diffY > touchSlop) {
                    cancelLongPressThread();
                    float newDistance = getPointerSpacing(event);
                    if (newDistance > 10f) {
                        drawMatrix.set(savedMatrix);
                        float scale = newDistance / pointerSpacing;
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        RectF newRect = new RectF(imageRect);
                        drawMatrix.mapRect(newRect);
                        float imageWidth = newRect.right - newRect.left;
                        float imageHeight = newRect.bottom - newRect.top;
                        // A rejected step leaves baseMatrix at the last accepted zoom.
                        if (isScaleInRange(imageWidth, imageHeight)) {
                            baseMatrix.set(drawMatrix);
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPressThread();
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                diffX = Math.abs(lastX - event.getX());
                diffY = Math.abs(lastY - event.getY());
                //判断是否触发中点事件
                if (diffX <= touchSlop && diffY <= touchSlop) {
                    float[] ret = mapTouchToImage(event);
                    float tX = ret[0];
                    float tY = ret[1];
                    float reallyX = tX * imageWidth;
                    float reallyY = tY * imageHeight;
                    int beanId = hitTestBubble(reallyX, reallyY);
                    // The tap is not reported while longPressReady is set, which is between the
                    // timer finishing and the long-press message being handled.
                    if (bubbleClickListener != null && !longPressReady) {
                        cancelLongPressThread();
                        bubbleClickListener.onBubbleClicked(clickTarget, beanId, this);

                    }
                    clickTarget = TYPE_NONE;
                } else {
                    cancelLongPressThread();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerSpacing = getPointerSpacing(event);
                if (pointerSpacing > 10f) {
                    savedMatrix.set(drawMatrix);
                    computeMidpoint(midPoint, event);
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * 绘制手绘View
     */
    private boolean handleDrawTouch(MotionEvent event) {
        boolean isConsumed = false;
        float[] ret = mapTouchToImage(event);
        float tX = ret[0];
        float tY = ret[1];
        float diffX;
        float diffY;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            hasFinishedStroke = false;
            currentTrack = new ArrayList<>();
            ScrawlBean.TrackPoint trackPoint = new ScrawlBean.TrackPoint();
            trackPoint.setPoint(tX, tY);
            if (trackPoint.isIn()) {
                currentTrack.add(trackPoint);
            }
            isConsumed = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            diffX = Math.abs(downX - event.getX());
            diffY = Math.abs(downY - event.getY());
            int size = currentTrack.size();
            if (diffX <= touchSlop && diffY <= touchSlop && size < 10) {
                currentTrack.clear();
            }
            else {
                ScrawlBean.TrackPoint trackPoint = new ScrawlBean.TrackPoint();
                trackPoint.setPoint(tX, tY);
                if (trackPoint.isIn()) {
                    currentTrack.add(trackPoint);
                }
                invalidate();
            }
            isConsumed = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            diffX = Math.abs(downX - event.getX());
            diffY = Math.abs(downY - event.getY());
            int size = currentTrack.size();
            if (diffX > touchSlop || diffY > touchSlop || size >= 10) {
                hasFinishedStroke = true;
                ScrawlBean.TrackPoint trackPoint = new ScrawlBean.TrackPoint();
                trackPoint.setPoint(tX, tY);
                if (trackPoint.isIn()) {
                    currentTrack.add(trackPoint);
                }
                // Only the newest mark may show the add icon, so the previous last mark loses that
                // flag.
                if (beanList != null && beanList.size() > 0) {
                    ScrawlBean lastBean = beanList.getLast();
                    lastBean.setCanLeaveAMessage(false);
                }
                ScrawlBean bean = new ScrawlBean();
                // The new mark takes currentTrack as its points and starts out able to leave a
                // message.
                bean.setTrackPoints(currentTrack);
                bean.setCanLeaveAMessage(true);

                if (beanList != null) {
                    beanList.add(bean);
                }
                invalidate();
            }
            isConsumed = true;
        }

        return isConsumed;
    }

    private boolean isIndexZero(int id) {
        return id == 0;
    }

    /**
     * Draws the two-label bubble at the mark's end, moved back inside the image by areaDetect, and
     * records both label rects as tap targets spanning the bubble height and the measured label
     * widths. setClickableRects replaces all five rects, so the add icon's rect set just before is
     * cleared for this mark.
     */
    private void drawAddVoiceBubble(int beanId, Canvas canvas, float pointX, float pointY) {
        bubbleRect = new RectF();
        leftTextRect = new RectF();
        rightTextRect = new RectF();

        bubbleRect.set(pointX, pointY, pointX + BUBBLE_WIDTH, pointY + BUBBLE_HEIGHT);
        bubbleRect = areaDetect(bubbleRect);
        int left = (int) bubbleRect.left;
        int top = (int) bubbleRect.top;

        canvas.drawRoundRect(bubbleRect, CORNER_RADIUS, CORNER_RADIUS, bubbleBackgroundPaint);

        textPaint.setTextSize(ResourcesManager.instance().spToPx(14));

        float leftTextWidth = textPaint.measureText(textButtonLabel);
        float rightTextWidth = textPaint.measureText(voiceButtonLabel);

        float[] leftPosition = calcTextLeftPosition(leftTextWidth, left, top);
        float[] rightPosition = calcTextRightPosition(rightTextWidth, left, top);
        leftTextRect.set(leftPosition[0], top, leftPosition[0] + leftTextWidth, top + BUBBLE_HEIGHT);
        rightTextRect.set(rightPosition[0], top, rightPosition[0] + rightTextWidth, top + BUBBLE_HEIGHT);

        canvas.drawText(textButtonLabel, leftPosition[0], leftPosition[1], textPaint);
        canvas.drawText(voiceButtonLabel, rightPosition[0], rightPosition[1], textPaint);

        setClickableRects(beanId, null, leftTextRect, rightTextRect, null, bubbleRect);
    }

    /**
     * Finds the mark whose clickable area contains the point, stores the hit area in clickTarget
     * and returns the mark index, or -1 when nothing is hit.
     */
    private int hitTestBubble(float reallyX, float reallyY) {
        int bubbleId = -1;
        float x = reallyX + imageRect.left;
        float y = reallyY + imageRect.top;
        for (int i = beanList.size() - 1; i >= 0; i--) {
            ScrawlBean bean = beanList.get(i);
            RectF bubbleArea = bean.getMessageBubble();
            RectF leaveMessageArea = bean.getLeaveMessageRect();
            RectF leftTextArea = bean.getLeftClickableTextRect();
            RectF rightTextArea = bean.getRightClickableTextRect();
            RectF sequenceRect = bean.getSequenceClickableRect();

            if (leftTextArea != null && leftTextArea.contains(x, y)) {
                //add text
                bubbleId = i;
                clickTarget = TYPE_ADD_TEXT;
            } else if (rightTextArea != null && rightTextArea.contains(x, y)) {
                //add voice
                bubbleId = i;
                clickTarget = TYPE_ADD_VOICE;
            } else if (bubbleArea != null && bubbleArea.contains(x, y)) {
                //bubble
                bubbleId = i;
                clickTarget = TYPE_BUBBLE;
                break;
            } else if (leaveMessageArea != null && leaveMessageArea.contains(x, y)) {
                //leaveMessage
                bubbleId = i;
                clickTarget = TYPE_LEAVE_MESSAGE;
            } else if (sequenceRect != null && sequenceRect.contains(x, y)) {
                bubbleId = i;
                clickTarget = TYPE_SEQUENCE;
            }
        }

        return bubbleId;
    }

    /**
     * Turns a view touch into a fraction of imageRect by undoing baseMatrix by hand. Mapping the
     * view corners (0,0) and (width,height) gives where the view origin landed, and their x span
     * gives the scale, divided by the height instead for a quarter turn. The offset from that
     * origin is rotated back by rotationAngle, divided by the scaled view size and rebased onto
     * imageRect. It also stores viewWidth, viewHeight, imageWidth and imageHeight, which the tap
     * handlers read afterwards.
     */
    private float[] mapTouchToImage(MotionEvent event) {
        float tX;
        float tY;
        float[] ret = new float[2];
        int width = getWidth();
        int height = getHeight();
        float eventX = event.getX();
        float eventY = event.getY();
        float[] touchArray = new float[2];
        touchArray[0] = 0;
        touchArray[1] = 0;
        float[] bitmapArray = new float[2];
        bitmapArray[0] = width;
        bitmapArray[1] = height;
        baseMatrix.mapPoints(touchArray);
        baseMatrix.mapPoints(bitmapArray);
        //图片左上角点，变换之后的坐标点
        float touchX = touchArray[0];
        float touchY = touchArray[1];
        touchArray[0] = eventX - touchX;
        touchArray[1] = eventY - touchY;
        float scale = Math.abs((bitmapArray[0] - touchX) / width);
        float virtualX = touchArray[0];
        float virtualY = touchArray[1];
        // A quarter turn swaps the axes and flips one sign; the checks cover both the positive
        // angles from rotate(int) and the negative ones from rotate().
        if (rotationAngle == 90 || rotationAngle == -270) {
            virtualX = eventY - touchY;
            virtualY = touchX - eventX;
            scale = Math.abs((bitmapArray[0] - touchX) / height);
        }
        else if (rotationAngle == 180 || rotationAngle == -180) {
            virtualX = touchX - eventX;
            virtualY = touchY - eventY;
        }
        else if (rotationAngle == 270 || rotationAngle == -90) {
            virtualX = touchY - eventY;
            virtualY = eventX - touchX;
            scale = Math.abs((bitmapArray[0] - touchX) / height);
        }
        // Example with no transform, a 1000x800 view and imageRect (100,0,900,800): a touch at
        // (500,400) gives origin (0,0), scale 1, tX 0.5 and tY 0.5, then (500 - 100) / 800 = 0.5
        // and (400 - 0) / 800 = 0.5.
        tX = virtualX / (width * scale);
        tY = virtualY / (height * scale);

        Rect tempRect = viewRect;
        viewWidth = tempRect.right - tempRect.left;
        viewHeight = tempRect.bottom - tempRect.top;
        imageWidth = imageRect.right - imageRect.left;
        imageHeight = imageRect.bottom - imageRect.top;
        float reallyX = (tX * viewWidth - imageRect.left) / imageWidth;
        float reallyY = (tY * viewHeight - imageRect.top) / imageHeight;
        ret[0] = reallyX;
        ret[1] = reallyY;
        return ret;
    }

    /**
     * Fits the image's aspect ratio inside the measured view and centers it; with no drawable or a
     * zero height, imageRect becomes empty. Example: a 1000x800 view (ratio 1.25) and a 400x600
     * image (ratio about 0.667) give width 533 and height 800, offsetX = 500 - 266 = 234, so
     * imageRect is (234,0,767,800).
     */
    protected void updateDisplayRect() {
        int width = viewWidth = getMeasuredWidth();
        int height = viewHeight = getMeasuredHeight();
        viewRect.set(0, 0, width, height);

        Drawable drawable = getScrawlDrawable();
        if (drawable == null || Float.compare(drawableHeight, 0f) == 0) {
            imageRect.set(0, 0, 0, 0);
            return;
        }

        int resultWidth = width;
        int resultHeight = height;

        float viewRatio = (float) width / (float) height;
        float imageRatio = drawableWidth / drawableHeight;

        if (viewRatio > imageRatio) {
            resultWidth = (int) (resultHeight * imageRatio);
        } else {
            resultHeight = (int) (resultWidth / imageRatio);
        }
        int offsetY = Math.abs(viewHeight / 2 - resultHeight / 2);
        int offsetX = Math.abs(viewWidth / 2 - resultWidth / 2);

        imageRect.set(offsetX, offsetY, resultWidth + offsetX, resultHeight + offsetY);
    }

    /**
     * Draws the add icon over the mark's end, reaching two thirds of the icon size up and to the
     * left and half of it down and to the right, and makes the icon's bounds the mark's only tap
     * target.
     */
    private void drawAddTextBubble(int beanId, Canvas canvas, float pointX, float pointY) {
        addTipIcon.setBounds((int) pointX - 2 * ICON_SIZE / 3, (int) pointY - 2 * ICON_SIZE / 3, (int) pointX + ICON_SIZE / 2, (int) pointY + ICON_SIZE / 2);
        addTipIcon.draw(canvas);
        leaveMessageRect = new RectF(addTipIcon.getBounds());
        setClickableRects(beanId, null, null, null, leaveMessageRect, null);
    }

    /**
     * Measures the image as baseMatrix currently shows it, then rescales the matrix so it fits the
     * view.
     */
    private void refreshFitScale() {
        Matrix mat = baseMatrix;
        RectF tempImageRect = new RectF(imageRect);
        mat.mapRect(tempImageRect);
        float imageWidth = tempImageRect.right - tempImageRect.left;
        float imageHeight = tempImageRect.bottom - tempImageRect.top;

        fitMatrixToView(imageWidth, imageHeight);

    }

    /**
     * Scales about the view center so the transformed image's longer side matches the view's
     * measured size on that axis; a square result keeps a scale of 1. Example: a 1000x500 image in
     * a 1000x800 view measures 500x1000 after a quarter turn, so the scale is 800/1000 = 0.8,
     * giving 400x800.
     */
    private void fitMatrixToView(float w, float h) {

        //refresh drawMatrix
        drawMatrix.set(baseMatrix);
        float scale = 1.0f;

        if (h > w) {
            scale = (float) getMeasuredHeight() / (float) h;
        } else if (w > h) {
            scale = (float) getMeasuredWidth() / (float) w;
        }
        drawMatrix.postScale(scale, scale, (viewRect.right - viewRect.left) / 2, (viewRect.bottom - viewRect.top) / 2);
        baseMatrix.set(drawMatrix);
    }

    /**
     * Compares diagonals, so a single ratio judges the zoom even when rotation turns the mapped
     * rect into a bounding box. Example: an 800x600 image has a diagonal of 1000; zoomed to
     * 1600x1200 the ratio is 2.0 and passes, while 2600x1950 gives 3.25 and fails.
     */
    private boolean isScaleInRange(float newWidth, float newHeight) {
        int originalWidth = imageRect.right - imageRect.left;
        int originalHeight = imageRect.bottom - imageRect.top;
        double scale = Math.sqrt(newHeight * newHeight + newWidth * newWidth) / Math.sqrt(originalWidth * originalWidth + originalHeight * originalHeight);
        if (scale < MAX_SCALE && scale > MIN_SCALE) {
            return true;
        }
        return false;
    }

    /**
     * Draws a red disc of BADGE_RADIUS at the mark's end with the sequence number centered in
     * white at 10 dp, and makes the disc's square bounds the mark's only tap target. textPaint is
     * shared, so its size and color are set here before measuring.
     */
    private void drawSequenceBadge(int beanId, int sequence, Canvas canvas, float pointX, float pointY) {
        fillPaint.setColor(BUBBLE_COLOR);
        canvas.drawCircle(pointX, pointY, BADGE_RADIUS, fillPaint);

        int textSize = ResourcesManager.instance().dipToPx(10);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFFFFFFF);
        String text = sequence + "";
        float textWidth = textPaint.measureText(text);
        float startX = pointX - textWidth / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float startY = pointY + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(text, startX, startY, textPaint);
        sequenceRect = new RectF(pointX - BADGE_RADIUS, pointY - BADGE_RADIUS, pointX + BADGE_RADIUS, pointY + BADGE_RADIUS);
        setClickableRects(beanId, sequenceRect, null, null, null, null);
    }

    /**
     * Draws the solid inner dot, then the larger translucent circle over it, and records this mark
     * as the focused one. No tap target is set, so the mark keeps the rects from its previous
     * draw.
     */
    private void drawFocusHalo(ScrawlBean bean, Canvas canvas, float pointX, float pointY) {
        fillPaint.setColor(FOCUS_COLOR);
        canvas.drawCircle(pointX, pointY, FOCUS_RADIUS_INNER, fillPaint);
        fillPaint.setColor(FOCUS_HALO_COLOR);
        canvas.drawCircle(pointX, pointY, FOCUS_RADIUS_OUTER, fillPaint);
        focusedBeanId = bean.getId();
    }

    /**
     * Once the finger leaves the slop square around the down point, chooses MARK_DRAW, PURE_DRAW
     * or DRAG from viewMode; any other view mode keeps the tap mode.
     */
    private void updateModeOnMove(float lastXOfDown, float lastYOfDown, MotionEvent event) {
        if (event == null) {
            return;
        }
        float moveX = Math.abs(lastXOfDown - event.getX());
        float moveY = Math.abs(lastYOfDown - event.getY());
        if (moveX > touchSlop || moveY > touchSlop) {
            if (viewMode == Mode.DRAW_WITH_MARK) {
                innerMode = InnerMode.MARK_DRAW;
            } else if (viewMode == Mode.PURE_DRAW) {
                innerMode = InnerMode.PURE_DRAW;
            } else if (viewMode == Mode.PURE_VIEW) {
                innerMode = InnerMode.DRAG;
            }
        }
    }

    /**
     * Replaces all five hit areas of the mark at once, so an area passed as null stops being
     * clickable; an index past the end is ignored.
     */
    private void setClickableRects(int beanId, RectF sequenceRect, RectF leftRect, RectF rightRect, RectF msgRect, RectF bubble) {
        if (beanId < beanList.size()) {
            beanList.get(beanId).setSequenceClickableRect(sequenceRect);
            beanList.get(beanId).setLeftClickableTextRect(leftRect);
            beanList.get(beanId).setRightClickableTextRect(rightRect);
            beanList.get(beanId).setLeaveMessageRect(msgRect);
            beanList.get(beanId).setMessageBubble(bubble);
        }
    }

    /**
     * Zoom is checked first. A drag switches the mode only when the view is not in PURE_VIEW;
     * otherwise the gesture stays in MULTI_POINTER.
     */
    private void updateModeByPointers(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (isZoomGesture(event)) {
            innerMode = InnerMode.ZOOM;
        } else if (isDragGesture(event)) {
            if (viewMode != Mode.PURE_VIEW) {
                innerMode = InnerMode.DRAG;
            }
        }
    }

    /**
     * Maps the three view modes that the handlers understand onto inner modes; any other value
     * leaves innerMode as it was.
     */
    private void applyViewMode(Mode viewMode) {


        if (viewMode == Mode.DRAW_WITH_MARK) {
            innerMode = InnerMode.MARK_DRAW;
        } else if (viewMode == Mode.PURE_DRAW) {
            innerMode = InnerMode.PURE_DRAW;
        } else if (viewMode == Mode.PURE_VIEW) {
            innerMode = InnerMode.PURE_VIEW;
        }
    }

    /**
     * A tap on either bubble label focuses the mark, so drawTrack shows the halo instead of the
     * bubble; a tap on the add icon opens the bubble on the next draw. Other areas, and index -1,
     * change nothing.
     */
    private void markBeanByClick(int touchTarget, int touchBubbleId) {
        if (touchBubbleId > -1) {
            switch (touchTarget) {
                case TYPE_ADD_TEXT:
                case TYPE_ADD_VOICE:
                    beanList.get(touchBubbleId).setFocusState(true);
                    invalidate();
                    break;
                case TYPE_LEAVE_MESSAGE:
                    beanList.get(touchBubbleId).setLeaveMessageState(true);
                    invalidate();
                    break;
            }
        }
    }

    /**
     * Only PURE_VIEW, PURE_DRAW and DRAW_WITH_MARK change behavior in the mode switches above.
     */
    public static enum Mode {
        TOUCH_DRAWABLE, TOUCH_ZOOMABLE, TOUCH_CLICKABLE, NONE, PURE_VIEW, PURE_DRAW, DRAW_WITH_MARK
    }

    /**
     * Finger spacing when the second pointer landed, used as the divisor for pinch scale; it
     * starts at 1 rather than 0.
     */
    private float pointerSpacing = 1f;

    /**
     * Inner State,focusing the handle behavior of internal event
     */
    private enum InnerMode {
        /**
         * The touch handlers treat a null innerMode, as before the first touch or setViewMode, the
         * same as NONE.
         */
        NONE, SINGLE_POINTER, MULTI_POINTER, DRAG, ZOOM, PURE_DRAW, PURE_VIEW, MARK_DRAW, CLICK
    }

    /**
     * touchTarget is one of the TYPE_ codes; touchBubbleId is the mark's index in the list, -1
     * when nothing was hit, or TYPE_NONE for a long press.
     */
    public interface OnMessageBubbleClickedListener {
        void onBubbleClicked(int touchTarget, int touchBubbleId, ScrawlView view);
    }
}
