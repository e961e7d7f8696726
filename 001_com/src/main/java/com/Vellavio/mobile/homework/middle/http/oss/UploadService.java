/*
 * Uploads a local file to the storage bucket set in StudentCoreConfig, either blocking or with a
 * listener, through a lazily created singleton. Both variants first set a Base64 MD5 of the file
 * as Content-MD5 so the stored object can be checked against it, then hand the file to OSSManager
 * with the one credential provider this instance holds.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.io.IOException;

public class UploadService {

    private static UploadService instance;

    private OSSCredentialProvider credentialProvider;

    private UploadService() {
        credentialProvider = new OSSCredentialProviderImp();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance and a single
     * credential provider.
     */
    public static synchronized UploadService getsInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public String uploadStudentAnswer(String objectKey, String uploadFilePath) {
        ObjectMetadata meta = new ObjectMetadata();

        try {
            // If hashing fails the trace is printed and the upload still goes ahead without a
            // Content-MD5 value.
            meta.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns whatever syncUploadObject returns, on the calling thread.
        return OSSManager.getInstance().initOSSClientWithProvider(
                StudentCoreConfig.OSS_ENDPOINT,
                credentialProvider)
                .syncUploadObject(
                        StudentCoreConfig.OSS_BUCKET,
                        objectKey,
                        uploadFilePath,
                        meta
                );
    }

    public void uploadStudentAnswer(String jobId, String objectKey, String uploadFilePath, final OSSManager.UploadListener uploadListener) {
        ObjectMetadata meta = new ObjectMetadata();

        try {
            meta.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // jobId and the listener are passed through, so results reach the caller only through
        // uploadListener.
        OSSManager.getInstance().initOSSClientWithProvider(
                StudentCoreConfig.OSS_ENDPOINT,
                credentialProvider)
                .asyncUploadObject(
                        jobId,
                        StudentCoreConfig.OSS_BUCKET,
                        objectKey,
                        uploadFilePath,
                        uploadListener,
                        meta
                );
    }
}
