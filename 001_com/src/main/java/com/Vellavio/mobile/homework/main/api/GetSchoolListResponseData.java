/*
 * Turns a raw school-list reply into a response whose item is the Gson mapping of the whole body
 * onto SchoolListItem. Blank or invalid text yields null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.SchoolListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class GetSchoolListResponseData extends YQZYApiResponseData{
	
	private SchoolListItem item;

	public static GetSchoolListResponseData parseRawData(String rawData){
		if(!Utils.isStrValid(rawData)){
			return null;
		}
		GetSchoolListResponseData listResponseData = new GetSchoolListResponseData();
		// There is no catch here, so a Gson parse failure reaches the caller instead of becoming
		// error code 2002.
		SchoolListItem item = GsonUtils.getGsson().fromJson(rawData, SchoolListItem.class);
		listResponseData.setItem(item);
		listResponseData.setErrorCode(0);
		return listResponseData;
	}
	
	public SchoolListItem getItem() {
		return item;
	}

	public void setItem(SchoolListItem item) {
		this.item = item;
	}
}
