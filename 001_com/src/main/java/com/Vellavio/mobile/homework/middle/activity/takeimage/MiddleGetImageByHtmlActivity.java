/*
 * Reuses StudentGetImageActivity unchanged except for two hooks: resetting the failure count and
 * showing an upload error both go to the object returned by
 * MiddleCheckNetWorkDialogUtil.getInstance(), with this activity passed along for the error.
 */
package com.Vellavio.mobile.homework.middle.activity.takeimage;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.middle.util.MiddleCheckNetWorkDialogUtil;

public class MiddleGetImageByHtmlActivity extends StudentGetImageActivity {
    @Override
    public void reSetCurrentFailNum() {
        MiddleCheckNetWorkDialogUtil.getInstance().resetFailureCount();
    }

    @Override
    public void showFailedDailog(String error, int errorCode) {
        MiddleCheckNetWorkDialogUtil.getInstance().handleUploadError(this, error, errorCode);
    }
}
