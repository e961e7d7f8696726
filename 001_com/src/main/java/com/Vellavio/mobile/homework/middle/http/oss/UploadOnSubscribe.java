/*
 * Performs one upload when UploadSubscriber subscribes to the Flowable from
 * OSSManager.asyncUploadObject, running on an io thread. Files over 102400 bytes are sent as a
 * blocking multipart upload on this thread, which emits a percentage after each part and then
 * completes the stream. Smaller files start an OSS async put, whose progress and completion
 * callbacks drive the same emitter later. Any throwable, including a missing file, becomes an
 * OSSManager.UploadException sent through onError.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class UploadOnSubscribe implements FlowableOnSubscribe<Float> {

    final OSSManager owner;
    final String filePath;
    final String bucketName;
    final String objectKey;
    final ObjectMetadata metadata;
    final String taskKey;

    UploadOnSubscribe(OSSManager ossManager, String filePath, String bucketName, String objectKey, ObjectMetadata metadata, String taskKey) {
        this.owner = ossManager;
        this.filePath = filePath;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.metadata = metadata;
        this.taskKey = taskKey;
    }

    @Override
    public void subscribe(@NonNull FlowableEmitter<Float> emitter) throws Exception {
        // The stream is opened before the size check and closed in finally on both branches. Only
        // the multipart branch reads it; the single put takes the file path.
        FileInputStream fileInputStream = null;
        try {
            File uploadFile = new File(filePath);
            fileInputStream = new FileInputStream(uploadFile);
            long fileSize = uploadFile.length();
            // 102400 is 100 * 1024 bytes; a file of exactly that size takes the single-put branch.
            if (fileSize > 102400L) {//大文件
                InitiateMultipartUploadRequest initMultipartUploadRequest = new InitiateMultipartUploadRequest(bucketName, objectKey);
                initMultipartUploadRequest.setMetadata(metadata);
                InitiateMultipartUploadResult initMultipartUploadResult = owner.client.initMultipartUpload(initMultipartUploadRequest);
                String uploadId = initMultipartUploadResult.getUploadId();
                // The result is stored before any part is sent, so cancelUploadTask can abort
                // while parts are in flight and getStatus reports STATUS_MULTIPART.
                owner.multipartResults.put(taskKey, initMultipartUploadResult);
                long currentPosition = 0;
                // 记录分片总数。
                int partCount = 0;
                // 记录每次上传的分片。
                List<PartETag> partETags = new ArrayList<PartETag>();
                // Progress after each part of a 250000-byte file is 40.96, 81.92 and 100.0, each
                // rounded to two decimals by toBitFloat.
                while (currentPosition < fileSize) {
                    partCount++;
                    // Every part is 102400 bytes except the last, which takes the remainder: a
                    // 250000-byte file gives parts of 102400, 102400 and 45200.
                    int partSize = (int) Math.min(102400L, fileSize - currentPosition);
                    byte[] buffer = IOUtils.readStreamAsBytesArray(fileInputStream, partSize);
                    // Part numbers start at 1, because partCount is incremented before it is used.
                    UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadId, partCount);
                    uploadPartRequest.setPartContent(buffer);
                    UploadPartResult uploadPartResult = owner.client.uploadPart(uploadPartRequest);
                    // 将返回的PartETag保存到List中。
                    partETags.add(new PartETag(partCount, uploadPartResult.getETag()));
                    // 进入下个分片。
                    currentPosition += partSize;
                    // 你可以在这里更新UI以显示进度。
                    emitter.onNext(OSSManager.toBitFloat(((float) currentPosition / (float) fileSize) * 100, 2));
                }
                // 当所有part都上传成功后，调用complete接口以合并part。
                CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(bucketName, objectKey, uploadId, partETags);
                // Merges the parts listed in partETags; the stream completes only after this call
                // returns.
                owner.client.completeMultipartUpload(completeMultipartUploadRequest);
                emitter.onComplete();
            } else {
                PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, this.filePath);
                putObjectRequest.setMetadata(metadata);
                putObjectRequest.setProgressCallback(new UploadProgressCallback(this, emitter));
                // Returns without waiting for the put. UploadCompletedCallback later completes or
                // fails the emitter, so this subscribe returns with the stream still open.
                OSSAsyncTask<PutObjectResult> asyncTask = owner.client.asyncPutObject(putObjectRequest, new UploadCompletedCallback(this, emitter));
                // The task is stored only after asyncPutObject returns, so a cancel that arrives
                // earlier finds no async task for the key.
                owner.asyncTasks.put(taskKey, asyncTask);
            }
        } catch (Throwable e) {
            OSSManager.UploadException uploadException = owner.new UploadException();
            if (e instanceof ServiceException) {
                ServiceException serviceException = (ServiceException) e;
                // A ServiceException with status 404 is reported through the listener's onCancel
                // rather than onFailure.
                if (serviceException.getStatusCode() == 404) {
                    uploadException.setCancel(true);
                }
            }
            // The throwable is stored as mThrowable, so getErrorInfo labels it "Throwable:".
            uploadException.setThrowable(e);
            emitter.onError(uploadException);
        } finally {
            if (fileInputStream != null) {
                try {
                    // A close failure is ignored so it cannot replace the outcome already sent to
                    // the emitter.
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
