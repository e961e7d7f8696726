/*
 * Records a voice clip to an mp3 file in the download cache and reports its length. startRecording
 * builds the file name, starts the mp3 RecordResource with this object as observer, and starts a
 * one-second Timer. The timer task counts seconds, fires onBeginCountDown in the last ten seconds,
 * and fires onRecordEnd(true) once past the 60-second limit. stopRecoding stops the resource and
 * returns the length in seconds or an error code. discardRecording cancels the timer, resets the
 * resource and deletes the file.
 */
package com.sybelio.library.liveroom.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRecordUtil implements GetResourcesObserver {

	static final String PREFIX = "voice";
	static final String EXTENSION = ".mp3";
	public static final int RECORD_LIMIT_TIME = 60;
	public static final int RECORD_LIMIT_TIME_DISTANCE = 10;
	private Context mContext;
	private File file;
	private RecordResource mResource;
	private boolean isRecording = false;
	private int mCurrentRecordTime;
	private String voiceFilePath = null;
	private String voiceFileName = null;
	private int TIME_SPACE = 100;
	private static final int MSG_UPDATE_INFO = 0x110;
	public static final int HANDLE_TIMER_TIME_WAIT = 1 * 1000;
	public long startTime;
	private Timer mCurrentProgressTimer;

	private MyTimerTask mCurrentProgressTimerTask;

	public LiveRecordUtil() {
		mResource = RecordResource.getInstance("mp3");
		mCurrentRecordTime = 0;
	}

	public void discardRecording() {
		if (mResource != null) {
			// The timer is cancelled before the reset so no tick fires on a released resource; a
			// RuntimeException is swallowed without a trace, while other exceptions are printed.
			try {
				initResetTimer();
				realease();
				if (file != null && file.exists() && !file.isDirectory()) {
					file.delete();
				}

			} catch (RuntimeException e) {
			} catch (Exception e) {
				e.printStackTrace();
			}
			isRecording = false;
		}
	}

	/**
	 * Resets the resource when this object is garbage-collected, in case the caller never stopped
	 * or discarded the recording.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mResource != null) {
			try {
				Log.e("finalize Recording1", "" + isRecording);
				mResource.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	public void initResetTimer() {
		if (mCurrentProgressTimer != null) {
			mCurrentProgressTimer.cancel();
			mCurrentProgressTimer.purge();
			mCurrentProgressTimer = null;
			// The task is set together with the timer in initTimerProgress, so it is non-null
			// whenever the timer is.
			mCurrentProgressTimerTask.cancel();
		}
	}

	public void initTimerProgress() {
		initResetTimer();
		mCurrentProgressTimer = new Timer();
		mCurrentProgressTimerTask = new MyTimerTask();
		mCurrentRecordTime = 0;
		// The period is TIME_SPACE * 10 = 1000 ms, so each run counts one second; with no delay,
		// the first tick runs at once with a count of 0.
		mCurrentProgressTimer.schedule(mCurrentProgressTimerTask, 0, TIME_SPACE * 10);
	}

	public boolean isRecording() {
		return isRecording;
	}

	public void realease() {
		mResource.reset();
	}

	private OnRecordTimeListener mCurrentOnRecordTimeListener;

	public void setOnRecordTimeListener(OnRecordTimeListener mCurrentOnRecordTimeListener) {
		this.mCurrentOnRecordTimeListener = mCurrentOnRecordTimeListener;
	}

	public interface OnRecordTimeListener {
		public void onRecordEnd(boolean endTime);

		public void onBeginCountDown(int time);
	}

	public class MyTimerTask extends TimerTask {

		public MyTimerTask() {

		}

		@Override
		public void run() {
			// Trace: counts 51 to 60 give spaceRecordTime 9 down to 0, so the countdown reports
			// 9..0; at count 61 the else branch stops the timer and ends the recording. The count
			// only advances while a listener is set.
			if (mCurrentRecordTime <= RECORD_LIMIT_TIME) {
				Log.e("MyTimerTask", "mCurrentRecordTime:" + mCurrentRecordTime);
				if (mCurrentOnRecordTimeListener != null) {
					int spaceRecordTime = RECORD_LIMIT_TIME - mCurrentRecordTime;
					if (spaceRecordTime >= 0 && spaceRecordTime < RECORD_LIMIT_TIME_DISTANCE) {
						mCurrentOnRecordTimeListener.onBeginCountDown(RECORD_LIMIT_TIME - mCurrentRecordTime);
					}
					mCurrentRecordTime++;
				}
			} else {
				initResetTimer();
				if (mCurrentOnRecordTimeListener != null) {
					mCurrentOnRecordTimeListener.onRecordEnd(true);
				}
			}

		}
	}

	/**
	 * 
	 * @param context
	 * @param mclassName
	 *            类名
	 * @return
	 */
	public String startRecording(Context context, String mclassName) {

		file = null;
		mContext = context;
		isRecording = true;
		voiceFileName = getVoiceFileName(mclassName);

		// The file lives in the cache directory, e.g. <cache>/<className><stamp>.mp3; its File is
		// created before recording so stopRecoding can check it.
		voiceFilePath = CacheManager.getInstance().getCacheDirectory() + File.separator + voiceFileName;

		file = new File(voiceFilePath);

		mResource.startRecord(this, voiceFilePath);

		initTimerProgress();

		startTime = System.currentTimeMillis();
		return file == null ? null : file.getAbsolutePath();

	}

	/**
	 * 
	 * @param className
	 *            类名
	 * @return 录音文件名
	 */
	private String getVoiceFileName(String className) {

		Time time = new Time();
		time.setToNow();
		// The first 15 characters of Time.toString() are the compact year-month-day, 'T',
		// hour-minute-second stamp, so names differ per second.
		String fileName = className + time.toString().substring(0, 15) + EXTENSION;
		return fileName;
	}

	/**
	 * 
	 * @return 语音时长或错误码
	 */
	public int stopRecoding() {
		// Cancels the countdown first, then reports a normal (non-timeout) stop.
		initResetTimer();
		return stopRecoding(false);
	}

	/**
	 * 
	 * @param type
	 *            true 为超时
	 * @return 0到60 为语音时长 400为录音文件不存在错误 401 为录音文件为空 出错时返回0
	 */
	public int stopRecoding(boolean type) {
		if (mResource != null) {
			try {
				// Cleared before stopRecord, so the flag is false even if stopping throws.
				isRecording = false;
				mResource.stopRecord();
				if (file != null && file.exists() && file.isFile()) {
					// An empty file is deleted and reported as 401; a missing file gives 400.
					if (file.length() == 0) {
						file.delete();
						return 401;
					} else {
						int recordTime = 0;
						if (type) {
							// On timeout the length is reported as exactly the 60-second limit.
							initResetTimer();
							recordTime = RECORD_LIMIT_TIME;
						} else {
							// Elapsed milliseconds are truncated to whole seconds, e.g. 12,700 ms
							// gives 12.
							recordTime = (int) (System.currentTimeMillis() - startTime) / 1000;
						}
						// Clamps to the limit, e.g. 63 becomes 60.
						recordTime = recordTime <= RECORD_LIMIT_TIME ? recordTime : RECORD_LIMIT_TIME;
						return recordTime;
					}
				} else {
					return 400;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else {
			return 0;
		}
	}

	public String getVoiceFileName() {
		return voiceFileName;
	}

	/**
	 * These observer callbacks are needed because this object is passed as observer to
	 * startRecord; they do nothing.
	 */
	@Override
	public void onResourcesCompleted(String resourcesId, CompletedResource resource) {
	}

	@Override
	public void onProgress(int downloadedBytes, String resourcesId) {
	}

	@Override
	public void onResourcesError(String resourcesId, StatusMessage error) {
	}

	public static boolean isExitsSdcard() {

		// Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
