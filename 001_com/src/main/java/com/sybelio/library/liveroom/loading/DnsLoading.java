/*
 * Resolves the socket host and the user's IP by querying the /dns endpoint of every host in
 * dnsList at once, sending the configured lookup domain and the user id. The first well-formed
 * reply writes the socket address, the IP and its integer form into the shared DNS config.
 * checkFinished fires onFinished once: on that success, when every host has failed, or when the
 * five-second timeout message triggers cancelRequest. The constructor starts loading at once.
 */
package com.sybelio.library.liveroom.loading;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.http.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsLoading {

	/**
	 * Used both as the timeout message's what and as its delay in milliseconds.
	 */
	private static final int MSG_TIMEOUT = 5000;
	private DnsLoadingCallBack callBack;
	private boolean isCanceled = false;
	private List<String> errorList = new ArrayList<String>();
	private List<String> dnsList;
	private String uid;
	private boolean success = false;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message delivered to this handler is treated as the timeout.
			cancelRequest();
		}
	};

	public DnsLoading(DnsLoadingCallBack callback, String uid, List<String> dnsList) {
		this.callBack = callback;
		this.uid = uid;
		this.dnsList = dnsList;
		startLoading();
	}

	private void cancelRequest() {
		// A second timeout, or one after cancelLoading, returns without logging or a finish check.
		if(isCanceled){
			return;
		}
		if(LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportHttpLog()){
			LiveLog.d("DnsLoading", "Timeout cancelRequest !!!!!!!!!!!!!!!!");
		}
		isCanceled = true;
		checkFinished();
	}

	private void checkFinished() {
		// Fires on the first success, on timeout, or once every host has failed.
		// callBack is nulled, so it fires at most once.
		if (success || isCanceled || errorList.size() >= dnsList.size()) {
			if (callBack != null) {
				handler.removeMessages(MSG_TIMEOUT);
				callBack.onFinished();
				callBack = null;
			}
		}
	}

	public void cancelLoading() {
		isCanceled = true;
	}

	public void startLoading() {
		// With an empty list no timeout is posted and no request runs, so onFinished is not called
		// from here.
		if (dnsList.size() > 0) {
			handler.sendEmptyMessageDelayed(MSG_TIMEOUT, MSG_TIMEOUT);
		}
		for (final String host : dnsList) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("q", LiveRoomLibraryConfig.DNS_CONFIG.HTTPDNS_DOMAIN);
			params.put("uid", uid);
			RequestManager.getCommonRecvJSONObject(host + "/dns", params, new HttpCallback<JSONObject>() {

				@Override
				public void onFailure(Exception error) {
					// The one shared timeout stays queued until loading finishes.
					errorList.add(host);
					// With three hosts, the first two failures leave errorList at 2 of 3 and
					// change nothing; the third brings it to 3 and finishes.
					checkFinished();
				}

				@Override
				public void onSuccess(JSONObject object) {
					// Replies that arrive after the first success or after cancellation are
					// ignored and do not count as failures.
					if (success) {
						return;
					}

					if (isCanceled) {
						return;
					}
					try {
						// Needs a non-empty addressList array and a string ip. A parse error
						// leaves success false and counts as a failed host.
						String address = ((JSONArray) object.get("addressList")).getString(0);
						String ip = (String) object.get("ip");
						LiveRoomLibraryConfig.DNS_CONFIG.SOCKET_HOST = address;
						LiveRoomLibraryConfig.DNS_CONFIG.USER_IP = ip;
						LiveRoomLibraryConfig.DNS_CONFIG.USER_INT_IP = CourseToolSupport.getIpInteger(ip);
						success = true;
					} catch (Exception e) {
						e.printStackTrace();
						errorList.add(host);
					}finally{
						checkFinished();
					}
				}
			});
		}
	}

	public interface DnsLoadingCallBack {
		void onFinished();
	}
}
