package com.galvevio.student.service.net.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Schools by region, parsed by hand with org.json like GetSchoolsRegionBean. The JSON is either a
 * result object whose "data" is an array of regions, or that array itself.
 */
public class GetSchoolResultBean extends ResultBean {

    private static final String dataKey = "data";

    private List<GetSchoolsRegionBean> schoolsRegionBeans = new ArrayList<>();

    public List<GetSchoolsRegionBean> getGetSchoolsRegionBeanList() {
        return schoolsRegionBeans;
    }

    /**
     * Returns false when the text is not JSON of either shape; the list then stays as it was.
     */
    public boolean parseResultJson(String json) {
        JSONArray regions;
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                regions = new JSONArray(text);
            } else {
                JSONObject result = new JSONObject(text);
                setCode(result.optInt("code"));
                setMsg(result.optString("msg"));
                regions = result.optJSONArray(dataKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (regions == null) {
            return false;
        }
        List<GetSchoolsRegionBean> list = new ArrayList<>();
        for (int i = 0; i < regions.length(); i++) {
            JSONObject regionJson = regions.optJSONObject(i);
            if (regionJson != null && regionJson.optJSONObject("school") != null) {
                GetSchoolsRegionBean regionBean = new GetSchoolsRegionBean();
                regionBean.parseRegionSchoolsJson(regionJson);
                list.add(regionBean);
            }
        }
        schoolsRegionBeans = list;
        return true;
    }
}
