/*
 * Uploads a file or byte array to Alibaba Cloud OSS with temporary STS credentials that are
 * fetched from a server and cached per bucket config name. A caller sets the listener and data
 * through initUploadParams, then calls requestAliUploadParams. That call reuses cached credentials
 * still at least five minutes from expiry, or requests new ones. requestAliUploadData then picks a
 * byte put, a multipart upload for files over 512000 bytes, or a single file put. Each path
 * rebuilds the OSSClient, builds an object key from directory, server type and a generated name,
 * and reports progress, a URL or an error.
 */
package com.sybelio.aliupload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.sybelio.aliupload.bean.CommonALiUploadInfo;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * All upload parameters live in instance fields of the singleton, so callers set them and start
 * the request in sequence for one upload at a time.
 */
public class CommonAliUploadNewManager {

    /**
     * 1.支持普通直传，以及文件分片传输 2.增加配置初始化，例如bucket，多个bucket时根据配置获取bucket和地址前缀
     */
    public static final String HOMEWORK_DIR = "homework";
    public static final String RECOGNITION_DIR = "recognition";
    public static final String PMC_DIR = "17-pmc";

    private static final String DUBBING_DIR = "dubbing";
    private static final String TEST_DIR = "test/";
    private static final String PROD_DIR = "prod/";
    private static final String HTTPS_PREFIX = "https://";
    // 上传失败提示
    private static final String UPLOAD_FAILED_MESSAGE = "云端上传失败!";
    /**
     * 500 KiB, that is 512000 bytes; only existing files strictly larger than this take the
     * multipart path.
     */
    private static final int MULTIPART_THRESHOLD = 1024 * 500;// 文件的大小是否需要分片
    /**
     * Five minutes (300000 ms) subtracted from the expiry in the cache check, so credentials are
     * replaced while they are still valid for a while.
     */
    private static final Long EXPIRATION_SKEW_MILLIS = 5 * 60 * 1000L;// 凭证过期前提前刷新的时间余量
    // 上传失败
    public static final int UPLOAD_FAILED_WHAT = 1003;

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static CommonAliUploadNewManager instance;
    /**
     * Replaced by initOssClient at the start of every upload, using whatever uploadInfo holds at
     * that moment.
     */
    private OSSClient ossClient;
    private OSSStsTokenCredentialProvider credentialProvider;
    // 接口回调
    private AliCallbackListener callbackListener;
    /**
     * Credential set for the current upload, taken from the cache or the token response;
     * resetUploadState nulls this field while the cache keeps its own reference.
     */
    private CommonALiUploadInfo uploadInfo;
    // 上传文件路径
    private String uploadFilePath;
    /**
     * Top-level key directory; it persists across uploads because setUploadALiDir ignores empty
     * values.
     */
    private String uploadDir = DUBBING_DIR;
    /**
     * Caller-supplied id used as the prefix of the default file name.
     */
    private String currentId = "";
    // 已经生成的上传信息
    private Map<String, CommonALiUploadInfo> uploadInfoCache = new HashMap<String, CommonALiUploadInfo>();
    // 文件统一路径
    private String uploadUrl = "";
    // 上传文件名
    private String uploadFileName = "";
    // 是否都在路径上加上服务器环境类型作为分割
    private boolean addServerTypeDir = true;

    /**
     * 直接上传数据bytes[]
     **/
    byte[] uploadData = null;

    /**
     * Synchronized so concurrent first calls create only one instance; the handler field is built
     * with it, on the thread making that first call, which needs a Looper.
     */
    public static synchronized CommonAliUploadNewManager getInstance() {
        if (instance == null) {
            instance = new CommonAliUploadNewManager();
        }
        return instance;
    }

