/*
 * Builds the request URI for one log upload on top of ApiRequest. It takes the base URL and
 * appends a "_c" parameter made of the database or path name plus a suffix chosen by the upload
 * type. Empty constructor arguments leave the built-in defaults in place.
 */
package com.sybelio.logger.upload;

import android.net.Uri;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

public class UploadLogRequest<P extends ApiParameter, R extends ApiResponseData>
		extends ApiRequest<P, R> {
	private static final String NORAML_TABLE = "normal";
	private static final String CRASH_TABLE = "crash";
	private UpLoadType mType = UpLoadType.UP_LOAD_LOG;
	private String mPathName = "app_17homework_android";
	private String mLogUrl = "http://log.example/log?_l=alert&_type=2";
    /**
     * Read from LogHandlerManager when the object is built, and kept whenever the caller passes an
     * empty table name or "behaviour".
     */
    private String mTableName=LogHandlerManager.sLogTabName;
	public static enum UpLoadType {
		UP_LOAD_LOG,
		UP_LOAD_CRASH,
		UP_LOAD_INFO, 
		UP_LOAD_USER_DEFINE
	}

	public UploadLogRequest(ApiDataParser<R> dataParser,
			ApiListener apiListener, UpLoadType type,String pathName,String upUrl){
		// Passing "behaviour" here means the table name is ignored, so the request keeps the
		// default from LogHandlerManager.sLogTabName.
		this(dataParser,apiListener,type,pathName,"behaviour",upUrl);
	}
	
	public UploadLogRequest(ApiDataParser<R> dataParser,
			ApiListener apiListener, UpLoadType type,String pathName,String tableName,String upUrl) {
		super(dataParser, apiListener);
		mType = type;
		if (!Utils.isStringEmpty(pathName)) {
		    mPathName = pathName;
		}
		// "behaviour" counts the same as an empty name and does not replace the default.
		if (!Utils.isStringEmpty(tableName)){
			if (!Utils.isStringEquals(tableName, "behaviour")){
				mTableName = tableName;
			}				
		}
		if (!Utils.isStringEmpty(upUrl)){
			mLogUrl = upUrl;
		}
	}

	@Override
	protected Uri getBaseReqUri() {
		StringBuilder builder = new StringBuilder(mLogUrl);
        builder.append("&");
        builder.append("_c=");
        builder.append(mPathName);
		if (mType == UpLoadType.UP_LOAD_LOG) {
			builder.append(":");
			builder.append(mTableName);
		} else if (mType == UpLoadType.UP_LOAD_CRASH) {
		    builder.append(":crash");
		} else if (mType == UpLoadType.UP_LOAD_INFO) {
		    builder.append(":app_list");
		} else if (mType == UpLoadType.UP_LOAD_USER_DEFINE) {
			// Throws away the appended "&_c=" part, so a user-defined upload uses the base URL
			// exactly as given.
			builder = new StringBuilder(mLogUrl);
		}
		return Uri.parse(builder.toString());

	}

	@Override
	protected String getCookies() {
		return "";
	}

}
