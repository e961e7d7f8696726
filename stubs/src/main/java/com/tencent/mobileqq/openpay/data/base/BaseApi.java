// Stand-in for the QQ wallet open pay SDK (mqqopenpay jar, not on any registry): only the members this app calls; mobile QQ is not installed here, so no payment can start.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;

    public abstract String getApiName();

    public boolean checkParams() {
        return appId != null && appId.length() > 0 && callbackScheme != null && callbackScheme.length() > 0;
    }
}
