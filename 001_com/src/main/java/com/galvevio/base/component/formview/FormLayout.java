/*
 * Stacks form rows vertically inside a single rounded, bordered background and separates adjacent
 * rows with thin lines. Background colour, corner radius, border colour and border width live in
 * fields. init sets defaults, and each setter changes one field and calls applyBackground, which
 * rewrites the shared GradientDrawable. addItems strips each row's own background so the form
 * background shows behind all rows.
 */
package com.galvevio.base.component.formview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.List;

/**
 * 整个表单(纵向放置items)
 */
public class FormLayout extends LinearLayout {

    private static final String tag = "sxd";
    private static final String className = FormLayout.class.getSimpleName();

    private Context context;

    private int bgColor;
    private int cornerRadius;
    private int edgeLineColor;
    private int edgeLineSize;

    private static final float defaultCornerRadius = 0f;

    public FormLayout(Context context) {
        super(context);
        init(context);
    }

    private void addDivider() {
        View divider = new View(context);

        // One pixel high and in the border colour, so dividers match the outer edge.
        ViewGroup.LayoutParams lpDivider = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);

        divider.setLayoutParams(lpDivider);
        divider.setBackgroundColor(edgeLineColor);

        addView(divider);
    }

    private void addItem(View item) {
        item.setBackgroundDrawable(null);

        addView(item);
    }

    private void applyBackground() {
        // Reuses the current background, expected to be a GradientDrawable, so repeated setters
        // adjust one drawable instead of stacking new ones.
        GradientDrawable draMain = (GradientDrawable) getBackground();
        if (draMain == null) {
            draMain = new GradientDrawable();
        }

        draMain.setColor(bgColor);
        draMain.setCornerRadius(cornerRadius);
        draMain.setStroke(edgeLineSize, edgeLineColor);

        setBackgroundDrawable(draMain);
    }

    /**
     * Null or empty input adds nothing. With three items the order is item, divider, item,
     * divider, item, so n items get n minus 1 dividers.
     */
    public void addItems(List<View> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        int size = itemList.size();

        // Appends after any existing children, and no divider is placed between those and the
        // first new item.
        for (int i = 0; i < size; ++i) {
            View item = itemList.get(i);
            addItem(item);

            if (i != (size - 1)) {
                addDivider();
            }
        }
    }

    public void init(Context context) {
        this.context = context;

        setOrientation(VERTICAL);

        // The default radius is 0 dp, giving square corners until setCornerSize is used.
        int cornerRadius = ResourcesManager.instance().dipToPx(defaultCornerRadius);

        this.cornerRadius = cornerRadius;
        this.bgColor = Color.parseColor("#FFFFFF");
        this.edgeLineColor = Color.parseColor("#E9E9E9");
        // Border width is 1 px, not converted from dp.
        this.edgeLineSize = 1;

        applyBackground();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;

        applyBackground();
    }

    /**
     * Takes pixels directly, unlike the dp default in init.
     */
    public void setCornerSize(int cornerSize) {
        this.cornerRadius = cornerSize;
        applyBackground();
    }

    public void setEdgeLineColor(int edgeLineColor) {
        this.edgeLineColor = edgeLineColor;
        applyBackground();
    }

    public void setEdgeLineSize(int edgeLineSize) {
        this.edgeLineSize = edgeLineSize;
        applyBackground();
    }

    public void setItemHeight(int itemHeight) {
        // 空实现
    }

    public FormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
