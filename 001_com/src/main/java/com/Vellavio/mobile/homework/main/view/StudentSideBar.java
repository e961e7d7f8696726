/*
 * Vertical index bar, such as an A–Z list, that draws the strings from setBarList stacked one per
 * fixed-height row and tells a listener which entry the finger is over. dispatchTouchEvent maps
 * the touch's y position to an index and keeps lastIndex for highlighting, and onDraw reads
 * lastIndex to color the chosen entry. Each draw also resizes the view to fit the list and centers
 * it on the screen vertically.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.utils.DeviceInfo;

public class StudentSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Row height in pixels; onDraw uses it for the view height and for each text baseline.
     */
    private static int itemHeight = 40;
    private String[] barList;
    /**
     * -1 means no entry is selected; it is reset to that value when the finger lifts.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener touchListener;

    public StudentSideBar(Context context) {
        super(context);
    }

    public StudentSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no entries the touch goes to the default handling; otherwise every event is
        // consumed.
        if (barList == null || barList.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = lastIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Scales y over the view height: a 400 px view with 10 entries and y = 130 gives 3.25,
        // which truncates to index 3.
        final int choose = (int) (y / getHeight() * barList.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                lastIndex = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(0xFFFFFFFF);
                // The listener fires only when the index changes and lies within range, so
                // dragging inside one row or past either end reports nothing new.
                if (oldChoose != choose && choose >= 0 && choose < barList.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(barList[choose]);
                    }
                    lastIndex = choose;
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barList == null || barList.length == 0) {
            return;
        }
        int height = DeviceInfo.getScreenHeight();
        ViewGroup.LayoutParams layoutParams1 = this.getLayoutParams();
        // The height becomes entries × 40, so 26 entries give 1040 px, and on a 1920 px screen
        // setY places the top at (1920 − 1040) / 2 = 440.
        layoutParams1.height = barList.length * itemHeight;
        this.setLayoutParams(layoutParams1);
        setY((height - layoutParams1.height) / 2);
        final int viewWidth = getWidth();

        for (int i = 0; i < barList.length; i++) {
            paint.setColor(Color.parseColor("#565c6f"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            // 选中的状态
            if (i == lastIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float x = viewWidth / 2 - paint.measureText(barList[i]) / 2;
            // The baseline of entry i sits at (i + 1) × 40, so row 0 is drawn with its baseline at
            // 40 px.
            canvas.drawText(barList[i], x, itemHeight + (i * itemHeight), paint);
            // Reset after each entry so the highlight color and fake bold don't carry over to the
            // next one.
            paint.reset();// 重置画笔
        }

    }

    public void setBarList(String[] barList) {
        this.barList = barList;
        // postInvalidate allows the list to be set from a thread other than the UI thread.
        postInvalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }
}
