/*
 * Gson wrapper for a JSON object whose "list" array holds PenDeviceData entries. If the key is
 * absent, list stays null.
 */
package com.sybelio.lattice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpdateLatticePenListData implements Serializable {

    @SerializedName("list")
    private List<PenDeviceData> list;

    public List<PenDeviceData> getList() {
        return list;
    }

    public void setList(List<PenDeviceData> list) {
        this.list = list;
    }

    /**
     * The label reads "Response" rather than the class name.
     */
    @Override
    public String toString() {
        return "Response{list = '" + list + '\'' +
                '}';
    }

}
