/*
 * Maps a response whose "data" carries an order id and an expiry value as longs, on top of
 * ResultBean's code and msg.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class OrderResultBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {

        /**
         * long with no unit conversion here; an absent key reads as 0.
         */
        @SerializedName("expired_at")
        private long expiredAt;

        /**
         * long, so ids beyond the int range still parse.
         */
        @SerializedName("order_id")
        private long orderId;

        public long getExpiredAt() {
            return expiredAt;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setExpiredAt(long expiredAt) {
            this.expiredAt = expiredAt;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
