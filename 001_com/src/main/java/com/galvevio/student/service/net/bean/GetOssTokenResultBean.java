/*
 * Models the JSON reply that hands out storage upload credentials. The data object names the
 * bucket and endpoint and wraps a token_info object, which nests the temporary credentials and the
 * assumed role. Every member only reads or writes one field. A caller walks from data to tokenInfo
 * to credentials and null-checks each level, because Gson leaves absent objects null.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetOssTokenResultBean extends ResultBean {

    /**
     * Filled from the "data" key, and null when the server omits it.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("bucket")
        private String bucket;
        @SerializedName("endpoint")
        private String endpoint;
        /**
         * Nested object under the snake_case key "token_info", while the keys inside it use
         * capitalised names such as "Credentials". Each SerializedName must match the server's
         * casing exactly, or its field stays null.
         */
        @SerializedName("token_info")
        private TokenInfoBean tokenInfo;

        public String getBucket() {
            return bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public TokenInfoBean getTokenInfo() {
            return tokenInfo;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setTokenInfo(TokenInfoBean tokenInfo) {
            this.tokenInfo = tokenInfo;
        }

        /**
         * Holds the request id string alongside the two nested credential objects; none of the
         * three is derived from another.
         */
        public static class TokenInfoBean {
            @SerializedName("AssumedRoleUser")
            private AssumedRoleUserBean assumedRoleUser;
            @SerializedName("Credentials")
            private CredentialsBean credentials;
            @SerializedName("RequestId")
            private String requestId;

            public AssumedRoleUserBean getAssumedRoleUser() {
                return assumedRoleUser;
            }

            public CredentialsBean getCredentials() {
                return credentials;
            }

            public String getRequestId() {
                return requestId;
            }

            public void setAssumedRoleUser(AssumedRoleUserBean assumedRoleUser) {
                this.assumedRoleUser = assumedRoleUser;
            }

            public void setCredentials(CredentialsBean credentials) {
                this.credentials = credentials;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            /**
             * The four values of one temporary credential set, each kept as the raw string the
             * server sends and null when its key is missing.
             */
            public static class CredentialsBean {
                @SerializedName("AccessKeySecret")
                private String accessKeySecret;
                @SerializedName("AccessKeyId")
                private String accessKeyId;
                /**
                 * Kept as raw text and never parsed here. Any check of whether the credentials
                 * have run out has to parse this string in the caller.
                 */
                @SerializedName("Expiration")
                private String expiration;
                @SerializedName("SecurityToken")
                private String securityToken;

                public String getAccessKeyId() {
                    return accessKeyId;
                }

                public String getAccessKeySecret() {
                    return accessKeySecret;
                }

                public String getExpiration() {
                    return expiration;
                }

                public String getSecurityToken() {
                    return securityToken;
                }

                public void setAccessKeyId(String accessKeyId) {
                    this.accessKeyId = accessKeyId;
                }

                public void setAccessKeySecret(String accessKeySecret) {
                    this.accessKeySecret = accessKeySecret;
                }

                public void setExpiration(String expiration) {
                    this.expiration = expiration;
                }

                public void setSecurityToken(String securityToken) {
                    this.securityToken = securityToken;
                }
            }

            /**
             * Role id and Arn of the assumed role, copied from the reply as plain strings.
             */
            public static class AssumedRoleUserBean {
                @SerializedName("AssumedRoleId")
                private String assumedRoleId;
                @SerializedName("Arn")
                private String arn;

                public String getArn() {
                    return arn;
                }

                public String getAssumedRoleId() {
                    return assumedRoleId;
                }

                public void setArn(String arn) {
                    this.arn = arn;
                }

                public void setAssumedRoleId(String assumedRoleId) {
                    this.assumedRoleId = assumedRoleId;
                }
            }
        }
    }
}
