/*
 * Reads and changes screen brightness in two ways: the system-wide brightness and mode stored in
 * Settings.System, and a per-window override applied to one Activity's layout params. The setters
 * write raw values without range checks, and only the two getters and saveBrightness catch
 * failures.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessUtility {
	public static int getScreenBrightness(Context context) {
		// Returns 0 when the setting cannot be read, since the exception is printed and swallowed.
		int nowBrightnessValue = 0;
		ContentResolver resolver = context.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/**
	 * 是否是自动亮度
	 * @param context
	 * @return
	 */
	public static boolean isAutoBrightness(Context context) {
		// A missing setting leaves the result false, the same as manual mode.
		boolean automicBrightness = false;
		try {
			automicBrightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	/**
	 * 保存亮度
	 * @param context
	 * @param progress
	 */
	public static void saveBrightness(Context context, int progress) {
		ContentResolver resolver = context.getContentResolver();
		try{
			android.provider.Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS, progress);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 设置亮度（运行时修改）
	 *
	 * @param brightness
	 */
	public static void setScreenBrightness(int brightness, Activity activity) {
		Window localWindow = activity.getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		// Maps 0–255 onto the 0.0–1.0 window range: 128 gives about 0.502 and 255 gives 1.0, and
		// the value is not clamped.
		float f = brightness / 255.0F;
		localLayoutParams.screenBrightness = f;
		localWindow.setAttributes(localLayoutParams);
	}

	/**
	 * 停止自动亮度调节
	 *
	 * @param context
	 */
	public static void stopAutoBrightness(Context context) {
		// There is no try block here or in startAutoBrightness, so any exception from putInt
		// reaches the caller.
		android.provider.Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/**
	 * 开启亮度自动
	 *
	 * @param context
	 */
	public static void startAutoBrightness(Context context) {
		android.provider.Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

}
