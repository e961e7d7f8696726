/*
 * Realm model class that pairs a jsonCode string with a paperId. It has no primary key, so one
 * paperId may occur in more than one row.
 */
package com.galvevio.student.service.storage.bean;

import io.realm.RealmObject;

public class PaperReportRealmBean extends RealmObject {

    private String jsonCode;
    private String paperId;

    /**
     * Queries use this value as the field name, so it must match the paperId field.
     */
    public static final String paperIdKey = "paperId";


    public String getJsonCode() {
        return jsonCode;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setJsonCode(String jsonCode) {
        this.jsonCode = jsonCode;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
