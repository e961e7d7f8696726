/*
 * Static helpers for permission results: picking out the denied permissions and turning permission
 * strings into display names for the dialog messages.
 */
package com.galvevio.common.permission;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SPermissionHelper {

	public static final int PERMISSION_GRANTED = 0;
	public static final int PERMISSION_DENIED = -1;

	/**
	 * Both storage permissions share one name, as do both location permissions; any unlisted
	 * permission maps to the empty string.
	 */
	private static String getPermissionChineseName(String permission) {
		switch (permission) {
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				return "存储";
			case Manifest.permission.CAMERA:
				return "相机";
			case Manifest.permission.RECORD_AUDIO:
				return "麦克风";
			case Manifest.permission.ACCESS_FINE_LOCATION:
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				return "定位";
			case Manifest.permission.READ_PHONE_STATE:
				return "手机信息";
		}
		return "";
	}

	/**
	 * Walks grantResults, so permissions must be at least as long. Only entries equal to -1 count,
	 * and they keep their order: results {0, -1} for {CAMERA, RECORD_AUDIO} give {RECORD_AUDIO}.
	 */
	public static String[] getDeniedPermissionFromResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
		List<String> deniedPermissionList = new ArrayList<>();
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PERMISSION_DENIED) {
				deniedPermissionList.add(permissions[i]);
			}
		}
		return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
	}

	public static boolean isBelowM() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	/**
	 * Joins the names with "、" between entries, e.g. CAMERA, RECORD_AUDIO gives "相机、麦克风". A null
	 * or empty array gives "", and an unlisted permission adds an empty name, so CAMERA plus an
	 * unlisted one gives "相机、".
	 */
	public static String manifestPermissionChineseMapping(String... permissions) {

		String permissionChineseName = "";
		if (permissions != null) {
			for (int i = 0; i < permissions.length; i++) {
				permissionChineseName += getPermissionChineseName(permissions[i]);
				if (i < permissions.length - 1) {
					permissionChineseName += "、";
				}
			}
		}
		return permissionChineseName;
	}
}
