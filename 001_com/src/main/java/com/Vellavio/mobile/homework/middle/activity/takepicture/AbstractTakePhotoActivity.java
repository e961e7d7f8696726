/*
 * Base class for the paper photo pages. It keeps a single blocking loading dialog.
 * uploadImageToOSS runs a plain background thread that hands the photos to a three-thread pool and
 * waits on a CountDownLatch until every task has counted down. It then returns to the UI thread
 * and posts the collected localPath values as one JSON list to submitTakePhoto. SubmitObserver
 * handles that answer: on success it broadcasts EVENT_CLOSE_TAKE_PHOTO and finishes the page, and
 * on error it only hides the dialog with the message.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.app.Dialog;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.Vellavio.mobile.homework.middle.http.ApiHelper;
import com.google.gson.Gson;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.library.net.observer.CommonObserver;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 试卷拍照（拍照页、预览页）的基类：加载框，以及把试卷照片传到 OSS 后提交答案图片。
 */
public abstract class AbstractTakePhotoActivity extends MyBaseActivity {

    /** 提交成功后通知拍照页关闭 */
    public static final int EVENT_CLOSE_TAKE_PHOTO = 77021;

    /**
     * Only one dialog handle is kept, and showLoadingDialog replaces it. Calls to show and dismiss
     * therefore need not be strictly paired.
     */
    private Dialog loadingDialog;

    /**
     * 调起加载框
     */
    public void showLoadingDialog() {
        // No dialog is created while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // A dialog that is still showing is dismissed before the new one is made, so two dialogs
        // never stack and the first handle is never lost.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(this, "");
        // Not cancelable, so the back key cannot hide it while an upload or submit runs; only
        // dismissLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 关闭加载框，有提示信息时 toast 提示
     */
    public void dismissLoadingDialog(String message) {
        // An empty message only hides the dialog, so dismissLoadingDialog("") is the silent form.
        if (!Utils.isStringEmpty(message)) {
            YQZYToast.getCustomToast(message).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 按页序把图片逐张上传到 OSS，全部成功后提交试卷答案图片
     *
     * @param images    试卷照片
     * @param userId    学生 id，用于 OSS 路径
     * @param paperId   试卷 id
     * @param paperType 试卷类型
     */
    public void uploadImageToOSS(final List<ImageImp> images, final String userId, final String paperId, final int paperType) {
        // An empty list returns before the dialog is shown, so nothing is left to dismiss.
        if (images == null || images.isEmpty()) {
            return;
        }
        showLoadingDialog();
        new Thread(() -> {
            // The latch is sized to the image count, and await returns only after that many
            // count-downs. Each UpLoadRunnable has to count down whether or not its upload works,
            // or this thread waits forever.
            CountDownLatch latch = new CountDownLatch(images.size());
            // Up to three uploads run at once, so they can finish in any order. The result list
            // below is still built in list order.
            ExecutorService executor = Executors.newFixedThreadPool(3);
            // One timestamp serves the whole batch, so paths differ only by index. For example,
            // user u1, paper p9 and i = 2 give student_answer/u1/p9/<time>_2.jpg.
            long time = System.currentTimeMillis();
            for (int i = 0; i < images.size(); i++) {
                ImageImp image = images.get(i);
                // An image that already has an imagePath keeps it.
                if (TextUtils.isEmpty(image.imagePath)) {
                    image.imagePath = "student_answer/" + userId + "/" + paperId + "/" + time + "_" + i + ".jpg";
                }
                executor.submit(new UpLoadRunnable(image, latch));
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            executor.shutdown();
            final ArrayList<String> answerPics = new ArrayList<>();
            boolean failed = false;
            for (ImageImp image : images) {
                // One entry whose localPath is empty or "error" fails the whole batch, and nothing
                // is submitted.
                if (TextUtils.isEmpty(image.localPath) || "error".equals(image.localPath)) {
                    failed = true;
                } else {
                    answerPics.add(image.localPath);
                }
            }
            if (failed) {
                // The dialog and toast are UI work, so they are posted to the main thread from
                // this worker thread.
                runOnUiThread(() -> dismissLoadingDialog("图片上传失败，请重试"));
                return;
            }
            // For example, two pages with localPath a and b are submitted as the single JSON
            // string ["a","b"].
            runOnUiThread(() -> submitPaperImages(paperId, new Gson().toJson(answerPics)));
        }).start();
    }

    private void submitPaperImages(String paperId, String answerPics) {
        // A null paperId is sent as an empty string.
        ApiHelper.getGalvevioInterface().submitTakePhoto(paperId == null ? "" : paperId, answerPics)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new SubmitObserver(this));
    }

    /**
     * 提交结果：成功后关闭拍照页和本页
     */
    static class SubmitObserver extends CommonObserver<String> {
        private final AbstractTakePhotoActivity activity;

        SubmitObserver(AbstractTakePhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String result) {
            activity.dismissLoadingDialog("提交成功");
            // 77021 is also the close event that the camera page listens for, so a successful
            // submit closes that page as well as this one.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(EVENT_CLOSE_TAKE_PHOTO, null));
            activity.finish();
        }

        @Override
        protected void onError(String errorMsg) {
            activity.dismissLoadingDialog(errorMsg);
        }
    }
}
