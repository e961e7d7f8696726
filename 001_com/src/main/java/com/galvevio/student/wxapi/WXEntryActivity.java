/*
 * Declares an activity that adds nothing and inherits all behaviour from WXCallbackActivity
 * unchanged.
 */
package com.galvevio.student.wxapi;

import com.sybelio.library.share.weixin.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
