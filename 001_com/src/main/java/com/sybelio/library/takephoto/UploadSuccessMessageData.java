/*
 * Holds one upload result: an id, a recorded time, raw JSON text and a type string. TYPE_AUDIO and
 * TYPE_IMAGE are the values this class gives for that type, with plain getters and setters for
 * each field.
 */
package com.sybelio.library.takephoto;

public class UploadSuccessMessageData {

	public static String TYPE_AUDIO = "AUDIO";
	public static String TYPE_IMAGE = "IMAGE";

	private String id;
	private long recordTime;
	private String jsonData;
	private String type;

	public String getId() {
		return id;
	}

	public String getJsonData() {
		return jsonData;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setType(String type) {
		this.type = type;
	}

}
