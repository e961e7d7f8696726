/*
 * Sends one exam id under the key newexam_id, with a new map built on every call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleExamViewApiParameter implements ApiParameter {

	/**
	 * The "" default never survives construction; the argument overwrites it, even when the
	 * argument is null.
	 */
	private String examId = "";

	public MiddleExamViewApiParameter(String examId) {
		this.examId = examId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap map = new ApiParamMap();
		map.put("newexam_id", new ApiParamMap.ParamData(this.examId));
		return map;
	}

}
