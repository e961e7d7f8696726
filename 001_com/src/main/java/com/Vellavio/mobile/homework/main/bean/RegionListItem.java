package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表（按上级地区编码查询的结果）。
 */
public class RegionListItem implements Serializable {

    @SerializedName("region_list")
    private List<RegionItem> region_list;

    public List<RegionItem> getRegion_list() {
        return region_list;
    }

    public void setRegion_list(List<RegionItem> region_list) {
        this.region_list = region_list;
    }
}
