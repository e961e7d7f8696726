/*
 * Uploads local files to Alibaba Cloud OSS through one shared OSSClient. Each upload is keyed by a
 * caller-chosen taskKey so it can be tracked and cancelled. init must run before getInstance
 * returns non-null, and initOSSClientWithProvider must run before any upload; without a client the
 * async methods do nothing and the sync one returns false. asyncUploadObject runs on an RxJava io
 * thread. It sends files larger than CHUNK_SIZE as a blocking multipart upload and smaller ones as
 * an async put, and reports progress, success, cancel or failure to an UploadListener on the
 * Android main thread. The tasks and multipartResults maps record in-flight work per key.
 * getUploadStatus reads them, and removeTaskState empties them for a key when the subscriber
 * starts and after it finishes.
 */
package com.galvevio.student.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.galvevio.base.util.NumberUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * OSS管理类
 */

public class OSSManager {

    /**
     * Passed to every OSSClient built by initOSSClientWithProvider.
     */
    private Context context;
    private static OSSManager instance;
    private OSSClient ossClient;
    /**
     * Maps taskKey to the handle of a running async put, so the put can be cancelled and so
     * getUploadStatus can report STATUS_UPLOADING.
     */
    private Map<String, OSSAsyncTask> tasks;
    /**
     * Maps taskKey to an initiated multipart upload. abortMultipartUpload reads its bucket, key
     * and upload ID from this entry.
     */
    private Map<String, InitiateMultipartUploadResult> multipartResults;
    //不超过该大小时直接上传，超过时分片上传
    private static final long CHUNK_SIZE = 100 * 1024;//100KB

    /**
     * Values returned by getUploadStatus and passed to each UploadListener callback except
     * onProgress.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_MULTIPART_INITIATED = 3;

    /**
     * Only the first call creates the manager; contexts passed in later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new OSSManager(context);
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static OSSManager getInstance() {
        return instance;
    }

    /**
     * Public, so instances other than the shared one can also be created; each has its own maps
     * and client.
     */
    public OSSManager(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.multipartResults = new HashMap<>();
    }

    /**
     * Replaces any earlier client; returns this so the call can be chained after getInstance.
     */
    public OSSManager initOSSClientWithProvider(String endpoint, OSSCredentialProvider credentialProvider) {
        this.ossClient = new OSSClient(context, endpoint, credentialProvider);
        return this;
    }

