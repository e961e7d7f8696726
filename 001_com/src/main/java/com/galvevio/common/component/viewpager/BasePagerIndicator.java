/*
 * Row of dots, one per page of a BaseMultiViewPager, with the dot of the selected page drawn in a
 * second colour. bindViewPager makes this view the pager's only state listener and builds the dots
 * from the pager's current item count, so it must be called after the items are set. Later page
 * selections recolour the old dot and the new one through selectPage. Dot size, gap and colours
 * come from XML attributes, with 6 dp defaults for size and gap.
 */
package com.galvevio.common.component.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

import java.util.ArrayList;
import java.util.List;

public class BasePagerIndicator extends LinearLayout implements BaseMultiViewPagerStateListener, SszResetContract {

    /**
     * A filled circle whose radius field serves as its diameter: it is drawn with radius / 2
     * around the point (radius / 2, radius / 2), which fits the square layout size set in
     * bindViewPager, so 6 px gives a 6 px dot.
     */
    class Indicator extends View {

        private int color;
        private Paint paint;
        private float radius;

        public Indicator(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(normalColor);
            paint.setStyle(Paint.Style.FILL);
        }

        public Indicator setColor(int color){
            this.color = color;
            paint.setColor(color);
            return this;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
        }

        public Indicator setRadius(float radius){
            this.radius = radius;
            return this;
        }
    }

    private List<Indicator> indicators;
    private float indicatorMargin;
    private float indicatorRadius;
    private int normalColor;
    private int selectedColor;
    /**
     * -1 means no dot is selected yet, and the next bindViewPager then selects the first dot.
     */
    private int selectedIndex = -1;

    public BasePagerIndicator(Context context) {
        this(context,null);
    }

    public BasePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        indicators = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BasePagerIndicator);
        indicatorMargin = a.getDimension(R.styleable.BasePagerIndicator_marginBetween, ResourcesManager.instance().dipToPx(6.0F));
        indicatorRadius = a.getDimension(R.styleable.BasePagerIndicator_itemRadius, ResourcesManager.instance().dipToPx(6.0F));
        normalColor = a.getColor(R.styleable.BasePagerIndicator_normalColor, Color.parseColor("#F2F2F2"));
        selectedColor = a.getColor(R.styleable.BasePagerIndicator_selectedColor, Color.parseColor("#E0E0E0"));
    }

    public BasePagerIndicator bindViewPager(BaseMultiViewPager pager){
        removeAllViews();
        // Replaces any state listener the pager already had, because the pager holds only one.
        pager.setViewPagerStateListener(this);
        // The count is read once; items added later get no dots until bindViewPager runs again.
        int size = pager.getItemCount();
        indicators.clear();
        for (int i = 0; i < size; i++){
            Indicator indicator = new Indicator(getContext());
            int color = normalColor;
            // A selection kept from an earlier bind is restored; an index beyond the new count
            // leaves every dot in the normal colour.
            if (selectedIndex == i){
                color = selectedColor;
            } else if (selectedIndex == -1 && i == 0){
                color = selectedColor;
                selectedIndex = 0;
            }
            indicator.setColor(color).setRadius(indicatorRadius);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)indicatorRadius,(int)indicatorRadius);
            // The gap goes only before dots after the first, so the row has no leading margin.
            if (i > 0){
                layoutParams.leftMargin = (int)indicatorMargin;
            }
            indicator.setLayoutParams(layoutParams);
            indicators.add(indicator);
            addView(indicator);
        }
        return this;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    public void selectPage(int position){
        // Out-of-range positions are ignored, and the previous dot is reset only if its index is
        // still valid.
        if (position >= 0 && position < indicators.size()){
            if (selectedIndex >= 0 && selectedIndex < indicators.size()){
                indicators.get(selectedIndex).setColor(normalColor);
                indicators.get(selectedIndex).postInvalidate();
            }
            indicators.get(position).setColor(selectedColor);
            indicators.get(position).postInvalidate();
            postInvalidate();
            selectedIndex = position;
        }
    }

    /**
     * The size and margin setters affect only dots built by a later bindViewPager; the colour
     * setters also take effect at the next selectPage.
     */
    public BasePagerIndicator setIndicatorMargin(int indicatorMargin){
        this.indicatorMargin = indicatorMargin;
        return this;
    }

    public BasePagerIndicator setIndicatorRadius(int indicatorRadius){
        this.indicatorRadius = indicatorRadius;
        return this;
    }

    public BasePagerIndicator setNormalColor(int normalColor){
        this.normalColor = normalColor;
        return this;
    }

    public BasePagerIndicator setSelectedColor(int selectedColor){
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * Clears the selection without recolouring the existing dots, so the next bind starts again
     * from the first dot.
     */
    @Override
    public void sszReset(){
        selectedIndex = -1;
    }
}
