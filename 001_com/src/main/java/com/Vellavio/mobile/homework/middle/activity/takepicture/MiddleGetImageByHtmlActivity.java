/*
 * Overrides the base image-picking activity's two failure hooks so that resetting the failure
 * count and showing the failure dialog both go through the shared CheckNetWorkDialogUtil
 * singleton.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;

/**
 * 中学拍照入口，走的h5
 */
@Deprecated
public class MiddleGetImageByHtmlActivity extends StudentGetImageActivity {

    @Override
    public void reSetCurrentFailNum() {
        CheckNetWorkDialogUtil.getInstance().reSetCurrentFailNum();
    }

    @Override
    public void  showFailedDailog(String msg, int position) {
        CheckNetWorkDialogUtil.getInstance().showFailedDailog(this, msg, position);
    }
}
