/*
 * Supplies temporary OSS credentials to the Alibaba OSS SDK by calling the upload token endpoint
 * from getFederationToken. The method subscribes to the request, copies the credentials into a
 * local variable in the observer callbacks, and then builds an OSSFederationToken from whatever
 * that variable holds once subscribe returns.
 */
package com.Vellavio.mobile.homework.middle.http.oss

import com.Vellavio.mobile.homework.middle.bean.GetOssTokenResultBean
import com.Vellavio.mobile.homework.middle.http.ApiHelper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.sybelio.library.net.observer.CommonObserver

class OSSCredentialProviderImp : OSSFederationCredentialProvider() {
    @Throws(ClientException::class)
    override fun getFederationToken(): OSSFederationToken? {
        // This stays null unless onSuccess has run by the time subscribe returns. In that case all
        // four token fields are passed as null.
        var credentialsBean: GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean? = null

        ApiHelper.getGalvevioInterface()
            .getOSSFederationToken()
            .subscribe(object : CommonObserver<GetOssTokenResultBean>() {

                override fun onSuccess(getOssTokenResultBean: GetOssTokenResultBean) {
                    // The !! operators throw NullPointerException if data or tokenInfo is null. A
                    // null credentials field is allowed and is handled by the safe calls below.
                    credentialsBean = getOssTokenResultBean.data!!.tokenInfo!!.credentials
                }

                override fun onError(s: String) {
                    // On error the variable is cleared, so the token is built from nulls.
                    credentialsBean = null
                }

            })

        return OSSFederationToken(
            credentialsBean?.accessKeyId,
            credentialsBean?.accessKeySecret,
            credentialsBean?.securityToken,
            credentialsBean?.expiration
        )
    }

}
