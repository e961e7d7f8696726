/*
 * Realm model class that stores one jsonCode string per groupId.
 */
package com.galvevio.student.service.storage.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MasteryRankingRealmBean extends RealmObject {

    /**
     * Because groupId is the primary key, Realm keeps at most one row per group. An unset groupId
     * stays 0 and takes that key.
     */
    @PrimaryKey
    private int groupId;
    private String jsonCode;

    /**
     * This constant must match the groupId field name exactly, since Realm queries look fields up
     * by this string.
     */
    public static final String groupIdKey = "groupId";

    public int getGroupId() {
        return groupId;
    }

    public String getJsonCode() {
        return jsonCode;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setJsonCode(String jsonCode) {
        this.jsonCode = jsonCode;
    }
}
