package com.Vellavio.mobile.homework.middle.api;

import com.google.gson.annotations.SerializedName;

/**
 * O2O 学情报告开关。enable 为 true 时开启 O2O 功能（StudentCoreConfig.setO2OEnabled）。
 */
public class MiddleO2OReportApiData extends YQZYApiResponseData {

    @SerializedName("enable")
    private boolean enable;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
