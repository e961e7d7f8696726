// Stand-in for the QQ wallet open pay SDK (mqqopenpay jar, not on any registry): only the members this app calls; mobile QQ is not installed here, so no payment can start.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

/** A QQ wallet order. */
public class PayApi extends BaseApi {
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sigType;
    public String sig;

    @Override
    public String getApiName() {
        return "pay";
    }

    @Override
    public boolean checkParams() {
        return super.checkParams() && notEmpty(tokenId) && notEmpty(nonce) && notEmpty(bargainorId)
                && notEmpty(sigType) && notEmpty(sig) && timeStamp > 0;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
