/*
 * Pairs a brand with a firmware string; the firmware is fixed at construction, while the brand can
 * be replaced later through its setter.
 */
package com.sybelio.library.yqpensdk.bean;

public class YQPenPenInfo {

    private String brand;
    private String mBtFirmware;

    public YQPenPenInfo(String mBtFirmware, String brand) {
        this.mBtFirmware = mBtFirmware;
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public String getmBtFirmware() {
        return mBtFirmware;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
