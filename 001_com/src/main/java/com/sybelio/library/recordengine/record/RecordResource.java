/*
 * Records microphone audio to an MP3 file through one shared instance per format type and relays
 * the results to the caller. Each start builds a fresh RecordToMp3Task that reports to this object
 * as its observer. This object then forwards progress to the caller's registered observer and
 * forwards one terminal result, completion or error, clearing the registration first. Only one
 * task may be in the Start state at a time. A second start gets status code 11 instead of
 * interrupting it. Channel, sample rate and PCM callback are stored here and copied onto each new
 * task before it runs.
 */
package com.sybelio.library.recordengine.record;

import android.text.TextUtils;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.recordengine.IRecordCallBack;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.Date;
import java.util.Random;

public class RecordResource implements GetResourcesObserver {

	/**
	 * Shared instance, replaced whenever a different type is requested.
	 */
	private static RecordResource sInstatnce;
	public static final String MP3 = "mp3";
	public static final String OPUS = "opus";
	private String mType = MP3;
	private RecordAsyncTask mRecordTask;
	private GetResourcesObserver mGetResourcesObserver;
	private IRecordCallBack mCallBack;
	private int mChannel;
	private int mSampleRate;

	private RecordResource(String type) {
		mType = type;
	}

	/**
	 * Requesting another type builds a new instance with no callback, channel or sample rate set.
	 * A task still running in the old instance keeps reporting to that old instance's observer.
	 */
	public static RecordResource getInstance() {
		if (sInstatnce == null || !Utils.isStringEquals(sInstatnce.getType(), MP3)) {
			sInstatnce = new RecordResource(MP3);
		}
		return sInstatnce;
	}

	public static RecordResource getInstance(String type) {
		if (sInstatnce == null || !Utils.isStringEquals(sInstatnce.getType(), type)) {
			sInstatnce = new RecordResource(type);
		}
		return sInstatnce;
	}

	/**
	 * Returns Null before any start and the task's own status afterwards, which becomes Stop once
	 * recording ends, so a new start is then accepted.
	 */
	public RecordAsyncTask.RecordStatus getRecordStatus() {
		if (mRecordTask != null) {
			return mRecordTask.getRecordStatus();
		} else {
			return RecordAsyncTask.RecordStatus.Null;
		}
	}

	public GetResourcesObserver getResourcesObserver() {
		return mGetResourcesObserver;
	}

	public String getType() {
		return mType;
	}

	/**
	 * Called by the task with elapsed milliseconds as curtSize. It is passed on only while an
	 * observer is registered.
	 */
	@Override
	public void onProgress(int curtSize, String url) {
		if (mGetResourcesObserver != null) {
			mGetResourcesObserver.onProgress(curtSize, url);
		}
	}

	@Override
	public void onResourcesCompleted(String url, CompletedResource completedResource) {
		if (mGetResourcesObserver != null) {
			GetResourcesObserver observer = mGetResourcesObserver;
			// Cleared before the one terminal callback so each request gets exactly one result. The
			// same observer can then start again instead of being refused by the identity check in
			// startRecord.
			mGetResourcesObserver = null;
			observer.onResourcesCompleted(url, completedResource);
		}
	}

	@Override
	public void onResourcesError(String url, StatusMessage message) {
		if (mGetResourcesObserver != null) {
			GetResourcesObserver observer = mGetResourcesObserver;
			// Same clearing as in onResourcesCompleted, so an error also ends the request.
			mGetResourcesObserver = null;
			observer.onResourcesError(url, message);
		}
	}

	/**
	 * Because the observer is dropped, a terminal callback that arrives from the old task after
	 * reset is not forwarded to anyone.
	 */
	public void reset() {
		stopRecord();
		if (mRecordTask != null) {
			mRecordTask.release();
		}
		mRecordTask = null;
		mGetResourcesObserver = null;
	}

	/**
	 * A value of 0 or below leaves the task's default of mono in place, because startRecord
	 * applies it only when positive.
	 */
	public void setChannel(int channel) {
		this.mChannel = channel;
	}

