/*
 * Holds a data object with an int push type and a float push time, both filled by Gson from JSON
 * by reflection.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetPlanSettingBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("push_type")
        private int pushType;
        /**
         * The accessors use underscore names such as getPush_time while the field is pushTime;
         * Gson reads the "push_time" key through the annotation, and an absent key reads as 0.0f.
         */
        @SerializedName("push_time")
        private float pushTime;

        public float getPush_time() {
            return pushTime;
        }

        public int getPush_type() {
            return pushType;
        }

        public void setPush_time(float pushTime) {
            this.pushTime = pushTime;
        }

        public void setPush_type(int pushType) {
            this.pushType = pushType;
        }
    }
}
