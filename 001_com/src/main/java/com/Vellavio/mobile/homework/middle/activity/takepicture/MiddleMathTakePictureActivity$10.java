/*
 * Saves a captured camera frame to a temporary JPEG and sorts it into one of several outcomes for
 * the owning activity. run() builds an AspectJ join point and passes an AjcClosure1 to
 * SafeAspectJ's around advice, which calls back into run_aroundBody0 with this task. That body
 * writes val$data to disk and stores the path in the activity's pendingPath. It then reports a
 * recognition error, queues the image and messages mHandler, or opens the repeat-choice dialog. It
 * reads and writes the activity's pendingPath, selectedImages and repeatImages, which the activity
 * and its other tasks also use.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.Vellavio.mobile.homework.middle.fragment.RepeatTipFragment;
import com.sybelio.download.CacheManager;
import com.sybelio.facedetection.FaceDetectionUtil;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

class MiddleMathTakePictureActivity$10 implements Runnable {
    /**
     * Static description of run()'s execution, set once by the static initializer; run() needs it
     * in place before it can make a join point.
     */
    private static JoinPoint.StaticPart runJoinPoint = null;
    /**
     * Encoded image bytes, written to the file exactly as received with no decoding or re-encoding
     * first.
     */
    final byte[] val$data;
    final int val$orientation;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$10(MiddleMathTakePictureActivity activity, byte[] data, int orientation) {
        this.this$0 = activity;
        this.val$data = data;
        this.val$orientation = orientation;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$10.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$10", "", "", "", "void"), 592);
    }

    /**
     * Reached only through the closure. If there is no temp directory it shows a toast and returns
     * with nothing written. If the detector returns nonzero it reports error 4. Otherwise
     * recognitionLocation's sourceType picks the branch.
     */
    static final void run_aroundBody0(MiddleMathTakePictureActivity$10 task, JoinPoint joinPoint) {
        File tmpDirectory = CacheManager.getInstance().getTmpDirectory();
        if (tmpDirectory == null) {
            YQZYToast.getCustomToast("创建文件夹失败").show();
            return;
        }
        // The name is the millisecond clock plus .jpg; for example, a clock value of 1234 gives
        // 1234.jpg inside the temp directory.
        File file = new File(tmpDirectory, System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(task.val$data);
            // Closed before decoding, so the file is complete on disk when BitmapFactory reads it
            // back. The later close calls on each exit path hit an already closed stream, which
            // Closeable defines as having no effect.
            fileOutputStream.close();
            // Set before detection, so the decode, the ImageImp and the handler message all use
            // this same path.
            task.this$0.pendingPath = file.getAbsolutePath();
            // Any nonzero detector result rejects the frame before recognition; the saved file is
            // left on disk.
            if (FaceDetectionUtil.DetectFinderPatterns(BitmapFactory.decodeFile(task.this$0.pendingPath)) != 0) {
                task.this$0.showRecognitionError(4);
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        YQZYToast.getCustomToast(closeError.toString()).show();
                    }
                }
            } else {
                ImageImp imageImp = new ImageImp(System.currentTimeMillis(), "", task.this$0.pendingPath, false, task.val$orientation);
                // recognitionLocation returns the image to use from here on. sourceType 0 accepts
                // it, 2 opens RepeatTipFragment over repeatImages, and any other value is passed
                // straight to showRecognitionError.
                imageImp = task.this$0.recognitionLocation(imageImp);
                if (imageImp.sourceType == 0) {
                    if (task.this$0.selectedImages != null) {
                        // Inserted at index 0 so the newest capture comes first; if the list is
                        // null the insert is skipped but the message is still sent.
                        task.this$0.selectedImages.add(0, imageImp);
                    }
                    Message message = new Message();
                    // mHandler receives what = 1 with the saved path as obj for an accepted frame.
                    message.what = 1;
                    message.obj = task.this$0.pendingPath;
                    if (task.this$0.mHandler != null) {
                        task.this$0.mHandler.sendMessage(message);
                    }
                } else if (imageImp.sourceType == 2) {
                    RepeatTipFragment.newInstance((ArrayList) task.this$0.repeatImages).setOnRepeatSelectCallback(new RepeatTipFragment.OnImageSelectCallback() {
                        @Override
                        public void callback(@Nullable ImageImp selectImg) {
                            // Replaces every entry whose thumbnailPath equals the chosen one, so
                            // each duplicate in selectedImages is swapped, not only the first.
                            for (int i = 0; i < task.this$0.selectedImages.size(); i++) {
                                if (task.this$0.selectedImages.get(i).thumbnailPath.equals(selectImg.thumbnailPath)) {
                                    task.this$0.selectedImages.set(i, selectImg);
                                }
                            }
                        }
                    }).show(task.this$0.getFragmentManager());
                    // Logged as soon as the dialog is shown, before any choice is made; the
                    // callback itself logs nothing.
                    SensorsDataAPIManager.getInstance().onlineStu_Photo_details("重复选择练习");
                } else {
                    task.this$0.showRecognitionError(imageImp.sourceType);
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        YQZYToast.getCustomToast(closeError.toString()).show();
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from opening or writing shows its text and then reports error 1. The
            // nested catch still tries to close the stream and rethrows if that reporting throws.
            try {
                YQZYToast.getCustomToast(e.toString()).show();
                task.this$0.showRecognitionError(1);
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        YQZYToast.getCustomToast(closeError.toString()).show();
                    }
                }
            } catch (Throwable throwable) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeError) {
                        YQZYToast.getCustomToast(closeError.toString()).show();
                    }
                }
                throw throwable;
            }
        } catch (Throwable throwable) {
            // Any other throwable still gets a close attempt before it propagates.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeError) {
                    YQZYToast.getCustomToast(closeError.toString()).show();
                }
            }
            throw throwable;
        }
    }

    @Override
    public void run() {
        // The advice decides how the body runs; any Throwable that escapes leaves through rethrow,
        // so run() keeps Runnable's signature.
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$10$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
