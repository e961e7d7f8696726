/*
 * Uploads one image when it has no usable stored result, then reports to a shared latch and an
 * optional callback. call() stores the UploadService result back into the image's localPath. It
 * counts down the latch before invoking the callback, so a thread waiting on a batch of these
 * tasks is released once each task has passed its upload step.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.text.TextUtils;

import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.Vellavio.mobile.homework.middle.http.oss.UpLoadCallBack;
import com.Vellavio.mobile.homework.middle.http.oss.UploadService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 *
 * 上传任务
 *
 */
public class UpLoadRunnable implements Callable<ImageImp> {

    /**
     * This object is mutated in place, and call() returns the same instance.
     */
    private ImageImp image;
    private CountDownLatch latch;
    /**
     * Only the three-argument constructor sets this; otherwise it stays null and the callback is
     * skipped.
     */
    private UpLoadCallBack callBack;

    public UpLoadRunnable(ImageImp image, CountDownLatch latch) {
        this.image = image;
        this.latch = latch;
    }

    public UpLoadRunnable(ImageImp image, CountDownLatch latch, UpLoadCallBack callBack) {
        this.image = image;
        this.latch = latch;
        this.callBack = callBack;
    }

    @Override
    public ImageImp call() {
        // Null, empty or the literal "error" triggers an upload; any other localPath is kept as it
        // is and is reported unchanged.
        if (TextUtils.isEmpty(image.localPath)||"error".equals(image.localPath)) {
            image.localPath = UploadService.getsInstance().uploadStudentAnswer(image.imagePath, image.imageName);
        }
        latch.countDown();
        if (callBack != null) {
            // This receives whatever localPath now holds, including a value kept from before.
            callBack.onResult(image.localPath);
        }
        return image;
    }


}
