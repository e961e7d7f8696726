package com.galvevio.common.permission;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.handler.DefaultRequestHandler;
import com.galvevio.common.permission.handler.RequestHandler;
import com.galvevio.common.permission.service.SettingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of one handler per request code, with the activity set by with(). Nothing is
 * removed from the map except by clear() or when with() sets a different activity.
 */
public class SPermission {

	private static Map<Integer, RequestHandler> handlerMap = new HashMap<>();

	private static Activity activity;

	public static void clear() {
		handlerMap.clear();
	}

	/**
	 * Returns null until with() has run. A code already in the map gets its cached handler, which
	 * was built for the current activity.
	 */
	public static DefaultRequestHandler defaultRequest(int requestCode) {

		DefaultRequestHandler requestHandler = null;
		if (activity != null) {
			if (handlerMap.containsKey(requestCode)) {
				// This cast holds only because defaultRequest is the only method that puts entries
				// into the map.
				requestHandler = (DefaultRequestHandler) handlerMap.get(requestCode);
			} else {
				requestHandler = new DefaultRequestHandler(activity, requestCode);
				handlerMap.put(requestCode, requestHandler);
			}
		}
		return requestHandler;
	}

	/**
	 * Must be called after with(), because activity is read here without a check. Returns true as
	 * soon as any permission reports no rationale.
	 */
	public static boolean hasAlwaysDeniedPermission(@NonNull List<String> permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}

		for (String permission : permissions) {
			boolean rationale = activity.shouldShowRequestPermissionRationale(permission);
			if (!rationale) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing if with() has not run or if no handler exists for this code.
	 */
	public static void recheck(int requestCode) {
		if (activity != null) {
			RequestHandler proxyRequestHandler = handlerMap.get(requestCode);
			if (proxyRequestHandler != null) {
				proxyRequestHandler.recheck();
			}
		}
	}

	/**
	 * A call with another activity drops the cached handlers, and SPDialogHelper rebuilds its
	 * dialogs on the given activity.
	 */
	public static void with(@NonNull Activity activity) {
		if (SPermission.activity != activity) {
			handlerMap.clear();
		}
		SPermission.activity = activity;
		SettingService.init(activity);
		SPDialogHelper.init(activity);
	}

	public static class ActivityPermissionResultEntry {
		String[] permissions;
		int[] grantResults;
		int requestCode;

		public int[] getGrantResults() {
			return grantResults;
		}

		public String[] getPermissions() {
			return permissions;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public ActivityPermissionResultEntry(int requestCode, String[] permissions, int[] grantResults) {
			this.requestCode = requestCode;
			this.permissions = permissions;
			this.grantResults = grantResults;
		}
	}
}
