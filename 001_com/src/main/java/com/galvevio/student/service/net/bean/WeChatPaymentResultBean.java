package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order created for a WeChat payment.
 */
public class WeChatPaymentResultBean extends ResultBean {
    @SerializedName("data")
    private WeChatDataBean data;

    public WeChatDataBean getData() {
        return data;
    }

    public static class WeChatDataBean {
        @SerializedName("payment_id")
        private long paymentId;
        @SerializedName("wechat_pay_parameter")
        private com.galvevio.pay.WechatPayParameter wechatPayParameter;

        public long getPaymentId() {
            return paymentId;
        }

        public com.galvevio.pay.WechatPayParameter getWechatPayParameter() {
            return wechatPayParameter;
        }
    }
}
