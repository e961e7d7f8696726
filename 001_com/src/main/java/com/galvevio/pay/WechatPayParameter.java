/*
 * Mutable holder for the eight strings of one WeChat payment request; PayManager.payWechat copies
 * each into the PayReq field of the same role. Nothing is validated, so an unset field is passed
 * on as null.
 */
package com.galvevio.pay;

public class WechatPayParameter {

    private String partnerId;
    private String prepayId;
    private String packageValue;
    /**
     * Kept as a String because PayReq.timeStamp is assigned from it directly.
     */
    private String timeStamp;
    private String nonceStr;
    private String sign;
    private String extData;
    /**
     * Copied into the request itself, separately from the app id PayManager registers the WeChat
     * API with.
     */
    private String appId;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
