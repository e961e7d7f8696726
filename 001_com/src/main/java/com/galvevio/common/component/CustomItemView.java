/*
 * Builds a settings-style row by inflating a fixed layout into this frame and caching its left
 * text, left tips, right text, right arrow and both side containers in fields. Both constructors
 * run the same setup. Callers then customise the row through the getters, which return the live
 * child views held in the fields.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.common.R;

public class CustomItemView extends FrameLayout {
    protected RelativeLayout rootLayout;
    protected TextView leftText;
    protected TextView leftTips;
    protected LinearLayout leftLayout;
    protected TextView rightText;
    protected ImageView rightArrow;
    protected LinearLayout rightLayout;
    
    public CustomItemView(Context context) {
        super(context);
        initView();
    }
    
    private void initView() {
        // Because the parent argument is null, the layout's own root layout attributes are not
        // applied, and addView gives the root this frame's default parameters.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.custom_item_view, null);
        addView(rootLayout);
        // These lookups must come after addView, because findViewById only searches this view's
        // own subtree.
        leftText = findViewById(R.id.left_text);
        leftTips = findViewById(R.id.left_tips);
        leftLayout = findViewById(R.id.left_layout);
        rightText = findViewById(R.id.right_text);
        rightArrow = findViewById(R.id.right_arrow);
        rightLayout = findViewById(R.id.right_layout);
    }
    
    public CustomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public LinearLayout getLeftLayout() {
        return leftLayout;
    }
    
    public TextView getLeftText() {
        return leftText;
    }
    
    public TextView getLeftTips() {
        return leftTips;
    }
    
    public ImageView getRightArrow() {
        return rightArrow;
    }
    
    public LinearLayout getRightLayout() {
        return rightLayout;
    }
    
    public TextView getRightText() {
        return rightText;
    }
}
