/*
 * Draws a vertical strip of A to Z plus "#" and reports which letter the finger is on.
 * dispatchTouchEvent divides the view's height into equal slots and stores the touched slot in
 * currentIndex. It calls the listener only when the slot changes, and onDraw reads currentIndex to
 * highlight that letter. Colors and text size stay zero until their setters are called. Lifting
 * the finger clears the highlight and restores the normal background.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterIndexSideBar extends View
{
    /**
     * Static, so every instance shares it; init copies its length into letterCount.
     */
    private static  String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z","#"};
    private Paint paint;
    private int currentIndex;
    private Context context;
    private int letterCount ;

    private float textSize;
    private int textTouchedColor;
    private int textColor;
    private int touchedBgColor;
    private int normalBgColor;

    public LetterIndexSideBar(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public LetterIndexSideBar(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public LetterIndexSideBar(Context context){
        super(context);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        paint = new Paint();
        // -1 means no letter is touched, so none is highlighted.
        currentIndex = -1;
        letterCount = letters.length;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();

        int oldIndex = currentIndex;
        // The slot comes from the y ratio. For example, on a 540px view with 27 letters, y = 100
        // gives 100/540*27 = 5.0, which is index 5, "F". A y at or past the height gives 27 or
        // more, which isValidIndex rejects.
        int index = (int) (y / getHeight() * letterCount);

        switch (action) {
            // Lifting always clears the selection and background, whether or not a move changed
            // them.
            case MotionEvent.ACTION_UP:
                currentIndex = -1;
                setBackgroundColor(normalBgColor);
                if(listener != null){
                    listener.onTouchUp();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                if (isIndexChangeable(oldIndex,index) && isValidIndex(index)) {
                    listener.onTouchChanged(letters[index]);
                    currentIndex = index;
                    setBackgroundColor(touchedBgColor);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isIndexChangeable(oldIndex,index) && isValidIndex(index)) {
                    listener.onTouchChanged(letters[index]);
                    currentIndex = index;
                    invalidate();
                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * index改变并且已设置监听 才应该回调
     */
    private boolean isIndexChangeable(int oldIndex,int index) {
        return oldIndex != index && listener != null;
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < letterCount;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        if (letterCount == 0){
            return;
        }
        // Integer division leaves any remainder unused at the bottom. For example, 550px over 27
        // letters gives 20px slots covering 540px, while touch uses the exact ratio.
        int singleHeight = height / letterCount;

        for (int i = 0; i < letterCount; i++) {
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(textTouchedColor);
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The y is the text baseline, so each letter sits at the bottom of its slot.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the bold flag and color so the highlight does not carry over to the
            // next letter; each property is set again at the top of the loop.
            paint.reset();
        }
    }

    /**
     * 接口回调
     */
    public interface OnTouchChangedListener {
        /**
         * 手指触摸到哪个字母
         */
        void onTouchChanged(String key);
        void onTouchUp();
    }
    private OnTouchChangedListener listener;

    public void setOnTouchChangedListener(OnTouchChangedListener listener) {
        this.listener = listener;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextTouchedColor(int textTouchedColor) {
        this.textTouchedColor = textTouchedColor;
    }

    public void setTouchedBgColor(int touchedBgColor) {
        this.touchedBgColor = touchedBgColor;
    }

    public void setNormalBgColor(int normalBgColor) {
        this.normalBgColor = normalBgColor;
        setBackgroundColor(normalBgColor);
    }
}
