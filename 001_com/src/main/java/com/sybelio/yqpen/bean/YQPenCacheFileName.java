/*
 * Describes one realtime point-cache file by its page, teacher id, user id and writing type.
 * YQPenCache builds file names from these parts and parses them back. Type 1 is an ordinary user
 * file, type 2 a shared student page and type 3 teacher writing; types 2 and 3 are built with an
 * empty user id.
 */
package com.sybelio.yqpen.bean;

import com.sybelio.utils.Utils;
import com.sybelio.yqpen.common.YQPenConstant;

public class YQPenCacheFileName {
	private String teacherId;
	private String page;
	private String userId;
	private int writingType;

	public YQPenCacheFileName(String page, String teacherId, String userId,
			int writingType) {
		this.teacherId = teacherId;
		this.page = page;
		this.userId = userId;
		this.userId = userId;
		this.writingType = writingType;
	}

	/**
	 * Types 3 and 2 swap the user id for a fixed marker from YQPenConstant; any other type keeps
	 * the real user id.
	 */
	public String getCacheUserId() {
		if (this.writingType == 3) {
			return YQPenConstant.teacherWritingPage;
		}
		if (this.writingType == 2) {
			return YQPenConstant.studentUniquePage;
		}
		return userId;
	}

	public String getPage() {
		return page;
	}

	public String getRealUserId() {
		return userId;
	}

	/**
	 * The supplier is the page text before the first underscore, so page "abc_12" gives "abc"; an
	 * empty page gives "".
	 */
	public String getSupplier() {
		if (Utils.isStringEmpty(page)) {
			return "";
		}
		return page.split("_")[0];
	}

	public String getTeacherId() {
		return teacherId;
	}

	public int getWritingType() {
		return writingType;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWritingType(int writingType) {
		this.writingType = writingType;
	}

	@Override
	public String toString() {
		return "YQPenCacheFileName{" + "teacherId='" + teacherId + '\''
				+ ", userId='" + userId + '\'' + ", page='" + page + '\''
				+ ", writingType=" + writingType + '}';
	}

}
