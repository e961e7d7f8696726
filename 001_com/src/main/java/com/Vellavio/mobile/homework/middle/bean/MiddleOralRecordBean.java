/*
 * Read-only Gson model of an oral record with id, model and voiceText strings. With no setters,
 * Gson fills the fields through reflection.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleOralRecordBean {

	@SerializedName("id")
	private String id;
	@SerializedName("model")
	private String model;
	@SerializedName("voiceText")
	private String voiceText;
	
	public String getId() {
		return id;
	}
	
	public String getModel() {
		return model;
	}
	
	public String getVoiceText() {
		return voiceText;
	}
}
