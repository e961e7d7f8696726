/*
 * Builds the multipart form for an image upload. String fields come from an optional JSON object,
 * then the app key, the file info and the saved login session key when one exists. Each path in
 * the file list becomes one file part. The part name is chosen by the format value.
 */
package com.sybelio.library.takephoto;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UploadPicApiParameter implements UploadApiParameter {
    private static final int FORMAT_SINGLE = 1;

    private static final int FORMAT_ARRAY = 2;

    private String extraParams;

    private List<String> fileList = new ArrayList<String>();

    private String fileInfo;

    private int fileFormat = FORMAT_ARRAY;

    public UploadPicApiParameter(String extraParams, List<String> fileList, String fileInfo, int fileFormat) {
        super();
        this.extraParams = extraParams;
        this.fileList = fileList;
        this.fileInfo = fileInfo;
        this.fileFormat = fileFormat;
    }

    @Override
    public UploadResourceParams buildParameter() {

        UploadResourceParams params = new UploadResourceParams();

        if (!Utils.isStringEmpty(extraParams)) {
            // The JSON object is read into a map and every value is sent through String.valueOf,
            // so non-string JSON values are sent in their Java text form and never as nested
            // fields.
            Map<String, Object> map = GsonUtils.getGsson().fromJson(extraParams, Map.class);
            Set<Entry<String, Object>> set = map.entrySet();
            for (Entry<String, Object> entry : set) {
                params.addStringPair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        // Fixed fields are added after the JSON fields, so a JSON key with the same name is sent
        // as an extra pair as well.
        params.addStringPair("app_key", BaseAppInfoConfig.getAppKey());

        params.addStringPair("file_info", fileInfo);

        String session_key = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        // The key is read from preference file "shared_preferences_set" with an empty default, so
        // a user who is not logged in sends no session_key field at all.
        if (!Utils.isStringEmpty(session_key)) {
            params.addStringPair("session_key", session_key);
        }

        for (int i = 0; i < fileList.size(); i++) {
            // Only FORMAT_SINGLE gives the name "files"; any other value uses "files[]". For
            // example, two paths with format 2 produce two "files[]" parts.
            if (fileFormat == FORMAT_SINGLE) {
                params.addFilePair("files", fileList.get(i));
            } else {
                params.addFilePair("files[]", fileList.get(i));
            }
        }

        return params;
    }

}