	public void setIRecordCallBack(IRecordCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * A value of 0 or below leaves the task's default of 16000 Hz in place.
	 */
	public void setSampleRate(int sampleRate) {
		this.mSampleRate = sampleRate;
	}

	/**
	 * Unlike startRecord, a null observer is accepted here and no output path is checked. The task
	 * receives an empty path.
	 */
	public void startOnlyRecord(GetResourcesObserver downloadObserver) {
		if (getRecordStatus() == RecordAsyncTask.RecordStatus.Start) {
			// 正在录制, 但是不允许打断 返回一个错误
			StatusMessage message = new StatusMessage();
			message.setStatusCode(11);
			if (downloadObserver != null) {
				downloadObserver.onResourcesError("", message);
			}
			return;
		}

		// Set after the busy check so that a running request keeps its observer.
		mGetResourcesObserver = downloadObserver;
		mRecordTask = new RecordToMp3Task(this);
		if (mSampleRate > 0) {
			mRecordTask.setSampleRate(mSampleRate);
		}
		if (mChannel > 0) {
			mRecordTask.setChannel(mChannel);
		}
		mRecordTask.setIRecordCallBack(mCallBack);
		mRecordTask.execute("");
	}

	public void startRecord(GetResourcesObserver downloadObserver) {

		CacheManager cacheManager = CacheManager.getInstance();

		// Names the file as current milliseconds, an underscore, a random number from 0 to 998,
		// and ".mp3". For example, millis plus 42 gives "<millis>_42.mp3".
		String filename = String.valueOf(System.currentTimeMillis()).concat("_")
				.concat(String.valueOf(new Random().nextInt(999))).concat(".mp3");

		File file = cacheManager.getCacheFile(filename);
		String saveFile = "";
		// If the cache manager returns no file, the path stays empty, and the overload then
		// reports code 10.
		if (file != null) {
			saveFile = file.getAbsolutePath();
		}
		startRecord(downloadObserver, saveFile);
	}

	public void stopRecord() {
		if (mRecordTask != null) {
			mRecordTask.stopRecord();
		}
	}

	public void startRecord(GetResourcesObserver downloadObserver, String saveFile) {
		// Returns without any callback when the observer is null or is already the registered one.
		if (downloadObserver == null || downloadObserver == mGetResourcesObserver) {
			return;
		}

		// Codes 10 and 11 are delivered to it directly; it is registered only once the task starts.
		File file = null;
		if (!TextUtils.isEmpty(saveFile)) {
			file = new File(saveFile);
		}
		// An empty path or a path naming an existing directory is rejected. Example: saveFile ""
		// leads to code 10, delivered with "" as the url.
		if (file == null || file.isDirectory()) {
			StatusMessage message = new StatusMessage();
			message.setStatusCode(10);
			downloadObserver.onResourcesError(saveFile, message);
			return;
		}

		if (file.exists()) {
			file.delete();
		}

		if (getRecordStatus() == RecordAsyncTask.RecordStatus.Start) {
			// 正在录制, 但是不允许打断 返回一个错误
			StatusMessage message = new StatusMessage();
			message.setStatusCode(11);
			downloadObserver.onResourcesError(saveFile, message);
			return;
		}

		// Registered before execute so that the task's first progress report and its terminal
		// result both reach this observer.
		mGetResourcesObserver = downloadObserver;
		mRecordTask = new RecordToMp3Task(this);
		if (mSampleRate > 0) {
			mRecordTask.setSampleRate(mSampleRate);
		}
		if (mChannel > 0) {
			mRecordTask.setChannel(mChannel);
		}
		mRecordTask.setIRecordCallBack(mCallBack);
		mRecordTask.execute(saveFile);
	}

	public void startRecord(GetResourcesObserver downloadObserver, String path, boolean realTimeTrans) {
		// With realTimeTrans false, path is the output file itself. With it true, path is a
		// directory and a file name is generated inside it.
		if (!realTimeTrans) {
			startRecord(downloadObserver, path);
		} else {
			if (TextUtils.isEmpty(path)) {
				StatusMessage message = new StatusMessage();
				message.setStatusCode(10);
				if (downloadObserver != null) {
					downloadObserver.onResourcesError(path, message);
				}
				return;
			}

			File file = new File(path);
			if (!file.exists()) {
				// The directory is created so that the generated file can be opened inside it.
				file.mkdirs();
			}

			// Example: path "/x/rec" becomes "/x/rec/<millis>.mp3". This name has no random
			// suffix, unlike the one in the one-argument startRecord.
			String name = new Date().getTime() + ".mp3";
			startRecord(downloadObserver, path.concat(File.separator).concat(name));
		}
	}

}
