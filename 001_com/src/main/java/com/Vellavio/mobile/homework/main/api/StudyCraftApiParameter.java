/*
 * Builds a paged request made of "start" and a fixed "limit" of 10. The setter lets one instance
 * move to another offset.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class StudyCraftApiParameter implements ApiParameter{
	private int startIndex;
	public static final int LIMIT = 10;
	public StudyCraftApiParameter(int start) {
		this.startIndex = start;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		// Example: start 20 gives start="20" and limit="10".
		paramMap.put("start", new ApiParamMap.ParamData("" + startIndex, true));

		paramMap.put("limit", new ApiParamMap.ParamData("" + LIMIT, true));
		
		return paramMap;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}


}
