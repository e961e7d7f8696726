/*
 * Bean carrying the values needed for an OSS upload: a security token, access key id and secret,
 * an expiration string, bucket name, endpoint and bucket domain. Its fields are public and also
 * have getters and setters. onDestory clears them once the values are no longer wanted.
 */
package com.sybelio.library.liveroom.glx.entity.course.live;

/**
 * 阿里OSS上传信息
 * 
 */
public class AliUploadInfo {
	public String security_token;
	public String accesskey_id;
	public String accesskey_secret;
	public String expiration;
	public String bucket_name;
	public String endpoint;
	public String bucket_domain;
	public String getAccesskey_id() {
		return accesskey_id;
	}
	public String getAccesskey_secret() {
		return accesskey_secret;
	}
	public String getBucket_domain() {
		return bucket_domain;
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
	public String getSecurity_token() {
		return security_token;
	}
	
	/**
	 * Sets all seven fields to null, so every getter returns null afterwards until the setters are
	 * called again.
	 */
	public void onDestory(){
		this.security_token = null;
		this.accesskey_id = null;
		this.accesskey_secret = null;
		this.expiration = null;
		this.bucket_name = null;
		this.endpoint = null;
		this.bucket_domain = null;
	}
	public void setAccesskey_id(String accesskey_id) {
		this.accesskey_id = accesskey_id;
	}
	public void setAccesskey_secret(String accesskey_secret) {
		this.accesskey_secret = accesskey_secret;
	}
	public void setBucket_domain(String bucket_domain) {
		this.bucket_domain = bucket_domain;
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
