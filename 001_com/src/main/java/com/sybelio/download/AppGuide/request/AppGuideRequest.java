/*
 * Points the shared ApiRequest machinery at a chosen URL and sends no cookies. The one-argument
 * constructor reads the URL from ParamsConfig. The three-argument one builds an AppGuideDataParser
 * when none is given and rejects a null URL.
 */
package com.sybelio.download.AppGuide.request;

import android.net.Uri;

import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;

public class AppGuideRequest<P extends ApiParameter, R extends ApiResponseData>
		extends ApiRequest<P, R> {

	private String mRequestUrl;
	private ApiListener mApiListener = null;

	public AppGuideRequest(ApiDataParser<R> dataParser) {
		super(dataParser);
		mRequestUrl = ParamsConfig.getRequestUrl();
	}

	public AppGuideRequest(String RequestUrl, AppGuideDataParser<R> dataParser,
			ApiListener listener) {
		// The parser and listener are set afterwards through setParams, because the default parser
		// can only be built once the constructor body runs.
		super(null, null);
		if (dataParser == null) {
			dataParser = new AppGuideDataParser<R>();
		}
		super.setParams(dataParser, listener);
		if (RequestUrl == null) {
			throw new NullPointerException("Smblog Api request type is null");
		}
		mRequestUrl = RequestUrl;
	}

	@Override
	protected String getCookies() {
		return "";
	}

	@Override
	protected Uri getBaseReqUri() {
		return Uri.parse(new StringBuilder(mRequestUrl).toString());
	}

	@Override
	public void request(P params) {
		super.request(params);
	}
}
