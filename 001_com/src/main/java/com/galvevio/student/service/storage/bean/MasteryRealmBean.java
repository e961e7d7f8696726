/*
 * Realm model class that keeps one jsonCode string for each masteryType, which acts as the primary
 * key.
 */
package com.galvevio.student.service.storage.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MasteryRealmBean extends RealmObject {

    private String jsonCode;
    /**
     * Only one row can hold a given masteryType. Writing another object with the same value
     * through an update-style insert replaces the stored jsonCode.
     */
    @PrimaryKey
    private String masteryType;

    /**
     * Realm queries use this string as a field name, so it has to stay equal to the masteryType
     * field.
     */
    public static final String masteryTypeKey = "masteryType";


    public String getJsonCode() {
        return jsonCode;
    }

    public String getMasteryType() {
        return masteryType;
    }

    public void setJsonCode(String jsonCode) {
        this.jsonCode = jsonCode;
    }

    public void setMasteryType(String masteryType) {
        this.masteryType = masteryType;
    }
}
