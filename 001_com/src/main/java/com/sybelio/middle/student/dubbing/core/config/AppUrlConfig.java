/*
 * Collects three host URLs, copied from CoreConfig when the class loads, into a map keyed by fixed
 * names so callers can look up a host by key.
 */
package com.sybelio.middle.student.dubbing.core.config;

import java.util.HashMap;
import java.util.Map;

public class AppUrlConfig {

	public static String KEY_VESTA = "KEY_VESTA";

	public static String KEY_WALKMAN = "KEY_WALKMAN";

	public static String KEY_ZX_XVTR = "KEY_ZX_XVTR";

	public static String KEY_WALKMAN_URL = CoreConfig.KEY_WALKMAN_URL;

	public static String KEY_VESTA_URL = CoreConfig.NEW_VESTA_HOST;

	public static String KEY_ZX_XVTR_HOST = CoreConfig.ZX_XVTR_HOST;

	/**
	 * Builds a new HashMap on each call, so a caller can change its copy without affecting other
	 * callers.
	 */
	public static Map<String, String> getAllUrl() {
		Map<String, String> url_map = new HashMap<String, String>();
		url_map.put(KEY_WALKMAN, KEY_WALKMAN_URL);
		url_map.put(KEY_VESTA, KEY_VESTA_URL);
		url_map.put(KEY_ZX_XVTR, KEY_ZX_XVTR_HOST);
		return url_map;
	}

}
