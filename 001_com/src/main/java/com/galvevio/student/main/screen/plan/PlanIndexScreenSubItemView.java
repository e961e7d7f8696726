/*
 * Row with a title and a right-hand value, bound from its layout in onFinishInflate. The right
 * text can be read back as a String, so callers use it as the row's state.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.student.R;

public class PlanIndexScreenSubItemView extends RelativeLayout {

    private TextView titleView;
    private TextView rightTextView;

    public PlanIndexScreenSubItemView(Context context) {
        super(context);
    }

    public PlanIndexScreenSubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanIndexScreenSubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.text_view_title);
        rightTextView = findViewById(R.id.text_view_right);
    }

    /**
     * Returns the text as displayed, so comparisons see exactly what setTextRight last wrote.
     */
    public String getTextRight() {
        return rightTextView.getText().toString();
    }

    public void setTextRight(String text) {
        rightTextView.setText(text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
