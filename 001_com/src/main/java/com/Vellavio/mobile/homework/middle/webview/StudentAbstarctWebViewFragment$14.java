/*
 * Runnable that turns a JSON payload from the page into an Intent for MiddleMediaPlayerActivity
 * and starts it from the fragment. Every option is read with a default, so the payload may leave
 * any of them out. run goes through SafeAspectJ's around advice, whose closure calls playVideo.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMediaPlayerActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$14 implements Runnable {

	private static JoinPoint.StaticPart runStaticPart;

	static {
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory(
				"StudentAbstarctWebViewFragment.java",
				StudentAbstarctWebViewFragment$14.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
						"com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$14", "", "",
						"", "void"), 853);
	}

	final StudentAbstarctWebViewFragment fragment;
	final String json;

	StudentAbstarctWebViewFragment$14(
			StudentAbstarctWebViewFragment fragment,
			String s) {
		super();
		this.fragment = fragment;
		json = s;
	}

	/**
	 * Only a JSONException from parsing is caught and printed; any other exception propagates out
	 * of run.
	 */
	static final void playVideo(
			StudentAbstarctWebViewFragment$14 task,
			JoinPoint joinPoint) {
		try {
			JSONObject jsonObject = new JSONObject(task.json);
			String title = jsonObject.optString("title");
			// Dragging, progress saving, full screen, the Wi-Fi alert, the mask and replay are all
			// on unless the payload sets them to false.
			boolean draggable = jsonObject.optBoolean("isDraggable", true);
			String unDraggableToast = jsonObject.optString("unDraggableToast", "");
			boolean savePlayProgress = jsonObject.optBoolean("isSavePlayProgress", true);
			boolean fullScreen = jsonObject.optBoolean("isFullScreen", true);
			boolean needWifiAlert = jsonObject.optBoolean("needNoWiFiAlert", true);
			// Only the value 1 turns multi-part on; 0, 2 or an absent key (which optInt reads as
			// 0) all give false.
			boolean multiplePart = jsonObject.optInt("multiplePartVideo") == 1;
			// Kept as a raw string and placed in the intent unparsed under KEY_PLAY_URL.
			String urlList = jsonObject.optString("urlList");
			int orientation = jsonObject.optInt("orientation", 0);
			boolean showMask = jsonObject.optBoolean("showMask", true);
			String finishAction = jsonObject.optString("finishAction");
			boolean needReplay = jsonObject.optBoolean("needReplay", true);
			Intent intent = new Intent(
					task.fragment.getActivity(),
					MiddleMediaPlayerActivity.class);
			intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN,
					fullScreen);
			intent.putExtra(StudentMediaPlayerActivity.KEY_FINISH_ACTION, finishAction);
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_NAME, title);
			// isDraggable travels under KEY_PLAT_SEEK_BAR, and needNoWiFiAlert travels under
			// KEY_NEED_WIFI_ALERT further down.
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR,
					draggable);
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, urlList);
			intent.putExtra(StudentMediaPlayerActivity.KEY_MULTIPLE_PART,
					multiplePart);
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_TRACK_ID, "");
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_SAVE_PROGRESS,
					savePlayProgress);
			intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, orientation);
			intent.putExtra(StudentMediaPlayerActivity.KEY_UNDRAGGABLE_TOAST,
					unDraggableToast);
			intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_MASK, showMask);
			intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_REPLAY, needReplay);
			intent.putExtra(
					StudentMediaPlayerActivity.KEY_NEED_WIFI_ALERT,
					needWifiAlert);
			// startActivity on a fragment requires the fragment to be attached to an activity, and
			// getActivity above also depends on that.
			task.fragment.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Runs the body through the SafeAspectJ around advice.
	@Override
	public void run() {
		try {
			JoinPoint joinpoint = Factory.makeJP(
					StudentAbstarctWebViewFragment$14.runStaticPart, this,
					this);
			final StudentAbstarctWebViewFragment$14$AjcClosure1 closure = new StudentAbstarctWebViewFragment$14$AjcClosure1(
					new Object[] { this, joinpoint });
			// playVideo runs, and the player opens, only if the advice proceeds through the
			// closure.
			SafeAspectJ
					.aspectOf()
					.aroundJoinPoint(
							closure.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows a throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
