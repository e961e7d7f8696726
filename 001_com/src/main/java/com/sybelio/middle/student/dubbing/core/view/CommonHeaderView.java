/*
 * A header bar that inflates main_common_header into itself and exposes the centre title text and
 * the back icon. Every constructor runs initView, which every other method depends on, because
 * each one dereferences the two views it looks up.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.middle.student.dubbing.R;

public class CommonHeaderView extends LinearLayout {

    private TextView mTiele;
    private ImageView mBack;

    public CommonHeaderView(Context context) {
        // Passing null attributes makes this the same as inflating the view with no XML
        // attributes.
        super(context, null);
        initView(context);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.main_common_header, this);
        mTiele = (TextView) headerView.findViewById(R.id.main_header_title);
        mBack = (ImageView) headerView.findViewById(R.id.main_header_back);
    }

    public String getCenterText() {
        return mTiele.getText().toString();
    }

    public void setCenterText(String text) {
        mTiele.setText(text);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the back
     * icon only.
     */
    public void setImageVisible(int visible) {
        mBack.setVisibility(visible);
    }

    public void setOnClickBackListener(OnClickListener listener) {
        // A null listener is ignored, so any listener already on the back icon stays in place.
        if (listener != null) {
            mBack.setOnClickListener(listener);
        }
    }


}
