/*
 * Contract for a page's layout id, data setup and view setup.
 */
package com.sybelio.library.papercalculaterecognition;

import android.os.Bundle;

/**
 * 页面的三步初始化: 布局、数据、控件
 */
public interface IActivity {

    int getLayoutResId();

    void initData();

    void initView(Bundle savedInstanceState);
}
