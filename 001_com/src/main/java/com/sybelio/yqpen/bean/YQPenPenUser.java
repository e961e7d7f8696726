package com.sybelio.yqpen.bean;

import com.google.gson.annotations.SerializedName;

public class YQPenPenUser {
	@SerializedName("studentId")
	private String studentId;
	@SerializedName("name")
	private String name;
	@SerializedName("page")
	private String page;

	/**
	 * The no-argument form leaves all three fields null so they can be filled in afterwards, for
	 * example by Gson or the setters.
	 */
	public YQPenPenUser() {

	}

	public YQPenPenUser(String studentId, String name, String page) {
		this.studentId = studentId;
		this.name = name;
		this.page = page;
	}

	public String getName() {
		return name;
	}

	public String getPage() {
		return page;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

}
