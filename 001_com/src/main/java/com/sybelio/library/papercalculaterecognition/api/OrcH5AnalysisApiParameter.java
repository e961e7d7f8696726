/*
 * Builds the parameters for the H5 analysis request. The image URL and the recognized texts array
 * are wrapped into one JSON object, which is sent as the "data" string together with the student
 * id read from shared preferences.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 实施扫描那些题外联H5解析的接口
 */
public class OrcH5AnalysisApiParameter implements ApiParameter {

    private String imgUrl;
    private JSONArray texts;

    public OrcH5AnalysisApiParameter(String imgUrl, JSONArray texts){
        this.imgUrl = imgUrl;
        this.texts = texts;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        JSONObject data = new JSONObject();
        try {
            data.put("imgUrl",imgUrl);
            // A JSONException here is only printed, so "data" may be sent with fewer fields than
            // the two above.
            data.put("texts",texts);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        paramMap.put("data", new ApiParamMap.ParamData(data.toString(), true));

        String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
        // Sent every time, as an empty string when no id is stored.
        paramMap.put("studentId", new ApiParamMap.ParamData(studentId, true));
        return paramMap;
    }
}
