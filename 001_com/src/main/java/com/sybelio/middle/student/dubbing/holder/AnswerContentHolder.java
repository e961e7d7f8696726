/*
 * Holds one recorded-answer row in a RecyclerView. The constructor casts the item view to
 * DubbingRecordItemView, so any other view type throws ClassCastException.
 */
package com.sybelio.middle.student.dubbing.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.middle.student.dubbing.view.DubbingRecordItemView;

/**
 * 自定义录音答案布局
 */

public class AnswerContentHolder extends RecyclerView.ViewHolder {

    public DubbingRecordItemView mLinerLayout;

    public AnswerContentHolder(View view) {
        super(view);
        mLinerLayout = (DubbingRecordItemView) view;
    }
}
