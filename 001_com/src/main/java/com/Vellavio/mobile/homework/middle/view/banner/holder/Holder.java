/*
 * Contract for one banner page: build its view from a Context, bind data by position, and set
 * image corner rounding.
 */
package com.Vellavio.mobile.homework.middle.view.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /**
     * create view
     * 创建View
     */
    View createView(Context context);


    /**
     * UpdateUI
     * 绑定数据
     */
    void UpdateUI(Context context, int position, T data);

    void setImageRoundSize(Context context, int roundSize);
}
