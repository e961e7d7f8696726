/*
 * Groups the schools listed under one index letter, filling its list by hand from an org.json
 * array rather than through Gson annotations.
 */
package com.galvevio.student.service.net.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLetterClassifySchoolsBean {
    private String letter;
    private List<GetSchoolBean> schoolBeanList;

    public GetLetterClassifySchoolsBean() {
        this.schoolBeanList = new ArrayList<>();
    }

    public List<GetSchoolBean> getGetSchoolBeanList() {
        return schoolBeanList;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Returns false and keeps the old letter when the array is null. Otherwise it sets the letter
     * and appends one GetSchoolBean per index, so a second call adds to the earlier entries
     * instead of replacing them. A non-object element gives null from optJSONObject, and that null
     * still goes to parseSchoolBeanJson.
     */
    public boolean parseLetterClassifySchoolsBean(String letter, JSONArray schoolsObject) {

        if (schoolsObject == null) {
            return false;
        }

        this.letter = letter;

        for (int i = 0; i < schoolsObject.length(); i++) {
            JSONObject object = schoolsObject.optJSONObject(i);
            GetSchoolBean bean = new GetSchoolBean();
            bean.parseSchoolBeanJson(object);
            this.schoolBeanList.add(bean);
        }
        return true;
    }

    public void setGetSchoolBeanList(List<GetSchoolBean> schoolBeanList) {
        this.schoolBeanList = schoolBeanList;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
