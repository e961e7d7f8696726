/*
 * Tracks a course's loading phase and reports its end to a CourseLoadingListener, while subclasses
 * do the actual loading and the timeout handling. Results arrive as messages on its handler, which
 * routes the error, finished and timeout codes to courseLoadingFail, courseLoadingSuccess and
 * loadingTimeout. startCourseLoading broadcasts a start event. pause and end drop the listener and
 * clear all pending handler messages, so results queued before that point are never delivered.
 */
package com.sybelio.library.liveroom.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.widget.dialog.CommonLoadingDialog;

public abstract class BaseCourseLoading implements ICourseLoading {

	/**
	 * The first three constants are handler message codes matched in BaseCourseLoadingHandler, not
	 * durations.
	 */
	protected static final int MSG_LOADING_ERROR = 15004;
	protected static final int MSG_LOADING_FINISHED = 15003;
	protected static final int MSG_TIMOUT = 20000;
	protected static final int MSG_TIME_DELAY = 500;
	
	protected BaseCourseLoadingHandler handler = new BaseCourseLoadingHandler(this);
	
	protected CourseLoadingListener loadingListener;
	
	protected Activity activity;
	
	protected LoginCourseData loginCourseData;

	protected boolean loading = false;
	
	protected boolean firstLoadEnd = false;
	
	public BaseCourseLoading(Activity activity, CourseLoadingListener loadingListener, LoginCourseData loginCourseData) {
		this.activity = activity;
		this.loadingListener = loadingListener;
		this.loginCourseData = loginCourseData;
	}
	
	/**
	 * 获取加载进度dialog
	 */
	private static synchronized Dialog getLoadingDialog(Context context, String msg) {
		// Builds a new dialog on each call with the live_loading_dialog style; canceling it only
		// logs and dismisses it.
		Dialog loadingDialog = new CommonLoadingDialog(context, R.style.live_loading_dialog, msg, false, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Log.e("getLoadingDialog", "onCancel" + dialog.toString());
				dialog.dismiss();
			}
		});
		return loadingDialog;
	}

	void courseLoadingFail(Exception error) {
		// With no listener, as after pause or end, the failure is dropped and the loading flag is
		// left as it is.
		if(loadingListener != null){
			loading = false;
			loadingListener.courseLoadingFail(error);
		}
	}

	void courseLoadingSuccess() {
		// Set even when the listener is gone; the success event and callback only go out while a
		// listener is attached.
		firstLoadEnd = true;
		if(loadingListener != null){
			loading = false;
			CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
			loadingListener.courseLoadingSuccess();
		}
	}
	
	/**
	 * 必须实现的方法
	 */
	public abstract void loadingTimeout();

	@Override
	public boolean isFirstLoadingFinished() {
		// True whenever no load is in progress, including before startCourseLoading is first
		// called.
		return !loading;
	}

	@Override
	public synchronized void startCourseLoading() {
		loading = true;
		CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageCommonEvent.COURSE_SESSION_START_LOADING);
	}
	
	@Override
	public synchronized void pauseCourseLoading() {
		loading = false;
		loadingListener = null;
		// A null token removes every pending callback and message, so a queued finish, error or
		// timeout cannot reach a listener that is now null.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public synchronized void resumeCourseLoading() {
		loading = true;
		// Marks loading active again but does not restore the listener that pause cleared.
		firstLoadEnd = true;
	}
	
	
	@Override
	public synchronized void endCourseLoading() {
		loading = false;
		loadingListener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public static class BaseCourseLoadingHandler extends AbstractWeakReferenceHandler<BaseCourseLoading> {

		public BaseCourseLoadingHandler(BaseCourseLoading t) {
			super(t);
		}

		@Override
		public void handleMessage(Message message, BaseCourseLoading t) {
			// For MSG_LOADING_ERROR the obj must hold an Exception or the cast throws; any other
			// code is ignored.
			switch (message.what) {
			case MSG_LOADING_ERROR:
				t.courseLoadingFail((Exception) message.obj);
				break;
			case MSG_LOADING_FINISHED:
				t.courseLoadingSuccess();
				break;
			case MSG_TIMOUT:
				t.loadingTimeout();
				break;
			default:
				break;
			}
		}
	}
	
}
