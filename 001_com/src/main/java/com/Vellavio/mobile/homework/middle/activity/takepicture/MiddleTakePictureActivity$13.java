/*
 * Runnable that writes captured JPEG bytes to a new file in the cache's temporary directory and
 * records that file in the activity's capturedImages with its page index. It then posts the file's
 * path to the activity's handler. As with the sibling runnables, run only builds a join point and
 * routes the work through the SafeAspectJ around advice, which reaches saveImage via the closure.
 * I/O failures are shown as a toast and end the method, while other throwables close the stream
 * and are rethrown unchecked.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Message;

import com.sybelio.download.CacheManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$13 implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final MiddleTakePictureActivity activity;
    /**
     * Raw image bytes, written to the file unchanged; the constructor stores the caller's array
     * reference.
     */
    final byte[] val$data;
    final int val$index;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$13(MiddleTakePictureActivity middleTakePictureActivity, byte[] data, int index) {
        this.activity = middleTakePictureActivity;
        this.val$data = data;
        this.val$index = index;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$13.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$13", "", "", "", "void"), 806);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$13$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void saveImage(MiddleTakePictureActivity$13 runnable, JoinPoint joinPoint) {
        File tmpDirectory = CacheManager.getInstance().getTmpDirectory();
        // Without a temporary directory nothing can be written, so the method shows a toast and
        // returns before any file, list entry or message is created.
        if (tmpDirectory == null) {
            YQZYToast.getCustomToast("\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25").show();
            return;
        }
        File file = new File(tmpDirectory, System.currentTimeMillis() + ".jpg");
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(runnable.val$data);
            outputStream.close();
            String absolutePath = file.getAbsolutePath();
            // The image is recorded only when the list exists; its id is a fresh timestamp taken
            // after the write, so it can differ from the number in the file name.
            if (runnable.activity.capturedImages != null) {
                runnable.activity.capturedImages.add(new Image(System.currentTimeMillis(), "", absolutePath, false, runnable.val$index));
            }
            // The message has what set to 1 and carries the absolute path in obj. It is sent only
            // after the image is added to the list, and only if a handler exists.
            Message message = new Message();
            message.what = 1;
            message.obj = absolutePath;
            if (runnable.activity.mHandler != null) {
                runnable.activity.mHandler.sendMessage(message);
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }
        } catch (IOException e) {
            YQZYToast.getCustomToast(e.toString()).show();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    YQZYToast.getCustomToast(closeException.toString()).show();
                }
            }
        } catch (Throwable throwable) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    YQZYToast.getCustomToast(closeException.toString()).show();
                }
            }
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
