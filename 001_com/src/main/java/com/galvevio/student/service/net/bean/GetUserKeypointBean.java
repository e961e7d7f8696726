/*
 * Gson wrapper that maps the response's "data" array directly to a list of MasteryBean entries,
 * left null when the key is absent.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserKeypointBean extends ResultBean {
	@SerializedName("data") private List<MasteryBean> masteryList;

	public List<MasteryBean> getMasteryList() {
		return masteryList;
	}

	public void setMasteryList(List<MasteryBean> masteryList) {
		this.masteryList = masteryList;
	}
}
