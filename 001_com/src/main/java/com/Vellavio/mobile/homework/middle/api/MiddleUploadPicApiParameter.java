/*
 * Builds the multipart fields for a homework picture upload: homework_id, the app key, the stored
 * login session key when there is one, and one files[i] entry for each path, in the list's order.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiddleUploadPicApiParameter implements UploadApiParameter {
    private List<String> filePaths = new ArrayList();
    private String homeworkId;

    public MiddleUploadPicApiParameter(String homeworkId, List<String> filesPath) {
        this.homeworkId = homeworkId;
        this.filePaths = filesPath;
    }

    @Override
    public UploadResourceParams buildParameter() {
        UploadResourceParams mUploadResourceParams = new UploadResourceParams();
        mUploadResourceParams.addStringPair("homework_id", this.homeworkId);
        mUploadResourceParams.addStringPair("app_key", BaseAppInfoConfig.getAppKey());
        // The session key is read from shared preferences on every build. When Utils.isStringEmpty
        // reports it empty, the session_key field is left out rather than sent.
        String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        if (!Utils.isStringEmpty(session_key)) {
            mUploadResourceParams.addStringPair("session_key", session_key);
        }
        // Indexes start at 0, so two paths give files[0] and files[1]. A null list passed to the
        // constructor throws here.
        for (int i = 0; i < this.filePaths.size(); i++) {
            mUploadResourceParams.addFilePair("files[" + i + "]", (String) this.filePaths.get(i));
        }
        return mUploadResourceParams;
    }
}
