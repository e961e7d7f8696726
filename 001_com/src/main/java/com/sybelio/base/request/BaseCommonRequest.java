/*
 * Sends API requests whose address is either a full URL or a path joined onto the configured host,
 * and attaches the cookies stored for that host. Both constructors install a
 * BaseCommonRequestDataParse; only the second one sets the request URL.
 */
package com.sybelio.base.request;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.Utils;

public class BaseCommonRequest<P extends ApiParameter, R extends BaseCommonRequestApiResponseData> extends
		ApiRequest<P, R> {

	private String mRequestUrl = "";

	public BaseCommonRequest(ResponseListener listener) {
		super(new BaseCommonRequestDataParse());
		setParams(new BaseCommonRequestDataParse(), listener);
	}
	
	public boolean checkUrlHaveHost(String url) {
		try {
			Uri uri = Uri.parse(url);
			String uriHost = uri.getScheme();
			String uriPort = uri.getHost();

			if (Utils.isStringEmpty(uriHost) || Utils.isStringEmpty(uriPort)) {
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected Uri getBaseReqUri() {
		StringBuilder requestUrl;
		// An empty or relative URL is appended to the host, so "/api/x" becomes host + "/api/x"; a
		// full URL is used unchanged.
		if(Utils.isStringEmpty(mRequestUrl) || !checkUrlHaveHost(mRequestUrl)){
			requestUrl = new StringBuilder(BaseAppInfoConfig.getHost());
			requestUrl.append(mRequestUrl);
		}else{
			requestUrl = new StringBuilder(mRequestUrl);
		}
		return Uri.parse(requestUrl.toString());
	}
	
	@Override
	protected String getCookies() {
		// Cookies are looked up for the configured host even when the request goes to a full URL
		// elsewhere.
		return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
	}

	public BaseCommonRequest(String url, ResponseListener listener) {
		super(new BaseCommonRequestDataParse());
		setParams(new BaseCommonRequestDataParse(), listener);
		this.mRequestUrl = url;
	}
}
