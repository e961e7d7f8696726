/*
 * Plain holder for one ad entry: an id, a picture URL, display text and a target URL. Each value
 * is set and read through its own accessor with no checks.
 */
package com.sybelio.yqpen.bean;

public class YQPenAdData {
	private String id;
	private String picUrl;
	private String text;
	private String toUrl;

	public String getId() {
		return id;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getText() {
		return text;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

}
