/*
 * Serializable bean that Gson fills from the token reply: an access key pair, a security token and
 * its expiration string, plus the bucket name, endpoint and host of the upload target. Each field
 * is bound to its JSON key through @SerializedName. Renaming a Java field keeps the mapping, but
 * editing an annotation value changes which key is read.
 */
package com.sybelio.aliupload.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonALiUploadInfo implements Serializable {

    @SerializedName("accesskey_id")
    private String accesskey_id;

    @SerializedName("accesskey_secret")
    private String accesskey_secret;

    @SerializedName("bucket_name")
    private String bucket_name;

    @SerializedName("endpoint")
    private String endpoint;

    /**
     * Kept as the raw string from the reply; nothing here parses it into a time.
     */
    @SerializedName("expiration")
    private String expiration;

    @SerializedName("host")
    private String host;

    @SerializedName("security_token")
    private String security_token;
    public String getAccesskey_id() {
        return accesskey_id;
    }

    public String getAccesskey_secret() {
        return accesskey_secret;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    /**
     * host has no setter; Gson fills it by setting the field directly through reflection.
     */
    public String getHost() {
        return host;
    }

    public String getSecurity_token() {
        return security_token;
    }
    public void setAccesskey_id(String accesskey_id) {
        this.accesskey_id = accesskey_id;
    }

    public void setAccesskey_secret(String accesskey_secret) {
        this.accesskey_secret = accesskey_secret;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }


}
