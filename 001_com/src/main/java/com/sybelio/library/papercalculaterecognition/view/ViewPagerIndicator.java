/*
 * Draws one filled dot per adapter page as a row centred in the view, with the dot at the selected
 * index in the highlight colour. The page count is read from the pager's adapter on each draw, and
 * an index outside the count leaves every dot plain.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under the math book card pager, one per page; the selected page's dot is drawn
 * in the highlight colour. The page owner reports the selection with onPageSelected.
 */
public class ViewPagerIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#FFD8D8D8");
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF7C60");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int selected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stores the pager and redraws; no page listener is added here.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        invalidate();
    }

    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With no pager, no adapter or zero pages, nothing is drawn.
        if (count <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        float total = count * radius * 2 + (count - 1) * gap;
        // Density 2 gives radius 6 and gap 16. Three dots span 3*12 + 2*16 = 68, so in a 200 px
        // view the centres fall at 72, 100 and 128.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
