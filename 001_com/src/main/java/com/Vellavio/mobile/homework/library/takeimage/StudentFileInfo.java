/*
 * Gson-mapped holder for a file's size and type, read from the JSON keys "size" and "type".
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

public class StudentFileInfo {
	@SerializedName("size")
	private long size;
	@SerializedName("type")
	private String type;
	
	public long getSize() {
		return size;
	}
	public String getType() {
		return type;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setType(String type) {
		this.type = type;
	}
}
