/*
 * Wraps one homework id and sends it as the homework_id field.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class MiddleHomeworkApiParameter implements ApiParameter {

	private String homeworkId;
	
	/**
	 * The id is stored as given; buildParameter reads it again on each call, so every call sends
	 * the same value.
	 */
	public MiddleHomeworkApiParameter(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap mParamData = new ApiParamMap();
		mParamData.put("homework_id", new ParamData(this.homeworkId, true));
		return mParamData;
	}

}
