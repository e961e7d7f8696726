/*
 * Gson-mapped result of a token request: the JSON object under data holds token_info, whose
 * Credentials object is read through the getter chain getData, getTokenInfo, getCredentials.
 */
package com.galvevio.common.rn;

import com.google.gson.annotations.SerializedName;

public class GetOssTokenResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("token_info")
        private TokenInfoBean tokenInfo;

        public TokenInfoBean getTokenInfo() {
            return tokenInfo;
        }

        public static class TokenInfoBean {

            /**
             * Gson matches this key case-sensitively, so the capital C must match the response.
             */
            @SerializedName("Credentials")
            private CredentialsBean credentials;

            public CredentialsBean getCredentials() {
                return credentials;
            }

            public static class AssumedRoleUserBean {
            }
        }
    }
}
