/*
 * Cycles the backgrounds of four inflated child buttons, shifting each one position every 800 ms
 * for as long as the footer is visible. setVisibility starts or stops the cycle on a main-thread
 * Handler, and scrollRunnable reschedules itself after each shift. The child references and the
 * handler are set up in initView, which both constructors call.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;

public class ViewMoreFooter1 extends RelativeLayout {
    private View firstButton;
    private View secondButton;
    private View thirdButton;
    private View fourthButton;

    /**
     * Milliseconds between shifts, and also the delay before the first shift after the footer
     * becomes visible.
     */
    private static final int DELAY_MS = 800;
    private Handler handler;

    private YrLogger logger = new YrLogger("ViewMoreFooter1");

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case VISIBLE:
                // Removing any pending run before posting keeps at most one shift queued, even
                // when VISIBLE is set repeatedly.
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, DELAY_MS);
                break;
            case GONE:
            case INVISIBLE:
                handler.removeCallbacks(scrollRunnable);
                break;
            default:
                break;
        }
    }

    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            logger.d("move");
            // The fourth background is saved before being overwritten. Backgrounds A, B, C, D on
            // buttons 1 to 4 become D, A, B, C.
            Drawable drawable = fourthButton.getBackground();

            fourthButton.setBackgroundDrawable(thirdButton.getBackground());
            thirdButton.setBackgroundDrawable(secondButton.getBackground());
            secondButton.setBackgroundDrawable(firstButton.getBackground());
            firstButton.setBackgroundDrawable(drawable);

            // Reschedules only while the footer is visible, so hiding it ends the cycle after the
            // current shift.
            if (getVisibility() == VISIBLE) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, DELAY_MS);
            }
        }
    };

    public ViewMoreFooter1(Context context) {
        super(context);
        initView();
    }

    public ViewMoreFooter1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Bound to the main looper so that the runnable changes views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(getContext()).inflate(R.layout.base_view_more_footer, this);
        firstButton = findViewById(R.id.base_view_more_btn1);
        secondButton = findViewById(R.id.base_view_more_btn2);
        thirdButton = findViewById(R.id.base_view_more_btn3);
        fourthButton = findViewById(R.id.base_view_more_btn4);
    }
}
