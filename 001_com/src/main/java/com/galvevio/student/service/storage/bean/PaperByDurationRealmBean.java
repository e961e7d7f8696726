/*
 * Realm model class that stores a jsonCode string together with two long values, minTime and
 * maxTime. It has no primary key or query-key constant.
 */
package com.galvevio.student.service.storage.bean;

import io.realm.RealmObject;

public class PaperByDurationRealmBean extends RealmObject {

    private String jsonCode;
    /**
     * Both minTime and maxTime default to 0. The class does not require minTime to be no greater
     * than maxTime.
     */
    private long minTime;
    private long maxTime;

    public String getJsonCode() {
        return jsonCode;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setJsonCode(String jsonCode) {
        this.jsonCode = jsonCode;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }
}
