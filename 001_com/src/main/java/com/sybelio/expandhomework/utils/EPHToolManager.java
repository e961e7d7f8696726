/*
 * Packs up to five string arguments into a JSON object under fixed keys, adds a plugin version,
 * and hands it with a level value to the shared log handler as one event.
 */
package com.sybelio.expandhomework.utils;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EPHToolManager {

	public static final String[] EVENT_PARAM_KEYS = { "s0", "s1", "s2", "s3", "s4" };

	public static void onEventInfo(String eventId, String eventType, String... argument) {
		JSONObject jsonObject = new JSONObject();
		try {
			int argumentLen = argument.length;
			int paramsLen = EVENT_PARAM_KEYS.length;
			int i = 0;
			// Arguments past the fifth are dropped, and null or empty ones are stored as "".
			for (; i < argumentLen && i < paramsLen; ++i) {
				jsonObject.put(EVENT_PARAM_KEYS[i], Utils.isStringEmpty(argument[i]) ? "" : argument[i]);
			}

			// Unused keys are filled with "", so every event carries all five; two arguments leave
			// s2 to s4 empty.
			while (i < paramsLen) {
				jsonObject.put(EVENT_PARAM_KEYS[i], "");
				++i;
			}

			jsonObject.put("plugin_version_name", "1.0");
			jsonObject.put("plugin_version_code", 1);

			Map<String, Object> log = new HashMap<>();
			log.put("etc", jsonObject);
			log.put("_lv", 6);
			LogHandlerManager.onEvent(eventId, eventType, log);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
