/*
 * Holds a list of YQPenPointData records, storing and returning the caller's list reference as
 * given, with no copy and no null check.
 */
package com.sybelio.library.yqpensdk.bean;

import java.util.List;

public class YQPenOfflineData {

    private List<YQPenPointData> data;

    public YQPenOfflineData(List<YQPenPointData> data) {
        this.data = data;
    }


    public List<YQPenPointData> getData() {
        return data;
    }

    public void setData(List<YQPenPointData> data) {
        this.data = data;
    }
}
