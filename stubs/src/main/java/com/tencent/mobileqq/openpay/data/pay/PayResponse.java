// Stand-in for the QQ wallet open pay SDK (mqqopenpay jar, not on any registry): only the members this app calls; mobile QQ is not installed here, so no payment can start.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String transactionId;
    public String payTime;
    public String totalFee;
    public String callbackUrl;
    public String spData;
    public String payChanelType;

    @Override
    public String getApiName() {
        return "pay";
    }

    public boolean isPayByWeChat() {
        return "1".equals(payChanelType);
    }
}
