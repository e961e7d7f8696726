/*
 * Holds a JSON response that Gson fills from the keys named in the SerializedName annotations: a
 * code and message at the top, then data with a bucket, an endpoint and token_info, which carries
 * a role user, a request id and a set of credentials. Callers check isOk, then walk
 * getData().getTokenInfo().getCredentials() for the key id, key secret, security token and
 * expiration. Only the expiration getter and setter differ from plain accessors. Each builds an
 * AspectJ join point and hands a closure to SafeAspectJ's around advice, and the closure reaches
 * the private field through the static readExpiration and writeExpiration helpers.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GetOssTokenResultBean {

    /**
     * The only code value isOk accepts.
     */
    private static final int SUCCESS_CODE = 0;

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True only when code equals 0. Since code is a primitive int, a response whose JSON has no
     * code key also leaves it at 0 and reports ok.
     */
    public boolean isOk() {
        return code == SUCCESS_CODE;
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
     * Static nested, so an instance needs no enclosing GetOssTokenResultBean; filled from the data
     * object.
     */
    public static class DataBean {

        @SerializedName("bucket")
        private String bucket;
        @SerializedName("endpoint")
        private String endpoint;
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
         * The token_info keys are capitalized, so without the explicit annotations Gson would look
         * for keys matching the lowercase field names and leave these fields null.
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

            /**
             * Only the expiration accessors go through the around advice; the key id, key secret
             * and security token accessors touch their fields directly.
             */
            public static class CredentialsBean {

                // Join points for the expiration accessors, which run through the SafeAspectJ around advice
                private static JoinPoint.StaticPart getExpirationPart = null;
                private static JoinPoint.StaticPart setExpirationPart = null;

                @SerializedName("SecurityToken")
                private String securityToken;

                @SerializedName("Expiration")
                private String expiration;

                static {
                    // Runs once when the class is initialized, so both static parts exist before
                    // any expiration accessor needs them. Static initializers run in text order,
                    // so this block must stay below the two = null declarations, or those
                    // assignments would reset the parts.
                    initJoinPoints();
                }

                /**
                 * Builds one method-execution static part per accessor from a Factory tied to this
                 * class. The getter signature has empty parameter type and name strings and a
                 * String return. The setter signature lists one String parameter named Expiration
                 * and a void return.
                 */
                private static void initJoinPoints() {
                    Factory factory = new Factory("GetOssTokenResultBean.java", CredentialsBean.class);
                    getExpirationPart = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "getExpiration",
                            "com.Vellavio.mobile.homework.middle.bean.GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean",
                            "", "", "", "java.lang.String"), 191);
                    setExpirationPart = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "setExpiration",
                            "com.Vellavio.mobile.homework.middle.bean.GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean",
                            "java.lang.String", "Expiration", "", "void"), 195);
                }

                public String getAccessKeyId() {
                    return accessKeyId;
                }

                @SerializedName("AccessKeySecret")
                private String accessKeySecret;
                @SerializedName("AccessKeyId")
                private String accessKeyId;


                public String getAccessKeySecret() {
                    return accessKeySecret;
                }

                public String getExpiration() {
                    try {
                        // A fresh join point per call, recording this object as both this and
                        // target, with no arguments.
                        JoinPoint point = Factory.makeJP(getExpirationPart, this, this);
                        SafeAspectJ aspect = SafeAspectJ.aspectOf();
                        // The join point must be the last element, because linkClosureAndJoinPoint
                        // takes it from the end of the closure's state; AjcClosure1.run reads the
                        // bean from index 0.
                        Object[] args = {this, point};
                        // Returns whatever the advice returns, cast to String; the field is read
                        // only if the advice proceeds into the closure.
                        return (String) aspect.aroundJoinPoint(new GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure1(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable undeclared$) {
                        // Any Throwable from the advice, checked or not, is rethrown unchanged,
                        // even though this method declares no checked exceptions.
                        throw rethrow$(undeclared$);
                    }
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
                    try {
                        // The new value is the join point's single argument, so the advice can see
                        // it before the store.
                        JoinPoint point = Factory.makeJP(setExpirationPart, this, this, expiration);
                        SafeAspectJ aspect = SafeAspectJ.aspectOf();
                        // The order must match AjcClosure3.run: bean, value, then the join point
                        // last.
                        Object[] args = {this, expiration, point};
                        aspect.aroundJoinPoint(new GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure3(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }



                public void setSecurityToken(String securityToken) {
                    this.securityToken = securityToken;
                }

                /**
                 * Package-private and static so the closure classes, which are separate top-level
                 * classes in this package, can reach the private field. Calling it directly skips
                 * the advice.
                 */
                static final String readExpiration(CredentialsBean bean, JoinPoint point) {
                    return bean.expiration;
                }

                /**
                 * Counterpart used by AjcClosure3; it assigns the field directly.
                 */
                static final void writeExpiration(CredentialsBean bean, String expiration, JoinPoint point) {
                    bean.expiration = expiration;
                }

                /**
                 * T is inferred as RuntimeException at the call site, so the unchecked cast lets
                 * any Throwable escape without a throws clause. The RuntimeException return type
                 * only lets callers write throw rethrow$(...) so the catch block is seen as
                 * ending; the method itself always throws.
                 */
                private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }

            }
        }
    }
}
