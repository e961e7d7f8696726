package com.sybelio.library.papercalculaterecognition;

import android.view.View;

import com.sybelio.activity.BaseFragmentActivity;

/**
 * 拍照识别模块中带 fragment / ViewPager 的页面基类。页面栈、日志等由 {@link BaseFragmentActivity} 处理。
 */
public class MyBaseFragmentActivity extends BaseFragmentActivity {

    /**
     * 在当前页面的布局里按 id 找控件，找不到返回 null
     */
    public View findView(int id) {
        return findViewById(id);
    }
}
