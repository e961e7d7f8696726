/*
 * Displays toasts from a custom layout with a message and an optional icon. Static factories reuse
 * two class-wide cached instances, one for text-only toasts and one for icon toasts. A cached
 * toast is rebuilt only when it is missing or when the requested centering differs from its
 * current gravity. setText writes into the layout's TextView, and show() does nothing while that
 * text is empty. The factories are synchronized on the class, so callers on different threads
 * share the caches in turn.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class StudentCommonToast extends Toast {

	/**
	 * The text-only and icon caches are separate, so requests of one kind do not replace a toast
	 * of the other.
	 */
	private static Toast cachedToast;
	private static Toast cachedIconToast;
	public View toastView;
	public LayoutInflater layoutInflater;
	public TextView messageView;
	public ImageView iconView;

	public StudentCommonToast(Context context, int imgRes) {
		super(context);

		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		toastView = layoutInflater.inflate(R.layout.student_custom_toast, null);
		messageView = (TextView)toastView.findViewById(R.id.student_custom_toast_message_text);
		iconView = (ImageView)toastView.findViewById(R.id.student_custom_toast_img);
		// A resource id of 0 hides the icon.
		if (iconView != null && imgRes != 0) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(imgRes);
		} else {
			iconView.setVisibility(View.GONE);
		}

		setView(toastView);
	}

	public static synchronized Toast getCustomToast(Context context, int imgRes, String text, int duration, boolean isCenter) {

		// The icon is set only when a toast is built, so a reused icon toast keeps its earlier
		// icon even if imgRes differs.
		if (cachedIconToast == null || isCenter != (cachedIconToast.getGravity() == Gravity.CENTER)) {
			// Built with the application context, so the cached toast does not hold on to the
			// caller's context.
			cachedIconToast = new StudentCommonToast(context.getApplicationContext(), imgRes);

			if (isCenter) {
				cachedIconToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}

		cachedIconToast.setText(text);
		cachedIconToast.setDuration(duration);
		return cachedIconToast;
	}

	public static synchronized Toast getCustomToast(Context context, int resId, int duration) {
		return getCustomToast(context, resId, duration, true);
	}

	public static synchronized Toast getCustomToast(Context context, int resId, int duration, boolean isCenter) {

		// If the id cannot be resolved, the text stays empty and show() then displays nothing.
		String text = "";
		if (context != null) {
			try {
				text = context.getString(resId);
			} catch (Exception e) {
				YrLogger.e("DialogFactory", "getCustomToast by resId error !");
				e.printStackTrace();
			}
		}

		// A null context falls back to the ContextProvider application context.
		return StudentCommonToast.getCustomToast(context != null ? context : ContextProvider.getApplicationContext(), text, duration, isCenter);
	}

	public static synchronized Toast getCustomToast(Context context, String text, int duration) {
		return getCustomToast(context, text, duration, true);
	}

	public static synchronized Toast getCustomToast(Context context, String text, int duration, boolean isCenter) {

		// Example: a centered toast is cached, then a non-centered request arrives; the gravity
		// check fails and a new bottom toast replaces the cache.
		if (cachedToast == null || isCenter != (cachedToast.getGravity() == Gravity.CENTER)) {
			cachedToast = new StudentCommonToast(context.getApplicationContext(), 0);

			if (isCenter) {
				cachedToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}

		cachedToast.setText(text);
		cachedToast.setDuration(duration);
		return cachedToast;
	}

	/**
	 * Overridden so the text goes to this layout's message view rather than the platform toast's
	 * own text.
	 */
	@Override
	public void setText(CharSequence s) {

		try {
			if (messageView != null) {
				messageView.setText(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {

		// An empty message, including one from a failed resource lookup, suppresses the toast.
		boolean show = !Utils.isStringEmpty(messageView.getText().toString());
		if (show) {
			super.show();
		}
	}
}
