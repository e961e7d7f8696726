/*
 * Builds a region's school directory by hand from an org.json object rather than through
 * annotations. parseRegionSchoolsJson reads the region name, then turns each key of the nested
 * "school" object and that key's array into one GetLetterClassifySchoolsBean. getRegionAllSchools
 * then flattens those groups into a single list of schools.
 */
package com.galvevio.student.service.net.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchoolsRegionBean {

    private static final String regionKey = "region";

    private static final String schoolKey = "school";

    private List<GetLetterClassifySchoolsBean> letterClassifySchoolsBeans = new ArrayList<>();

    private String region;

    public List<GetLetterClassifySchoolsBean> getGetLetterClassifySchoolsBeanList() {
        return letterClassifySchoolsBeans;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Builds a new list on each call by joining the groups' school lists in group order, so groups
     * of 2 and 3 schools give 5. Groups whose list is null are skipped.
     */
    public List<GetSchoolBean> getRegionAllSchools() {
        List<GetSchoolBean> getSchoolBeanList = new ArrayList<>();
        if (letterClassifySchoolsBeans == null) {
            return getSchoolBeanList;
        }
        for (GetLetterClassifySchoolsBean getLetterClassifySchoolsBean : letterClassifySchoolsBeans) {
            List<GetSchoolBean> schoolBeanList = getLetterClassifySchoolsBean.getGetSchoolBeanList();
            if (schoolBeanList != null) {
                getSchoolBeanList.addAll(schoolBeanList);
            }
        }

        return getSchoolBeanList;
    }

    /**
     * Returns false only for a null argument. Groups are appended to the existing list, which is
     * not cleared first, so a second call adds its groups after those of the first.
     */
    public boolean parseRegionSchoolsJson(JSONObject jsonObject) {

        if (jsonObject == null) {
            return false;
        }

        region = jsonObject.optString(regionKey);
        JSONObject letterClassifySchoolsJson = jsonObject.optJSONObject(schoolKey);

        Iterator<?> iterator = letterClassifySchoolsJson.keys();
        while (iterator.hasNext()) {

            String key = iterator.next().toString();
            // optJSONArray gives null when the value under a key is not an array, and that null is
            // handed on to the group parser.
            JSONArray jsonArray = letterClassifySchoolsJson.optJSONArray(key);

            GetLetterClassifySchoolsBean letterClassifySchoolsBean = new GetLetterClassifySchoolsBean();
            letterClassifySchoolsBean.parseLetterClassifySchoolsBean(key, jsonArray);
            letterClassifySchoolsBeans.add(letterClassifySchoolsBean);
        }

        return true;
    }

    public void setGetLetterClassifySchoolsBeanList(List<GetLetterClassifySchoolsBean> letterClassifySchoolsBeans) {
        this.letterClassifySchoolsBeans = letterClassifySchoolsBeans;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
