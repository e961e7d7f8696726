// Stand-in for the QQ wallet open pay SDK (mqqopenpay jar, not on any registry): only the members this app calls; mobile QQ is not installed here, so no payment can start.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public static final int RET_OK = 0;

    public int retCode = -9999999;
    public String retMsg;
    public String apiName;
    public String serialNumber;

    public boolean isSuccess() {
        return retCode == RET_OK;
    }

    public abstract String getApiName();
}
