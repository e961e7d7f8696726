package com.galvevio.common.oss;

import com.google.gson.annotations.SerializedName;

/**
 * Temporary OSS credentials of an STS token. The keys are PascalCase, as the token service sends
 * them.
 */
public class CredentialsBean {

    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;
    @SerializedName("Expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
