// Stand-in for the QQ wallet open pay SDK (mqqopenpay jar, not on any registry): only the members this app calls; mobile QQ is not installed here, so no payment can start.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