    /**
     * 将过期时间字符串解析为毫秒时间戳
     *
     * @param timestamps UTC 时间字符串，格式 yyyy-MM-dd'T'HH:mm:ss
     * @return 毫秒时间戳，解析失败时返回当前校正时间加30秒
     */
    public long getExpirationInGMTFormat(String timestamps) {
        // The text is read as UTC, and parse(String) ignores anything after the seconds, so a
        // trailing Z does not cause a failure.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df.parse(timestamps).getTime();
        } catch (ParseException e) {
            if (OSSLog.isEnableLog()) {
                e.printStackTrace();
            }
            // On unparsable input the result is 30 s past the SDK clock; after the caller
            // subtracts the five-minute margin the cache check fails and new credentials are
            // fetched.
            return DateUtil.getFixedSkewedTimeMillis() + 30 * 1000;
        }
    }

    /**
     * @说明：初始化配置信息
     */
    private void initOssClient() {
        // Any exception while building the client is only printed, leaving ossClient as it was.
        try {
            // With no uploadInfo nothing is built; the caller's next uploadInfo access then
            // throws, and its catch reports requestError.
            if (uploadInfo != null) {
                credentialProvider = new OSSStsTokenCredentialProvider(uploadInfo.getAccesskey_id(),
                        uploadInfo.getAccesskey_secret(), uploadInfo.getSecurity_token());
                ClientConfiguration conf = new ClientConfiguration();
                // 连接超时
                conf.setConnectionTimeout(15 * 1000);
                // Socket超时
                conf.setSocketTimeout(30 * 1000);
                // 最大并发请求数
                conf.setMaxConcurrentRequest(5);
                // 失败后最大重试次数
                conf.setMaxErrorRetry(3);
                ossClient = new OSSClient(ContextProvider.getApplicationContext(), uploadInfo.getEndpoint(),
                        credentialProvider, conf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传数据直传
    private void putObjectFromBytes() {
        // Null data fails fast with error id 0 before any client is built.
        if (uploadData == null) {
            if (callbackListener != null) {
                callbackListener.requestError(0, "数据为空");
            }
            return;
        }
        try {
            initOssClient();
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(uploadInfo.getBucket_name(), buildObjectKey(), uploadData);
            // buildObjectUrl calls buildObjectKey again, which runs buildFileName once more and
            // overwrites uploadFileName; the key already held by put is not affected.
            buildObjectUrl();
            ObjectMetadata metadata = new ObjectMetadata();
            // Base64 MD5 of the bytes is sent as Content-MD5 so the service can check the body it
            // receives.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(uploadData));
            put.setMetadata(metadata);

            // 设置上传过程回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    String info = "currentSize: " + currentSize + " totalSize: " + totalSize;
                    if (callbackListener != null) {
                        // Percent by float division, then truncated: 250 of 1000 bytes gives 25,
                        // and 999 of 1000 gives 99.
                        int currentProgress = (int) ((float) currentSize / totalSize * 100);
                        callbackListener.requestOnProgress(currentProgress);
                    }
                }
            });
            // 异步上传，可以设置回调类去查看结果
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // A null result or no listener skips both the callback and the state reset.
                    if (callbackListener != null && result != null) {
                        String objectKey = request.getObjectKey();
                        String fileUrl = HTTPS_PREFIX + request.getBucketName() + "." + uploadInfo.getEndpoint() + File.separator + objectKey;
                        if (!Utils.isStringEmpty(uploadInfo.getHost())) {
                            fileUrl = HTTPS_PREFIX + uploadInfo.getHost() + File.separator + objectKey;
                        }
                        // The first argument is always empty; the URL goes in the second.
                        callbackListener.requestSuccess("", fileUrl);
                        resetUploadState();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String info = "";
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        info = "clientExcepion:" + clientException.getMessage();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        info += ",serviceException:" + serviceException.getRawMessage();

                    }
                    resetUploadState();
                    // Failure goes through the handler, so requestError runs on the handler's
                    // looper thread rather than on the thread the SDK calls back on.
                    Message failedMsg = Message.obtain();
                    failedMsg.what = UPLOAD_FAILED_WHAT;
                    handler.sendMessage(failedMsg);
                }
            });
        } catch (Exception e) {
            if (callbackListener != null) {
                callbackListener.requestError(0, UPLOAD_FAILED_MESSAGE);
            }
        }
    }

    // 分段上传从文件中获取数据上传

    private void multipartUploadFromFile() {
        // Same key and URL steps as the byte path, but the data is read from uploadFilePath in
        // parts.
        try {
            initOssClient();
            // 构造上传请求
            MultipartUploadRequest upload = new MultipartUploadRequest(uploadInfo.getBucket_name(), buildObjectKey(), getUploadFilePath());
            buildObjectUrl();
            // Asks the SDK to verify CRC64 checksums of the uploaded data.
            upload.setCRC64(OSSRequest.CRC64Config.YES);
            upload.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
                @Override
                public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                    if (callbackListener != null) {
                        int currentProgress = (int) ((float) currentSize / totalSize * 100);
                        callbackListener.requestOnProgress(currentProgress);
                    }
                }
            });
            // 分片进行上传
            ossClient.asyncMultipartUpload(upload,
                    new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                        @Override
                        public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                            // This success path does not call resetUploadState, so uploadInfo and
                            // uploadFileName remain set until the next upload replaces them.
                            if (callbackListener != null && result != null) {
                                String objectKey = request.getObjectKey();
                                String fileUrl = HTTPS_PREFIX + request.getBucketName() + "." + uploadInfo.getEndpoint() + File.separator + objectKey;
                                if (!Utils.isStringEmpty(uploadInfo.getHost())) {
                                    fileUrl = HTTPS_PREFIX + uploadInfo.getHost() + File.separator + objectKey;
                                }
                                callbackListener.requestSuccess("", fileUrl);
                            }

                        }

                        @Override
                        public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                            String info = "";
                            // 请求异常
                            if (clientException != null) {
                                // 本地异常如网络异常等
                                clientException.printStackTrace();
                                info = "clientExcepion:" + clientException.getMessage();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage", serviceException.getRawMessage());
                                info += ",serviceException:" + serviceException.getRawMessage();
                            }

                            // The failure is reported without resetting state, through the same
                            // handler message as the other paths.
                            Message failedMsg = Message.obtain();
                            failedMsg.what = UPLOAD_FAILED_WHAT;
                            handler.sendMessage(failedMsg);
                        }
                    });
        } catch (Exception e) {
            // Exceptions here are printed and reported to the listener.
            e.printStackTrace();
            if (callbackListener != null) {
                callbackListener.requestError(0, UPLOAD_FAILED_MESSAGE);
            }
        }
    }

    // 单个上传文件

    private void putObjectFromFile() {
        // Single PUT for a file no larger than the threshold, or for a path whose file was not
        // found by the existence check.
        try {
            initOssClient();
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(uploadInfo.getBucket_name(), buildObjectKey(), getUploadFilePath());
            buildObjectUrl();
            ObjectMetadata metadata = new ObjectMetadata();
            // Content-MD5 is computed over the file contents read from the path before the request
            // is sent.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(getUploadFilePath()));
            put.setMetadata(metadata);

            // 设置上传过程回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    String info = "currentSize: " + currentSize + " totalSize: " + totalSize;
                    if (callbackListener != null) {
                        int currentProgress = (int) ((float) currentSize / totalSize * 100);
                        callbackListener.requestOnProgress(currentProgress);
                    }

                }
            });
            // 异步上传，可以设置回调类去查看结果
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // As with the multipart path, success here leaves uploadInfo and
                    // uploadFileName in place.
                    if (callbackListener != null && result != null) {
                        String objectKey = request.getObjectKey();
                        String fileUrl = HTTPS_PREFIX + request.getBucketName() + "." + uploadInfo.getEndpoint() + File.separator + objectKey;
                        if (!Utils.isStringEmpty(uploadInfo.getHost())) {
                            fileUrl = HTTPS_PREFIX + uploadInfo.getHost() + File.separator + objectKey;
                        }
                        callbackListener.requestSuccess("", fileUrl);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String info = "";
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        info = "clientExcepion:" + clientException.getMessage();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        info += ",serviceException:" + serviceException.getRawMessage();

                    }
                    Message failedMsg = Message.obtain();
                    failedMsg.what = UPLOAD_FAILED_WHAT;
                    handler.sendMessage(failedMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callbackListener != null) {
                callbackListener.requestError(0, UPLOAD_FAILED_MESSAGE);
            }
        }
    }

    public String getCurrentId() {
        return currentId;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    /**
     * An empty type keeps the previous uploadDir.
     */
    public void initUploadParams(String filePath) {
        initUploadParams(filePath, "");
    }

    /**
     * Setting the path clears any pending byte data and custom file name before the directory is
     * applied.
     */
    public void initUploadParams(String filePath, String type) {
        setUploadFilePath(filePath);
        setUploadALiDir(type);
    }

    /**
     * Sets bytes without clearing uploadFilePath; the bytes take precedence in
     * requestAliUploadData.
     */
    public void initUploadParams(byte[] data, String type) {
        setUploadBytes(data);
        setUploadALiDir(type);
    }

    /**
     * An empty url makes the three-argument overload fall back to CommonContent.TOKEN_URL.
     */
    public void requestAliUploadParams(String configName) {
        requestAliUploadParams("", configName);
    }

    public void requestAliUploadParams(String url, String configName) {
        requestAliUploadParams(url, null, configName);
    }

    /**
     * Chooses the upload path from the fields set by initUploadParams: bytes first, then the file
     * by its size.
     */
    public void requestAliUploadData() {
        try {
            // 数据变量
            if (uploadData != null) {
                putObjectFromBytes();
            } else {
                // 文件变量
                File file = new File(uploadFilePath);
                // Example: a 600000-byte file goes multipart, while a 512000-byte or missing file
                // goes to putObjectFromFile.
                if (file.exists() && file.length() > MULTIPART_THRESHOLD) {
                    multipartUploadFromFile();
                } else {
                    putObjectFromFile();
                }
            }
        } catch (Exception e) {
            // A null uploadFilePath makes new File throw NullPointerException, which lands here;
            // the retry through putObjectFromFile then reports any failure from its own catch.
            e.printStackTrace();
            putObjectFromFile();
        }
    }

    public void requestAliUploadParams(String url, HashMap<String, String> map, final String configName) {
        // Looks up credentials by configName; this replaces any uploadInfo set through
        // setUploadData.
        uploadInfo = uploadInfoCache.get(configName);
        // 当多目录上传时 判断已存在的配置 是否已超时 - 存在
        if ((uploadInfo != null) && (DateUtil.getFixedSkewedTimeMillis() <= (getExpirationInGMTFormat(uploadInfo.getExpiration()) - EXPIRATION_SKEW_MILLIS))) {
            requestAliUploadData();
        } else {
            HashMap<String, String> uploadMap = new HashMap<String, String>();
            // A caller-supplied map is changed in place to carry the config name; otherwise a new
            // map holding only that entry is sent.
            if (map != null) {
                // 具体配置
                map.put(CommonContent.BUCKET_CONFIG_NAME, configName);
            } else {
                uploadMap.put(CommonContent.BUCKET_CONFIG_NAME, configName);
                map = uploadMap;
            }
            String encodURL = url;
            // A null or empty url falls back to the relative token path.
            if (Utils.isStringEmpty(encodURL)) {
                encodURL = CommonContent.TOKEN_URL;
            }
            BaseCommonRequestManager.getInstance().requestCode(encodURL, map, new BaseCommonRequestManager.OnCommonRequestCallBack() {

                @Override
                public void callbackMessage(boolean flag, String message, int status) {
                    if (flag) {
                        Gson gsson = GsonUtils.getGsson();
                        // The response body is parsed as the credential bean; a null parse result
                        // ends the flow with no callback.
                        uploadInfo = gsson.fromJson(message, CommonALiUploadInfo.class);
                        if (uploadInfo != null) {
                            // Cached by configName, so later calls inside the validity window skip
                            // the network request.
                            uploadInfoCache.put(configName, uploadInfo);
                            requestAliUploadData();
                        }
                    } else {
                        // Passes the server's status and message through; with no listener the
                        // state is not reset.
                        if (callbackListener != null) {
                            resetUploadState();
                            callbackListener.requestError(status, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * When false, buildObjectKey leaves out the test/ or prod/ segment.
     */
    public void setAddServerTypeDir(boolean isNeed) {
        this.addServerTypeDir = isNeed;
    }

    public void setAliCallBackListener(AliCallbackListener lis) {
        callbackListener = lis;
    }

    public void setCurrentId(String id) {
        currentId = id;
    }

    public void setUploadALiDir(String path) {
        if (!Utils.isStringEmpty(path)) {
            uploadDir = path;
        }
    }

    private void setUploadBytes(byte[] data) {
        uploadData = data;
    }

    /**
     * Has effect only when requestAliUploadData is called directly, since requestAliUploadParams
     * overwrites uploadInfo from the cache first.
     */
    public void setUploadData(CommonALiUploadInfo pinfo) {
        uploadInfo = pinfo;
    }

    /**
     * Switching to a file clears the bytes, because requestAliUploadData checks uploadData first,
     * and clears the name so that a default one is generated.
     */
    private void setUploadFilePath(String Path) {
        uploadData = null;
        uploadFilePath = Path;
        setUploadFileName("");
    }

    /**
     * Only the extension of a non-empty name is kept; buildFileName replaces the rest.
     */
    public void setUploadFileName(String fileName) {
        uploadFileName = fileName;
    }

    /**
     * 查询结果处理回调
     */
    public interface AliCallbackListener {
        /**
         * 上传成功
         */
        void requestSuccess(String url, String filePath);

        /**
         * 上传失败
         */
        void requestError(int errorID, String errorMsg);

        /**
         * 上传进度
         */
        void requestOnProgress(int currentProgress);

    }

    /**
     * 构造上传ObjectUrl
     */

    private void buildObjectUrl() {
        // Stores a bucket.endpoint URL in uploadUrl and ignores host, unlike the success
        // callbacks.
        uploadUrl = HTTPS_PREFIX + uploadInfo.getBucket_name() + "." + uploadInfo.getEndpoint() + File.separator + buildObjectKey();
    }

    /**
     * 构造上传ObjectUrl Key
     */

    private String buildObjectKey() {
        // Example: uploadDir dubbing with server type test gives dubbing/test/ plus the name; any
        // other non-empty type gives dubbing/prod/.
        if (addServerTypeDir) {
            String serverType = BaseAppInfoConfig.getAppServerType();
            // prod/ is also the result when the server type is empty.
            String path = uploadDir + File.separator + PROD_DIR;
            if (!Utils.isStringEmpty(serverType)) {
                if (serverType.equals("test")) {
                    path = uploadDir + File.separator + TEST_DIR;
                } else {
                    path = uploadDir + File.separator + PROD_DIR;
                }
            }
            //normal file path
            return path + buildFileName();
        } else {
            // Without the server-type segment, the directory and the name are joined exactly as
            // they are.
            return uploadDir + buildFileName();
        }
    }

    private String buildFileName() {
        // An empty name becomes currentId, an underscore, the millis and .mp4, so id 42 gives
        // 42_<millis>.mp4, and that value is stored back.
        if (Utils.isStringEmpty(uploadFileName)) {
            uploadFileName = getCurrentId() + "_" + System.currentTimeMillis() + CommonContent.MP4_SUFFIX;
        } else {
            // A non-empty name keeps the text from its last dot, so clip.m4a gives .m4a; a name
            // with no dot is kept whole as the suffix.
            String suffix = uploadFileName;
            int start = suffix.lastIndexOf(".");
            if (start != -1) {
                suffix = uploadFileName.substring(start);
            }
            // Rebuilt from the stored login user id, a random 0 to 99, the millis and a literal 1
            // before the suffix, such as u_7_<millis>_1.m4a; the result is written back, so every
            // later call takes this branch.
            uploadFileName = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
                    + "_" + (new Random()).nextInt(100) + "_" + System.currentTimeMillis() + "_" + "1" + suffix;
        }
        return uploadFileName;
    }

    // 私有回调callback
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only the failure code is handled; returning false lets the Handler's own
            // handleMessage run as well.
            if (msg.what == UPLOAD_FAILED_WHAT) {
                if (callbackListener != null) {
                    callbackListener.requestError(0, UPLOAD_FAILED_MESSAGE);
                }
            }
            return false;
        }
    });

    /**
     * 重置上传基本数据
     */

    private void resetUploadState() {
        // Clears the per-upload fields but not uploadInfoCache, uploadDir, currentId or the
        // listener, so the next request can still reuse cached credentials.
        uploadUrl = "";
        uploadFileName = "";
        uploadInfo = null;
        uploadData = null;
    }

}
