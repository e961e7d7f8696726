/*
 * Wraps an Alibaba OSS client for uploading files, as a process-wide instance created by init and
 * configured by initOSSClientWithProvider; until then the upload methods do nothing.
 * asyncUploadObject builds a Flowable: UploadOnSubscribe performs the upload on an io thread, and
 * UploadSubscriber reports progress and outcome to an UploadListener on the main thread. While an
 * upload runs, its OSS async task or multipart start result is kept in asyncTasks or
 * multipartResults under the caller's task key, so cancelUploadTask and getStatus can find it.
 * removeTasks drops both entries.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import hugo.weaving.internal.SafeAspectJ;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 上传OSS封装管理类
 */
public class OSSManager {

    /**
     * Status values passed to every UploadListener callback except onProgress; getStatus picks one
     * by checking which map holds the task key.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_ASYNC = 1;

    public static final int STATUS_MULTIPART = 3;

    private Context context;

    private static final long multipartThreshold = 100 * 1024L;

    /**
     * Set once by init; getInstance returns null before that.
     */
    private static OSSManager instance;

    /**
     * Null until initOSSClientWithProvider runs; asyncUploadObject and syncUploadObject return
     * early while it is null.
     */
    OSSClient client;

    /**
     * Task key to the OSS async task of a small-file upload, put by UploadOnSubscribe after
     * asyncPutObject returns.
     */
    Map<String, OSSAsyncTask> asyncTasks;

    /**
     * Task key to the result of starting a multipart upload. It is kept so abortMultipartUpload
     * can rebuild the bucket, object key and upload id.
     */
    Map<String, InitiateMultipartUploadResult> multipartResults;

    public OSSManager(Context context) {
        this.context = context;
        asyncTasks = new HashMap<String, OSSAsyncTask>();
        multipartResults = new HashMap<String, InitiateMultipartUploadResult>();
    }

    /**
     * Called by UploadSubscriber when it subscribes, completes or fails, so the key has no entry
     * in either map afterwards.
     */
    final void removeTasks(String key) {
        asyncTasks.remove(key);
        multipartResults.remove(key);
    }

    /**
     * Rounds to the nearest whole number before printing: 72.5f gives "73" and 72.4f gives "72".
     */
    public static String formatMastery(float mastery) {
        return String.valueOf(Math.round(mastery));
    }

    public static OSSManager getInstance() {
        return instance;
    }

    /**
     * Later calls are ignored, so the context from the first call stays in use.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new OSSManager(context);
        }
    }

    /**
     * Returns this so the call can be chained on getInstance(); replacing the client does not
     * touch entries already stored in the two maps.
     */
    public OSSManager initOSSClientWithProvider(String endpoint, OSSCredentialProvider credentialProvider) {
        this.client = new OSSClient(context, endpoint, credentialProvider);
        return this;
    }

    /**
     * Builds a pattern of eleven '#' integer digits, then, when bit is above zero, a point and bit
     * more '#' decimals. It formats with US symbols so the decimal mark is '.' in any device
     * locale, which Float.valueOf needs in order to parse it. DecimalFormat rounds half-even by
     * default: toBitFloat(33.3333f, 2) uses "###########.##" and gives 33.33, and bit 0 rounds to
     * a whole number.
     */
    public static float toBitFloat(float value, int bit) {
        StringBuilder stringBuilder = new StringBuilder("###########");
        for (int index = 0; index < bit; ++index) {
            if (index == 0) {
                stringBuilder.append(".");
            }
            stringBuilder.append("#");
        }
        DecimalFormat decimalFormat = new DecimalFormat(stringBuilder.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(decimalFormat.format(value));
    }

    /**
     * Returns with no listener call when the client is unset or the task key is empty. The upload
     * runs in UploadOnSubscribe on an io thread. Progress values the subscriber has not requested
     * are dropped, and every listener call arrives on the main thread through UploadSubscriber.
     */
    public void asyncUploadObject(String taskKey, String bucketName, String objectKey, String filePath, UploadListener listener, ObjectMetadata metadata) {
        if (client == null) {
            return;
        }
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        Flowable.create(new UploadOnSubscribe(this, filePath, bucketName, objectKey, metadata, taskKey), BackpressureStrategy.BUFFER)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSubscriber(this, taskKey, listener));
    }

    /**
     * Covers both upload forms: it cancels the async task of a small file and aborts the multipart
     * upload of a large one; a key with neither entry does nothing. The abort is a blocking client
     * call on the calling thread.
     */
    public void cancelUploadTask(String taskKey) {
        cancelAsyncTask(taskKey);
        abortMultipartUpload(taskKey);
    }

    /**
     * Cancels each stored async task not already canceled, then empties asyncTasks;
     * multipartResults is left as it is.
     */
    public void clear() {
        Set<String> keys = asyncTasks.keySet();
        for (String key : keys) {
            OSSAsyncTask ossAsyncTask = asyncTasks.get(key);
            if (ossAsyncTask != null && !ossAsyncTask.isCanceled()) {
                asyncTasks.get(key).cancel();
            }
        }
        asyncTasks.clear();
    }

