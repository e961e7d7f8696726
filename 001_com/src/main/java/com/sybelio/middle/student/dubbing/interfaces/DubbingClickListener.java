/*
 * Click callback passing the clicked view together with the item's data of type T.
 */
package com.sybelio.middle.student.dubbing.interfaces;

import android.view.View;

/**
 * 列表条目点击，带条目数据
 */
public interface DubbingClickListener<T> {

    void onClick(View view, T data);
}
