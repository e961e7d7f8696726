/*
 * Wraps the OSS SDK client for uploading and downloading objects. Constructing it starts a
 * background token fetch through NetManager, which may replace the bucket and endpoint given by
 * the caller, so NetManager must be configured before init. syncUploadObject builds a fresh client
 * from the current endpoint on each call, then either sends the file in PART_SIZE parts or sends
 * it in one request. Each credential request made by the SDK fetches a new token and refreshes the
 * bucket and endpoint again. asyncUploadObject instead uses the client set by
 * initOSSClientWithProvider and keeps its tasks by uuid so they can be cancelled.
 */
package com.galvevio.common.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.orhanobut.logger.Logger;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.common.net.NetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OSSManager {

    /**
     * Split threshold and part size in bytes. A 250000-byte file goes as parts of 102400, 102400
     * and 45200 bytes.
     */
    private final static long PART_SIZE = 102400;
    public final static int STATUS_NONE = 0;
    public final static int STATUS_ASYNC_TASK = 1;
    public final static int STATUS_MULTIPART = 3;
    private static OSSManager instance;
    private Context context;
    private OSSClient ossClient;
    /**
     * Maps a caller-chosen uuid to its running async upload. Reusing a uuid replaces the stored
     * task reference without cancelling the old one.
     */
    private Map<String, OSSAsyncTask> asyncTasks;

    private String endpoint;
    private String bucketName;

    /**
     * Holds the multipart init result per uuid, so getUploadState can report STATUS_MULTIPART for
     * it.
     */
    private Map<String, InitiateMultipartUploadResult> multipartResults;

    /**
     * initBucketAndEndpoint runs last and finishes on an IO thread, so bucketName and endpoint may
     * change after the constructor returns.
     */
    public OSSManager(Context context, String endpoint, String bucketName) {
        this.context = context;
        //获取异步上传队列
        asyncTasks = new HashMap<>();
        multipartResults = new HashMap<>();
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        initBucketAndEndpoint();
    }

    /**
     * Returns null until init has been called.
     */
    public static OSSManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance. The arguments of any later call are ignored.
     */
    public static void init(Context context, String endpoint, String bucketName) {
        if (instance == null) {
            instance = new OSSManager(context, endpoint, bucketName);
        }
    }

    /**
     * Returns without doing anything if no client has been set through initOSSClientWithProvider,
     * or if uuid is empty. The bucketName parameter shadows the field, so the caller's bucket is
     * used here, not the one from the token.
     */
    public void asyncUploadObject(String uuid, String bucketName, String objectKey,
                                  String uploadFilePath, OSSCompletedCallback callback,
                                  OSSProgressCallback progressCallback, ObjectMetadata objectMetadata) {
        if (ossClient == null || TextUtils.isEmpty(uuid)) {
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        if (objectMetadata != null) {
            put.setMetadata(objectMetadata);
        }
        // 异步上传
        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, callback);

        asyncTasks.put(uuid, task);
    }

    /**
     * Does nothing for an empty or unknown uuid, or for a task already cancelled. The map entry
     * remains after cancelling.
     */
    public void cancelAsyncTask(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        OSSAsyncTask oldTask = asyncTasks.get(uuid);
        if (oldTask != null && !oldTask.isCanceled()) {
            asyncTasks.get(uuid).cancel();
        }
    }

    /**
     * Cancels every task still live, then empties the map, so later cancelAsyncTask calls find
     * nothing.
     */
    public void clear() {
        for (String key : asyncTasks.keySet()) {
            OSSAsyncTask oldTask = asyncTasks.get(key);
            if (oldTask != null && !oldTask.isCanceled()) {
                asyncTasks.get(key).cancel();
            }
        }
        asyncTasks.clear();
    }

    /**
     * Deletes any existing file at path, creates it empty, and streams the object from a fixed
     * endpoint and bucket into it. The client still gets its credentials from
     * createCredentialProvider. Returns true only after the whole copy. It returns false if the
     * file cannot be created or an SDK or IO error occurs, in which case the empty or partly
     * written file is left on disk.
     */
    public boolean downloadObjectWithoutCredential(String path, String objectKey) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }

        try {
            boolean result = f.createNewFile();
            if (result) {
                OSSClient oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", createCredentialProvider());
                // 构造下载文件请求
                GetObjectRequest get = new GetObjectRequest("client-config", objectKey);
                try {
                    GetObjectResult getResult = oss.getObject(get);
                    InputStream is = getResult.getObjectContent();
                    FileOutputStream fos = new FileOutputStream(f);
                    int len;
                    byte buffer[] = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    is.close();
                    return true;
                } catch (ClientException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Replaces any previous client and returns this so calls can be chained.
     */
    public OSSManager initOSSClientWithProvider(String enpoint, OSSCredentialProvider credentialProvider) {
        this.ossClient = new OSSClient(context, enpoint, credentialProvider);
        return this;

    }

    /**
     * Blocks for the whole upload and returns true only on success; failures come out as the
     * declared exceptions. The client is rebuilt from the current endpoint first. The MD5 of the
     * entire file is attached as metadata, either to the multipart init request or to the single
     * put.
     */
    public boolean syncUploadObject(String uuid, String objectKey, String localFile,
                                    ProgressCallback progressCallback) throws ClientException, ServiceException, IOException {
        Logger.d(String.format("OSSManager:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
        initOSSClientWithProvider(endpoint, createCredentialProvider());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(localFile));
        File file = new File(localFile);
        FileInputStream fin = new FileInputStream(file);
        try {
        long length = file.length();
        // The comparison is strict, so a file of exactly 102400 bytes is sent in a single request.
        if (length > PART_SIZE) {
            InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucketName, objectKey);
            init.setMetadata(metadata);
            //初始化上传
            InitiateMultipartUploadResult initResult = ossClient.initMultipartUpload(init);
            String uploadID = initResult.getUploadId();
            multipartResults.put(uuid, initResult);
            //开始分段上传
            long start = 0;
            int partNumber = 1;
            //分段上传后上传结果
            List<PartETag> partETags = new ArrayList<>();
            while (start < length) {
                // Size of the next part: the smaller of PART_SIZE and the bytes left. The int cast
                // cannot overflow, since the value is at most 102400.
                int end = (int) Math.min(PART_SIZE, (length - start));
                // 读取上传内容。
                byte[] bytes = IOUtils.readStreamAsBytesArray(fin, end);
                // 创建上传Part请求。
                UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadID, partNumber);
                uploadPartRequest.setPartContent(bytes);
                // 上传Part。
                UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                // 将返回的PartETag保存到List中。
                partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));

                start += end;
                partNumber++;
                // Percentage of bytes sent after each part. For 250000 bytes this reports 40.96,
                // then 81.92, then 100.
                float progress = (((float) start / length) * 100);
                progress = NumberUtils.toBitFloat(progress, 2);
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
            }
            // 创建CompleteMultipartUploadRequest对象。
            // 在执行完成分片上传操作时，需要提供所有有效的partETags。OSS收到提交的partETags后，会逐一验证每个分片的有效性。当所有的数据分片验证通过后，OSS将把这些分片组合成一个完整的文件。
            CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(bucketName, objectKey, uploadID, partETags);
            ossClient.completeMultipartUpload(completeMultipartUploadRequest);
            return true;
        } else {
            // 构造上传请求。
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFile);
            put.setMetadata(metadata);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Converts bytes sent to a percentage. For example, 51200 of 102400 gives
                    // 50.0.
                    float progress = 1.0f * currentSize / (totalSize * 1.0f);
                    progress = progress * 100;
                    progress = NumberUtils.toBitFloat(progress, 2);
                    if (progressCallback != null) {
                        progressCallback.onProgress(progress);
                    }
                }
            });
            ossClient.putObject(put);
            return true;
        }
        } finally {
            fin.close();
        }
    }

    /**
     * Async tasks are checked first, so a uuid present in both maps reports STATUS_ASYNC_TASK.
     */
    private int getUploadState(String uuid) {
        if (asyncTasks.containsKey(uuid)) {
            return STATUS_ASYNC_TASK;
        }
        if (multipartResults.containsKey(uuid)) {
            return STATUS_MULTIPART;
        }
        return STATUS_NONE;
    }

    /**
     * just(null) emits one item to start the chain, and the token fetch then runs on the IO
     * scheduler. The filter drops a null result or one without bucket or endpoint, which leaves
     * the constructor values in place. Errors are only logged.
     */
    private void initBucketAndEndpoint() {
        Observable
                .just(null)
                .map(new Func1<Object, GetOssTokenResultBean>() {
                    @Override
                    public GetOssTokenResultBean call(Object o) {
                        return NetManager.getInstance().getOssTokenSync();
                    }
                })
                .filter(new Func1<GetOssTokenResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetOssTokenResultBean getOssTokenResultBean) {
                        return getOssTokenResultBean != null && getOssTokenResultBean.getData() != null && getOssTokenResultBean.getData().getBucket() != null && getOssTokenResultBean.getData().getEndpoint() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetOssTokenResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(String.format("OSSManager:onError:e:%s", e.getMessage()));
                    }

                    @Override
                    public void onNext(GetOssTokenResultBean getOssTokenResultBean) {
                        bucketName = getOssTokenResultBean.getData().getBucket();
                        endpoint = getOssTokenResultBean.getData().getEndpoint();
                        Logger.d(String.format("OSSManager:initBucketAndEndpoint:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
                    }
                });
    }

    /**
     * The SDK calls getFederationToken when it needs credentials, and each call does a fresh
     * blocking token fetch. It returns null when the response, its data, its token_info or its
     * credentials are missing, or when any exception is thrown.
     */
    private OSSCredentialProvider createCredentialProvider() {
        return new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    GetOssTokenResultBean resultBean = NetManager.getInstance().getOssTokenSync();
                    if (resultBean != null && resultBean.getData() != null) {
                        GetOssTokenResultBean.DataBean data = resultBean.getData();

                        if (data != null && data.getBucket() != null && data.getEndpoint() != null) {
                            // Later syncUploadObject calls build their client and requests from
                            // these refreshed values.
                            bucketName = data.getBucket();
                            endpoint = data.getEndpoint();
                        }

                        if (data != null && data.getTokenInfo() != null) {
                            CredentialsBean credentialsBean = data.getTokenInfo().getCredentials();
                            if (credentialsBean != null) {
                                OSSFederationToken federationToken = new OSSFederationToken(credentialsBean.getAccessKeyId(), credentialsBean.getAccessKeySecret(), credentialsBean.getSecurityToken(), credentialsBean.getExpiration());
                                return federationToken;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }
}
