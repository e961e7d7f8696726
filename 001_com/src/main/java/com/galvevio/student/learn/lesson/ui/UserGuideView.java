/*
 * Bar that shows one line of guide text, with its TextView looked up once XML inflation finishes.
 */
package com.galvevio.student.learn.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.student.R;

public class UserGuideView extends LinearLayout {
    TextView tipsText;

    public UserGuideView(Context context) {
        super(context);
    }

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tipsText is resolved only here, so setTips expects an instance inflated from a layout
        // containing text_tips; an instance built in code keeps it null.
        tipsText = (TextView) findViewById(R.id.text_tips);
    }

    public void setTips(String tips) {
        tipsText.setText(tips);
    }
}
