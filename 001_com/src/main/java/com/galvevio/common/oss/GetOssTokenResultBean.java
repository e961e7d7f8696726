/*
 * Gson mapping of the token response. A code/msg envelope wraps a data object holding bucket,
 * endpoint and token_info. token_info in turn carries AssumedRoleUser, Credentials and RequestId
 * under capitalized keys. The SerializedName strings, not the field names, decide which JSON keys
 * are read, so Java fields can be renamed freely, but changing an annotation string breaks
 * parsing. OSSManager reads bucket and endpoint to redirect uploads, and reads the credentials to
 * build its federation token.
 */
package com.galvevio.common.oss;

import com.google.gson.annotations.SerializedName;

public class GetOssTokenResultBean {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Success is a code of 0. Because code is a primitive int, a response with no "code" key also
     * leaves it at 0 and counts as OK.
     */
    public boolean isOk() {
        return this.code == 0;
    }

    /**
     * OSSManager copies bucket and endpoint into its own fields only when both are non-null.
     */
    public static class DataBean {

        @SerializedName("bucket")
        private String bucket;
        @SerializedName("endpoint")
        private String endpoint;
        /**
         * Nested under the "token_info" key. A missing key leaves this null, and OSSManager then
         * supplies no credentials.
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
         * The key names here are capitalized, unlike the snake_case keys of the outer objects. The
         * annotations must match that casing exactly.
         */
        public static class TokenInfoBean {

            @SerializedName("AssumedRoleUser")
            private AssumedRoleUserBean assumedRoleUser;
            /**
             * OSSManager turns this object's key id, secret, security token and expiration into an
             * OSSFederationToken.
             */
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
             * Maps the "Arn" and "AssumedRoleId" values of the role the credentials were issued
             * for.
             */
            public static class AssumedRoleUserBean {

                @SerializedName("Arn")
                private String arn;
                @SerializedName("AssumedRoleId")
                private String assumedRoleId;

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
