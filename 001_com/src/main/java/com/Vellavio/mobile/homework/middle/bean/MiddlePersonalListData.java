/*
 * Serializable wrapper around the items list of feature entries. The fixed serialVersionUID keeps
 * earlier serialized instances readable after compatible changes to the class.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddlePersonalListData implements Serializable {

    private static final long serialVersionUID = 1102323507700813708L;

    @SerializedName("items")
    private List<MiddleFeatureInfo> items;

    public List<MiddleFeatureInfo> getItems() {
        return items;
    }

    public void setItems(List<MiddleFeatureInfo> items) {
        this.items = items;
    }

}
