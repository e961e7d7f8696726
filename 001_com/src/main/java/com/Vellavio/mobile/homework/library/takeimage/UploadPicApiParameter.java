/*
 * Builds the multipart form for an image upload. It first adds any fields from a JSON object
 * string, then the app key, the file_info JSON and the stored session key when one exists, and
 * finally one file part per path.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type Upload pic api parameter.
 */
public class UploadPicApiParameter implements UploadApiParameter {
    /**
     * 单文件模式
     */
    private static final int SINGLE_FILE_MODE = 1;
    /**
     * 多文件模式
     */
    private static final int MULTI_FILE_MODE = 2;

    private String extraParamsJson;
    private List<String> filePaths = new ArrayList<String>();
    private int fileMode = MULTI_FILE_MODE;
    private String fileInfoJson;

    /**
     * Instantiates a new Upload pic api parameter.
     *
     * @param extraParamsJson the extra params json
     * @param filePaths       the file paths
     * @param fileInfoJson    the file info json
     * @param fileMode        the file mode
     */
    public UploadPicApiParameter(String extraParamsJson, List<String> filePaths, String fileInfoJson, int fileMode) {
        this.extraParamsJson = extraParamsJson;
        this.filePaths = filePaths;
        this.fileInfoJson = fileInfoJson;
        // fileMode 1 selects the single-file field name; any other value uses the array form.
        this.fileMode = fileMode;
    }

    @Override
    public UploadResourceParams buildParameter() {
        UploadResourceParams parameter = new UploadResourceParams();
        if (!Utils.isStringEmpty(extraParamsJson)) {
            // Each key and value becomes text through String.valueOf, so a null value is sent as
            // the text null.
            Map<String, Object> extraParamsMap = GsonUtils.getGsson().fromJson(extraParamsJson, Map.class);
            Set<Map.Entry<String, Object>> params = extraParamsMap.entrySet();
            for (Map.Entry<String, Object> entry : params) {
                parameter.addStringPair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        parameter.addStringPair("app_key", BaseAppInfoConfig.getAppKey());
        parameter.addStringPair("file_info", fileInfoJson);
        String session_id = SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
        // session_key is added only when a non-empty value is stored under login_session_key.
        if (!Utils.isStringEmpty(session_id)) {
            parameter.addStringPair("session_key", session_id);
        }
        for (int i = 0; i < filePaths.size(); i++) {
            // Example: in mode 1 a single path is sent as files, while in mode 2 the same path
            // would go out as files[].
            if (fileMode == SINGLE_FILE_MODE) {
                parameter.addFilePair("files", filePaths.get(i));
            } else {
                parameter.addFilePair("files[]", filePaths.get(i));
            }
        }
        return parameter;
    }
}
