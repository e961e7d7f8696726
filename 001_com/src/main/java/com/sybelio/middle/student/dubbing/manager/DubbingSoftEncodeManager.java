/*
 * Reads and writes one boolean preference, "shared_preferences_video_decode", which reads as false
 * until it is first set.
 */
package com.sybelio.middle.student.dubbing.manager;

import com.sybelio.utils.SharedPreferencesManager;

public class DubbingSoftEncodeManager {
	/**
	 * 是否是软编码
	 */
	public static boolean isDubbingSoftEncodeStatus(){
		return SharedPreferencesManager.getBoolean("shared_preferences_set",
				"shared_preferences_video_decode" ,false);
	}

	/**
	 * 设置软编码
	 */
	public static void setDubbingSoftEncodeStatus(boolean status){
		SharedPreferencesManager.putBoolean("shared_preferences_set",
				"shared_preferences_video_decode", status);
	}
}