    /**
     * Uploads on the calling thread. Returns objectKey on success, "error" on any exception, and
     * an empty string when no client is set. On failure a toast of the exception message is posted
     * to the main looper 50 ms later, so this method may run off the main thread.
     */
    public String syncUploadObject(String bucketName, String objectKey, String filePath, ObjectMetadata metadata) {
        if (client != null) {
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, filePath);
            if (metadata != null) {
                putObjectRequest.setMetadata(metadata);
            }
            try {
                PutObjectResult putObjectResult = client.putObject(putObjectRequest);
                String content = "UploadSuccess:" + putObjectResult.getStatusCode();
            } catch (Exception e) {
                String content = "UploadSuccess:" + e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new ErrorToastRunnable(this, e), 50);
                objectKey = "error";
            }
        } else {
            objectKey = "";
        }
        return objectKey;
    }

    /**
     * Checks asyncTasks first, so a key present in both maps reports STATUS_ASYNC. Callers must
     * read the status before removeTasks, since afterwards every key gives STATUS_NONE.
     */
    final int getStatus(String taskKey) {
        if (asyncTasks.containsKey(taskKey)) {
            return STATUS_ASYNC;
        }
        if (multipartResults.containsKey(taskKey)) {
            return STATUS_MULTIPART;
        }
        return STATUS_NONE;
    }

    /**
     * An empty key, or one with no stored result, does nothing. Exceptions from the abort are only
     * printed, so the caller never learns of them.
     */
    private void abortMultipartUpload(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        try {
            InitiateMultipartUploadResult multipartUploadResult = multipartResults.get(taskKey);
            if (multipartUploadResult != null) {
                AbortMultipartUploadRequest abort = new AbortMultipartUploadRequest(multipartUploadResult.getBucketName(), multipartUploadResult.getObjectKey(), multipartUploadResult.getUploadId());
                client.abortMultipartUpload(abort);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A task already canceled is skipped; the entry stays in asyncTasks until UploadSubscriber's
     * error or completion handler removes it.
     */
    private void cancelAsyncTask(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        OSSAsyncTask ossAsyncTask = asyncTasks.get(taskKey);
        if (ossAsyncTask != null && !ossAsyncTask.isCanceled()) {
            ossAsyncTask.cancel();
        }
    }

    /**
     * onSuccess, onFailure and onCancel receive a STATUS_ value from getStatus. onProgress
     * receives a percentage from 0 to 100 with at most two decimals.
     */
    public interface UploadListener {
        void onSuccess(int method);

        void onFailure(int method, String message);

        void onProgress(float progress);

        void onCancel(int method);
    }

    /**
     * Throwable that carries the details of an upload failure through the Flowable to
     * UploadSubscriber.handleError, which reads isCancel and getErrorInfo. As an inner class it
     * needs an OSSManager instance, so callers write owner.new UploadException().
     */
    public class UploadException extends Throwable {
        private static JoinPoint.StaticPart setClientExceptionJoinPoint;

        private static JoinPoint.StaticPart setServiceExceptionJoinPoint;

        private Throwable mThrowable;

        private ClientException mClientException;

        private ServiceException mServiceException;

        /**
         * Set to true for a canceled ClientException or for a ServiceException with status 404;
         * this routes the error to onCancel instead of onFailure.
         */
        public boolean mIsCancel = false;

        static {
            initJoinPoints();
        }

        /**
         * Builds the static parts for the two setter join points once, when the class loads.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("OSSManager.java", UploadException.class);
            setClientExceptionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setClientException", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$UploadException", "com.alibaba.sdk.android.oss.ClientException", "clientException", "", "void"), 330);
            setServiceExceptionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setServiceException", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$UploadException", "com.alibaba.sdk.android.oss.ServiceException", "serviceException", "", "void"), 334);
        }

        /**
         * Body of setClientException, reached through UploadExceptionClientClosure; a null
         * clientException is stored as null.
         */
        static final void applyClientException(UploadException uploadException, ClientException clientException, JoinPoint joinPoint) {
            uploadException.mClientException = clientException;
        }

        /**
         * Body of setServiceException, reached through UploadExceptionServiceClosure.
         */
        static final void applyServiceException(UploadException uploadException, ServiceException serviceException, JoinPoint joinPoint) {
            uploadException.mServiceException = serviceException;
        }

        /**
         * Joins each non-null cause behind its label with no separator, for example
         * "ClientException:..." followed directly by "ServiceException:...". It returns an empty
         * string when no cause is set.
         */
        public String getErrorInfo() {
            StringBuilder errorBuilder = new StringBuilder();
            if (mThrowable != null) {
                errorBuilder.append("Throwable:" + mThrowable.toString());
            }
            if (mClientException != null) {
                errorBuilder.append("ClientException:" + mClientException.toString());
            }
            if (mServiceException != null) {
                errorBuilder.append("ServiceException:" + mServiceException.toString());
            }

            return errorBuilder.toString();
        }

        public boolean isCancel() {
            return mIsCancel;
        }

        public void setCancel(boolean isCancel) {
            mIsCancel = isCancel;
        }

        public void setClientException(ClientException clientException) {
            try {
                JoinPoint joinPoint = Factory.makeJP(setClientExceptionJoinPoint, this, this, clientException);
                SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
                // The state order, this exception, the cause and then the join point, must match
                // the indexes read by UploadExceptionClientClosure.
                Object[] joinPointClosure = {this, clientException, joinPoint};
                safeAspectJ.aroundJoinPoint(new UploadExceptionClientClosure(joinPointClosure).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public void setServiceException(ServiceException serviceException) {
            try {
                JoinPoint joinPoint = Factory.makeJP(setServiceExceptionJoinPoint, this, this, serviceException);
                SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
                Object[] joinPointClosure = {this, serviceException, joinPoint};
                // The state order must match the indexes read by UploadExceptionServiceClosure:
                // this exception, the cause, then the join point.
                safeAspectJ.aroundJoinPoint(new UploadExceptionServiceClosure(joinPointClosure).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public void setThrowable(Throwable throwable) {
            mThrowable = throwable;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
