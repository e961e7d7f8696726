/*
 * Maps the binding-check reply onto BindInfo with Gson, logging the raw body first. The code is 0
 * on success and 2002 when the mapping throws. Blank input gives null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.BindInfo;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class MobileBindingCheckApiResponseData extends YQZYApiResponseData{
	private static YrLogger logger = new YrLogger("MobileBindingCheckApiResponseData");
	private BindInfo bindInfo;
	
	public static MobileBindingCheckApiResponseData parseRawData(String rawData) {
   	 	// Logging comes before the validity check, so a body is logged even when it is then
   	 	// rejected.
   	 	logger.i(rawData);
   	 	if(!Utils.isStrValid(rawData)){
   	 		return null;
   	 	}
   	 	MobileBindingCheckApiResponseData responseData = new MobileBindingCheckApiResponseData();
    	// The broad catch also covers runtime Gson errors, such as malformed JSON, which the
    	// school-list parser lets escape.
    	try{
    		BindInfo bindInfo = GsonUtils.getGsson().fromJson(rawData, BindInfo.class);
    		responseData.setBindInfo(bindInfo);
    		responseData.setErrorCode(0);
    		
    	}catch (Exception e) {
    		e.printStackTrace();
    		responseData.setErrorCode(2002);
		}
		return responseData;
	}

	public BindInfo getBindInfo() {
		return bindInfo;
	}

	public void setBindInfo(BindInfo bindInfo) {
		this.bindInfo = bindInfo;
	}
	
	
}