    /**
     * 普通上传
     *
     * @param bucketName      文件所在仓库(文件夹)
     * @param objectKey       文件名
     * @param filePath        文件路径
     * @param objectMetadata  文件信息配置
     */
    public void asyncNormalUploadObject(final String taskKey,
                                        final String bucketName,
                                        final String objectKey,
                                        final String filePath,
                                        final OSSCompletedCallback callback,
                                        final OSSProgressCallback progressCallback,
                                        ObjectMetadata objectMetadata) {
        // With no client or an empty taskKey, nothing is uploaded and the callback is never
        // called.
        if (ossClient != null && !TextUtils.isEmpty(taskKey)) {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

            if (progressCallback != null) {
                put.setProgressCallback(progressCallback);
            }

            if (objectMetadata != null) {
                put.setMetadata(objectMetadata);
            }

            OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, callback);

            // Replaces any earlier task under the same key. This method does not remove the entry;
            // only removeTaskState or clear does.
            tasks.put(taskKey, task);
        }
    }

    /**
     * 上传文件（大文件分片上传，小文件直接上传）
     *
     * @param bucketName      bucket名（类似文件夹名）
     * @param objectKey       objectKey（类似文件名）
     * @param filePath        要上传的文件路径
     * @param objectMetadata  文件元数据
     */
    public void asyncUploadObject(final String taskKey, final String bucketName,
                                  final String objectKey, final String filePath,
                                  final UploadListener listener,
                                  final ObjectMetadata objectMetadata) {
        // Returns without calling the listener, so the caller gets no notice that nothing started.
        if (ossClient == null || TextUtils.isEmpty(taskKey)) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                FileInputStream in = null;
                try {
                    subscriber.onStart();

                    File uploadFile = new File(filePath);
                    in = new FileInputStream(uploadFile);
                    // A missing file has already thrown FileNotFoundException on the previous
                    // line, which lands in the catch block and reaches onFailure.
                    long length = uploadFile.length();

                    // Example: a 256000-byte file exceeds 102400 and goes through multipart
                    // upload. A file of exactly 102400 bytes takes the direct put.
                    if (length > CHUNK_SIZE) {
                        //大文件，分段上传
                        InitiateMultipartUploadRequest multipartUploadRequest =
                                new InitiateMultipartUploadRequest(bucketName, objectKey);
                        multipartUploadRequest.setMetadata(objectMetadata);
                        InitiateMultipartUploadResult multipartUploadResult =
                                ossClient.initMultipartUpload(multipartUploadRequest);

                        final String uploadId = multipartUploadResult.getUploadId();
                        // Registered before any part is sent, so cancelUploadTask can abort the
                        // upload while parts are still going out.
                        multipartResults.put(taskKey, multipartUploadResult);

                        long offset = 0;
                        List<PartETag> partETagList = new ArrayList<>();
                        int partNumber = 1;
                        while (offset < length) {
                            // Example with length 256000: the parts are 102400, 102400 and 51200
                            // bytes, with part numbers 1, 2 and 3.
                            int partSize = (int) Math.min(CHUNK_SIZE, length - offset);
                            // Reads the next partSize bytes from the same stream, so parts follow
                            // one another in file order.
                            byte[] partBuffer = IOUtils.readStreamAsBytesArray(in, partSize);
                            UploadPartRequest uploadPartRequest =
                                    new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                            uploadPartRequest.setPartContent(partBuffer);
                            UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                            // The complete request below needs each part number paired with its
                            // ETag.
                            PartETag partETag = new PartETag(partNumber, uploadPartResult.getETag());
                            partETagList.add(partETag);

                            offset += partSize;
                            partNumber++;
                            // Percent sent after each part. For the 256000-byte example the values
                            // are 40, 80 and 100, passed through NumberUtils.toBitFloat with 2.
                            subscriber.onNext(NumberUtils.toBitFloat((offset / (float) length) * 100, 2));
                        }

                        CompleteMultipartUploadRequest completeMultipartUploadRequest =
                                new CompleteMultipartUploadRequest(bucketName, objectKey, uploadId, partETagList);
                        // Blocking call; any failure throws into the catch block. A multipart
                        // upload is never added to tasks, so the listener receives
                        // STATUS_MULTIPART_INITIATED on success.
                        ossClient.completeMultipartUpload(completeMultipartUploadRequest);

                        subscriber.onCompleted();

                    } else {
                        //小文件，直接上传
                        // 构造上传请求
                        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
                        put.setMetadata(objectMetadata);
                        // OSS reports bytes sent and total size; these become a percent, the same
                        // scale as the multipart branch.
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                float progress = NumberUtils.toBitFloat((currentSize * 1.0f / (totalSize * 1.0f)) * 100, 2);
                                subscriber.onNext(progress);
                            }
                        });

                        // Returns at once, and the result arrives later through this callback. The
                        // put reads from filePath, so closing the stream in the finally block does
                        // not affect it.
                        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(PutObjectRequest request,
                                                  ClientException clientException,
                                                  ServiceException serviceException) {

                                UploadException exception = new UploadException();
                                // A cancelled ClientException, such as one from cancelUploadTask
                                // cancelling the put, is reported as a cancel, not a failure.
                                if (clientException != null && clientException.isCanceledException()) {
                                    exception.setCancel(true);
                                }

                                exception.setClientException(clientException);
                                exception.setServiceException(serviceException);
                                subscriber.onError(exception);
                            }
                        });

                        // Stored after the put starts, so getUploadStatus reports STATUS_UPLOADING
                        // until the subscriber removes the entry.
                        tasks.put(taskKey, task);
                    }
                } catch (Throwable throwable) {

                    // Catches failures from any step of either branch. Only a ServiceException
                    // with status code 404 is marked as a cancel; every other failure goes to
                    // onFailure.
                    UploadException exception = new UploadException();
                    //状态码为404的ServiceException视为取消
                    if (throwable instanceof ServiceException) {
                        ServiceException serviceException = (ServiceException) throwable;
                        if (serviceException.getStatusCode() == 404) {
                            exception.setCancel(true);
                        }
                    }

                    exception.setThrowable(throwable);
                    subscriber.onError(exception);
                } finally {
                    // Runs on every path. In the small-file branch it runs right after the async
                    // put starts.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        })
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {

                    @Override
                    public void onStart() {
                        // Subscribe calls this before the upload begins, so state left under the
                        // same key by an earlier upload is dropped first.
                        removeTaskState(taskKey);
                    }

                    @Override
                    public void onCompleted() {
                        // The status is read before the state is removed, so the listener learns
                        // which path the upload took.
                        int status = getUploadStatus(taskKey);
                        listener.onSuccess(status);
                        removeTaskState(taskKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also read before removal, so a cancel or failure reports the phase that
                        // was active.
                        int status = getUploadStatus(taskKey);
                        if (e instanceof UploadException) {
                            UploadException updateException = (UploadException) e;
                            // Set for a cancelled ClientException or a 404 ServiceException;
                            // anything else is treated as a failure with the combined error text.
                            if (updateException.isCancel()) {
                                listener.onCancel(status);
                            } else {
                                listener.onFailure(status, updateException.getErrorInfo());
                            }
                        } else if (e != null) {
                            listener.onFailure(status, e.toString());
                        } else {
                            // Fallback text when onError receives no Throwable at all.
                            listener.onFailure(status, "empty-exception");
                        }

                        removeTaskState(taskKey);
                    }

                    @Override
                    public void onNext(Float progress) {
                        // Delivered on the main thread as a percent from 0 to 100.
                        listener.onProgress(progress);
                    }
                });
    }

    /**
     * 同步上传文件
     *
     * @return 是否上传成功
     */
    public boolean syncUploadObject(String bucketName,
                                    String objectKey,
                                    String filePath,
                                    ObjectMetadata objectMetadata) {
        // Blocks the calling thread. Returns false with no client or on any ClientException or
        // ServiceException; true only when putObject returns.
        boolean result = false;
        if (ossClient != null) {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

            if (objectMetadata != null) {
                put.setMetadata(objectMetadata);
            }

            try {
                PutObjectResult putResult = ossClient.putObject(put);

                putResult.getETag();
                putResult.getRequestId();

                result = true;
            } catch (ClientException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                // Server-side failures are logged field by field, and the result stays false.
                Log.e("RequestId", String.valueOf(e.getRequestId()));
                Log.e("ErrorCode", String.valueOf(e.getErrorCode()));
                Log.e("HostId", String.valueOf(e.getHostId()));
                Log.e("RawMessage", String.valueOf(e.getRawMessage()));
            }
        }

        return result;
    }

    /**
     * Cancels every pending async put and empties tasks. multipartResults is not touched, so
     * initiated multipart uploads are not aborted here.
     */
    public void clear() {
        for (String taskKey : tasks.keySet()) {
            OSSAsyncTask task = tasks.get(taskKey);

            if (task != null && !task.isCanceled()) {
                tasks.get(taskKey).cancel();
            }
        }

        tasks.clear();
    }

    public void cancelUploadTask(String taskKey) {
        // Cancels the async put first, then aborts any initiated multipart upload. A multipart
        // loop has no entry in tasks, so only the abort reaches it.
        cancelAsyncTask(taskKey);
        abortMultipartUpload(taskKey);
    }

    private int getUploadStatus(String taskKey) {
        // tasks is checked first, so an async put reports STATUS_UPLOADING even if
        // multipartResults has an entry for the same key.
        if (tasks.containsKey(taskKey)) {
            return STATUS_UPLOADING;
        } else if (multipartResults.containsKey(taskKey)) {
            return STATUS_MULTIPART_INITIATED;
        } else {
            return STATUS_NONE;
        }
    }

    /**
     * Clears the key from both maps, after which getUploadStatus returns STATUS_NONE for it.
     */
    private void removeTaskState(String taskKey) {
        tasks.remove(taskKey);
        multipartResults.remove(taskKey);
    }

    private void abortMultipartUpload(String taskKey) {
        if (!TextUtils.isEmpty(taskKey)) {
            try {
                // Uses the bucket, object key and upload ID recorded when the multipart upload was
                // initiated. The abort is a blocking call, and any exception is printed and
                // swallowed.
                InitiateMultipartUploadResult multipartUploadResult = multipartResults.get(taskKey);
                if (multipartUploadResult != null) {
                    AbortMultipartUploadRequest abortMultipartUploadRequest
                            = new AbortMultipartUploadRequest(multipartUploadResult.getBucketName(),
                            multipartUploadResult.getObjectKey(),
                            multipartUploadResult.getUploadId());

                    ossClient.abortMultipartUpload(abortMultipartUploadRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelAsyncTask(String taskKey) {
        // An empty key, or a task that is missing or already cancelled, is ignored.
        if (!TextUtils.isEmpty(taskKey)) {
            OSSAsyncTask task = tasks.get(taskKey);

            if (task != null && !task.isCanceled()) {
                task.cancel();
            }
        }
    }

    /**
     * Every callback except onProgress receives one of the STATUS_ values. onProgress receives a
     * percent.
     */
    public interface UploadListener {
        void onCancel(int status);
        void onSuccess(int status);
        void onProgress(float progress);
        void onFailure(int status, String errorMsg);
    }

    /**
     * Carries the cause and the cancel flag of an async upload to the subscriber's onError, which
     * uses them to choose between onCancel and onFailure.
     */
    public class UploadException extends Throwable {
        private ClientException mClientException;
        private ServiceException mServiceException;
        private Throwable mThrowable;
        /**
         * Public, and also set through setCancel.
         */
        public boolean mIsCancel = false;

        /**
         * Joins every cause that is set, with no separator, for example
         * "ClientException:…ServiceException:…". Returns an empty string when none is set.
         */
        public String getErrorInfo() {
            StringBuilder stringBuilder = new StringBuilder();

            if (mThrowable != null) {
                stringBuilder.append("Throwable:" + mThrowable.toString());
            }

            if (mClientException != null) {
                stringBuilder.append("ClientException:" + mClientException.toString());
            }

            if (mServiceException != null) {
                stringBuilder.append("ServiceException:" + mServiceException.toString());
            }

            return stringBuilder.toString();
        }

        public boolean isCancel() {
            return mIsCancel;
        }

        public void setCancel(boolean cancel) {
            mIsCancel = cancel;
        }

        public void setClientException(ClientException mClientException) {
            this.mClientException = mClientException;
        }

        public void setServiceException(ServiceException mServiceException) {
            this.mServiceException = mServiceException;
        }

        public void setThrowable(Throwable mThrowable) {
            this.mThrowable = mThrowable;
        }
    }
}
