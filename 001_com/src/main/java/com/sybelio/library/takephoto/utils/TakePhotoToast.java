/*
 * Builds short custom toasts through BaseToast with the application context, from either a string
 * resource id or literal text. The toast is returned to the caller.
 */
package com.sybelio.library.takephoto.utils;

import android.widget.Toast;

import com.sybelio.utils.ContextProvider;
import com.sybelio.view.toast.BaseToast;

/**
 * @className TakePhotoToast
 */
public class TakePhotoToast {
	public static synchronized Toast getCustomToast(final int resourceIdOfStringxml) {
		return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), resourceIdOfStringxml, Toast.LENGTH_SHORT, false);
	}

	public static synchronized Toast getCustomToast(final String text) {
		return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), text, Toast.LENGTH_SHORT, false);
	}
}
