/*
 * Holds a page together with the student it belongs to and a writing type, all set through the
 * constructor. Accessors expose the page and student id and name.
 */
package com.sybelio.yqpen.bean;

public class YQPenPageBean {
	private String page;
	private String studentId;
	private String studentName;

	public YQPenPageBean(String page, String studentId, String studentName,
			int writingType) {
		this.page = page;
		this.studentId = studentId;
		this.studentName = studentName;
		this.writingType = writingType;
	}

	private int writingType;

	public String getPage() {
		return page;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

}
