package com.sybelio.yqpen.bean;

import com.sybelio.library.yqpensdk.bean.YQPenPointData;

/**
 * Upload payload that pairs one page's handwriting with the student, teacher and supplier it
 * belongs to. YQPenCache.readRealtimePoint fills it from a cache file, sets iat, and passes it to
 * YQPenProxy for upload.
 */
public class YQPenPointSubmitData {
	String studentId;
	String teacherId;
	String supplier;
	YQPenPointData handwriting;
	/**
	 * Writing duration in milliseconds as text. It stays null until YQPenCache sets it just before
	 * upload.
	 */
	String iat;

	public YQPenPointSubmitData(String studentId, String teacherId, String supplier, YQPenPointData handwriting) {
		this.studentId = studentId;
		this.teacherId = teacherId;
		this.supplier = supplier;
		this.handwriting = handwriting;
	}

	public YQPenPointData getHandwriting() {
		return handwriting;
	}

	public String getIat() {
		return iat;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setHandwriting(YQPenPointData handwriting) {
		this.handwriting = handwriting;
	}

	public void setIat(String iat) {
		this.iat = iat;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

}
