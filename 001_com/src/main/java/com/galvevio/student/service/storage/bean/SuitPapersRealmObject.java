/*
 * Realm model class that links a suitPapersId to a jsonCode string. It has no primary key, so one
 * id can appear in several rows.
 */
package com.galvevio.student.service.storage.bean;

import io.realm.RealmObject;

public class SuitPapersRealmObject extends RealmObject {

    private String suitPapersId;
    private String jsonCode;

    /**
     * This constant is the field name used when querying by suitPapersId, so it must equal that
     * field's name.
     */
    public static final String suitPapersIdKey = "suitPapersId";


    public String getJsonCode() {
        return jsonCode;
    }

    public String getSuitPapersId() {
        return suitPapersId;
    }

    public void setJsonCode(String jsonCode) {
        this.jsonCode = jsonCode;
    }

    public void setSuitPapersId(String suitPapersId) {
        this.suitPapersId = suitPapersId;
    }
}
