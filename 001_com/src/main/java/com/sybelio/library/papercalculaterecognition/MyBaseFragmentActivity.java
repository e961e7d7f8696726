package com.sybelio.library.papercalculaterecognition;

import com.sybelio.activity.BaseFragmentActivity;

/**
 * 拍照识别模块中带 fragment / ViewPager 的页面基类。页面栈、日志等由 {@link BaseFragmentActivity} 处理。
 */
public class MyBaseFragmentActivity extends BaseFragmentActivity {
}
