package com.sybelio.library.papercalculaterecognition;

import com.sybelio.activity.BaseActivity;

/**
 * 拍照识别模块页面基类(无 fragment 的页面)。页面栈、日志等由 {@link BaseActivity} 处理。
 */
public class MyBaseActivity extends BaseActivity {
}
