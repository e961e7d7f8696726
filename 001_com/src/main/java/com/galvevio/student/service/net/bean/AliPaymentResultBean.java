/*
 * Gson maps an Alipay order-creation response onto these classes: the "data" object becomes
 * AliDataBean, which returns the payment id and the third-party response text exactly as the
 * server sent them.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order created for an Alipay payment.
 */
public class AliPaymentResultBean extends ResultBean {
    @SerializedName("data")
    private AliDataBean data;

    public AliDataBean getData() {
        return data;
    }

    public static class AliDataBean {
        @SerializedName("payment_id")
        private long paymentId;
        @SerializedName("thirdparty_response")
        private String thirdpartyResponse;

        public long getPaymentId() {
            return paymentId;
        }

        public String getThirdpartyResponse() {
            return thirdpartyResponse;
        }
    }
}
