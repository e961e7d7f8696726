/*
 * Holds the bottom row of an answer list in a RecyclerView. The item view itself must be a
 * RelativeLayout, which it exposes directly.
 */
package com.sybelio.middle.student.dubbing.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 答案底部布局Holder
 */
public class AnswerBottomHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mLayBottomBg;

    public AnswerBottomHolder(View view) {
        super(view);
        mLayBottomBg = (RelativeLayout) view;
    }
}
