/*
 * Standard page header: a LinearLayout that inflates a back icon plus a centered title and exposes
 * setters for the title text, the icon's visibility and the back-click handler.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;

/**
 * 公共头部  根据设计图 标准的头部返回+文字
 */
public class CommonHeaderView extends LinearLayout {
    private TextView titleText;
    private ImageView backImage;

    public CommonHeaderView(Context context) {
        // Passes null attributes to the superclass, so no XML attributes apply when the header is
        // built in code.
        super(context, null);
        initView(context);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        // Inflating with this as root attaches the layout's children straight to this
        // LinearLayout, so the lookups below search inside the header.
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.main_common_header, this);
        titleText = (TextView) rootView.findViewById(R.id.main_header_title);
        backImage = (ImageView) rootView.findViewById(R.id.main_header_back);
    }

    public String getCenterText() {
        return titleText.getText().toString();
    }

    public void setCenterText(String str) {
        titleText.setText(str);
    }

    public void setImageVisible(int visible) {
        backImage.setVisibility(visible);
    }

    public void setOnClickBackListener(OnClickListener listener) {
        // A null listener is ignored, so this can't remove a handler that was set earlier.
        if (listener != null) {
            backImage.setOnClickListener(listener);
        }
    }
}
