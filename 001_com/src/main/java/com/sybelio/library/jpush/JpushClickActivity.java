/*
 * Activity opened when a notification is tapped; it shows nothing and always finishes in onCreate.
 * The payload is read from the intent data URI, or else from the "JMessageExtra" string extra. Its
 * "n_extras" field goes to the dispatch listeners and to click analytics, and then the open is
 * reported back to JPush.
 */
package com.sybelio.library.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class JpushClickActivity extends Activity {
	private static final String TAG = "JpushClickActivity";
	private static final String MSG_ID_KEY = "msg_id";
	private static final String ROM_TYPE_KEY = "rom_type";
	private static final String TITLE_KEY = "n_title";
	private static final String CONTENT_KEY = "n_content";
	private static final String EXTRAS_KEY = "n_extras";

	/**
	 * 上报点击数据
	 * */
	private void reportOpenedNotice() {
		String data = null;
		if (getIntent().getData() != null) {
			data = getIntent().getData().toString();
		}
		try {
			// Reads the intent the same way onCreate does. Any parse or SDK failure is swallowed,
			// so click handling goes on unaffected.
			if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
				data = getIntent().getExtras().getString("JMessageExtra");
			}
			String logMessage = "msg content is " + data;
			if (TextUtils.isEmpty(data)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(data);
			String msgId = jsonObject.optString(MSG_ID_KEY);
			// rom_type is narrowed to a byte for the SDK; a missing key gives 0.
			byte romType = (byte) jsonObject.optInt(ROM_TYPE_KEY);
			JPushInterface.reportNotificationOpened(this, msgId, romType);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String data = null;
		if (getIntent().getData() != null) {
			data = getIntent().getData().toString();
		}
		if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
			data = getIntent().getExtras().getString("JMessageExtra");
		}

		if (!Utils.isStringEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String nExtras = jsonObject.optString(EXTRAS_KEY);
				// These three steps share one try block, so an exception from a listener skips the
				// click event and the open report.
				JpushDispatchManager.getInstance().processClickNotices(this, nExtras);
				JPushStaticManager.onJpushClickEvent(nExtras);
				reportOpenedNotice();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * Maps a rom type to a name, such as 2 to "huawei". 7 and any unlisted value give "jpush".
	 */
	private String getRomName(byte romType) {
		String romName = "jpush";
		switch (romType) {
		case 1:
			romName = "xiaomi";
			break;
		case 2:
			romName = "huawei";
			break;
		case 3:
			romName = "meizu";
			break;
		case 4:
			romName = "oppo";
			break;
		case 5:
			romName = "vivo";
			break;
		case 6:
			romName = "asus";
			break;
		case 8:
			romName = "fcm";
			break;
		default:
			break;
		}
		return romName;
	}
}
