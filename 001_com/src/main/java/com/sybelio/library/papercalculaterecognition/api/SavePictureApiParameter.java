/*
 * Builds the parameters for saving pictures: the back-cover image URLs as one caller-formatted
 * string, plus the student id from shared preferences.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 保存图片
 */
public class SavePictureApiParameter implements ApiParameter {

    private String backCoverImgUrls;

    public SavePictureApiParameter(String backCoverImgUrls) {
        this.backCoverImgUrls = backCoverImgUrls;
    }
    @Override
    public ApiParamMap buildParameter() {

        ApiParamMap paramMap = new ApiParamMap();

        paramMap.put("backCoverImgUrls", new ApiParamMap.ParamData(backCoverImgUrls, true));

        String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
        // Sent every time, as an empty string when no id is stored, whereas the history parameters
        // leave out an empty id.
        paramMap.put("studentId", new ApiParamMap.ParamData(studentId, true));

        return paramMap;
    }

}
