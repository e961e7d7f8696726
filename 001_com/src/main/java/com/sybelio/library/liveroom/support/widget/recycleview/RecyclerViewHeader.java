/*
 * Pull-to-refresh header whose visible size is the layout height of an inflated container. That
 * height starts at 0 and is changed through setVisibleHeight. getRealityHeight is the measured
 * height of the inner content, which the list uses as its release threshold. setState swaps the
 * hint text among three states and ignores repeats.
 */
package com.sybelio.library.liveroom.support.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.liveroom.baselibrary.R;

public class RecyclerViewHeader extends LinearLayout {

    private LinearLayout mContainer;
    private RelativeLayout mRealityContent;
    private TextView mHintTextView;
    private int mState = STATE_NORMAL;
    private boolean isHasData = true;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Zero height keeps the header hidden until setVisibleHeight grows it.
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // getParent() is null during construction, so inflate returns the layout's own root, which
        // is then added here with the zero-height params.
        View view = mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recycleview_refresh_header, (ViewGroup) getParent(), true);
        addView(view, fl);
        // Keeps the container at the bottom edge of the header.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mRealityContent = (RelativeLayout) mContainer.findViewById(R.id.pullRefresh_reality_content);
        mHintTextView = (TextView) mContainer.findViewById(R.id.pullRefresh_text);

    }

    public int getRealityHeight() {
        return mRealityContent.getHeight();
    }

    /**
     * Reads the explicit pixel height set on the container, not its measured size.
     */
    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setHasData(boolean hasData){
        isHasData = hasData;
    }


    public void setState(int state) {
        if (state == mState) {
            return;
        }

        switch (state) {
            case STATE_NORMAL:
                    mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView.setText("松开刷新数据");
                }
                break;
            case STATE_REFRESHING:
                // The refreshing text reflects setHasData at the moment of the transition.
                if(isHasData) {
                    mHintTextView.setText("正在加载...");
                }else {
                    mHintTextView.setText("没有更多数据..");
                }
                break;
            default:
        }
        mState = state;
    }

    /**
     * Negative heights are floored at 0. Example: 40 visible and a -60 drag step give 0, not -20.
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }

        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }
}
