/*
 * Builds the multipart upload for one picture: file info, app key and session key as string pairs,
 * and the picture as the "files" file pair. setFile_info and setPictureUrl must be called before
 * buildParameter, or null values are passed.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 上传资源接口数据类
 */
public class UploadImageAPiParameter implements UploadApiParameter {
    private String fileInfo;
    private String pictureFile;
    @Override
    public UploadResourceParams buildParameter() {
        UploadResourceParams params = new UploadResourceParams();
        params.addStringPair("file_info", fileInfo);
        params.addStringPair("app_key",BaseAppInfoConfig.getAppKey());
        // The fallback is a non-empty string, so the check below drops session_key only when an
        // empty value is stored.
        String userInfoSessionKey =SharedPreferencesManager.getString("shared_preferences_set", "login_session_key","SESSION_KEY_PLACEHOLDER");
        if(!Utils.isStringEmpty(userInfoSessionKey)){
            params.addStringPair("session_key", userInfoSessionKey);
        }

        params.addFilePair("files",pictureFile);  //上传文件

        return params;
    }


    public void setFile_info(String file_info) {
        fileInfo = file_info;
    }
    public void setPictureUrl(String pictureUrl) {
        pictureFile = pictureUrl;
    }
}
