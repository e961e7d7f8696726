/*
 * Runs one recording as an AsyncTask that reads 16-bit PCM from the microphone, encodes it with
 * LameUtil and writes the MP3 to the given path. onPreExecute sets the status to Start, clears the
 * error code and creates a handler that reports elapsed time. doInBackground then loops in
 * downloadResource until stopRecord sets the status to Stop or an error breaks the loop. Every
 * failure is stored as a status code in the shared mErrorMessage and leaves mHasSucceeded false.
 * onPostExecute stops the timer and gives the observer exactly one error or completion callback.
 * The observer also receives progress updates through onProgressUpdate.
 */
package com.sybelio.library.recordengine.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.sybelio.audio.LameUtil;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.recordengine.utils.RecordTool;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordToMp3Task extends RecordAsyncTask {

	public static final int SAMPLE_44100_RATE = 44100;
	private static final int SAMPLE_16000_RATE = 16000;
	private YrLogger mLogger = new YrLogger("RecordToMp3Task");
	static private final int SPACE_FREE_SIZE = 1048576;
	/**
	 * Default sample rate, used when the owner sets no positive value.
	 */
	private int mSampleRate = SAMPLE_16000_RATE;
	private int mChannel = AudioFormat.CHANNEL_IN_MONO;
	private String mFilePath; // 录音时机的保存地址
	/**
	 * Receives every callback of this task. RecordResource passes itself here.
	 */
	private GetResourcesObserver mDownloadObserver;
	private StatusMessage mErrorMessage = new StatusMessage();
	/**
	 * Chooses whether onPostExecute reports completion or error. It is set only at the end of
	 * downloadResource.
	 */
	private boolean mHasSucceeded = false;
	/**
	 * Acts as the loop's run flag. stopRecord writes it from the caller's side, and the background
	 * loop reads it on each pass.
	 */
	private RecordStatus mRecordStatus = RecordStatus.Null;
	private long mStartTime = 0;
	private Handler mHandler;

	public RecordToMp3Task(GetResourcesObserver downloadObserver) {
		mLogger.e("RecordToMp3Task start");
		mDownloadObserver = downloadObserver;
	}

	/**
	 * 录音核心方法
	 */
	private CompletedResource downloadResource(String filePath) {
		mLogger.d("Start record resource: " + filePath);
		mFilePath = filePath;
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

			// 获得缓冲区字节大小
			int bufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// A negative minimum buffer size means the rate or format is unsupported, and the
			// method fails with code 2.
			if (bufferSizeInBytes < 0) {
				mErrorMessage.setStatusCode(2);
				return null;
			}

			// 创建AudioRecord对象
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
					bufferSizeInBytes * 2);
			int channel = 1;
			// Maps the configured channel mask to a LAME channel count: mono gives 1, and any
			// other value gives 2.
			if (mChannel == AudioFormat.CHANNEL_IN_MONO) {
				channel = 1;
			} else {
				channel = 2;
			}
			// Example: at 16000 Hz mono, 16000*2*1*5 gives 160000 shorts.
			short[] buffer = new short[mSampleRate * 2 * channel * 5];

			int bufferReadResult;
			// For that buffer, 7200 + 160000*2*1.25 gives an MP3 buffer of 407200 bytes.
			int mp3_buffer_size = (int) (7200 + (buffer.length * 2 * 1.25));
			byte[] mp3_buffer = new byte[mp3_buffer_size];

			FileOutputStream fos = new FileOutputStream(new File(mFilePath));
			LameUtil.init(mSampleRate, channel, mSampleRate, 32);
			double volume = 0;
			int totalBufferReadResultRawSize = 0;
			try {
				audioRecord.startRecording();
				DeviceInfoManager.getDeviceInfo().getDeviceName();
				mStartTime = System.currentTimeMillis();
				// Reports 0 at once. The handler then reports elapsed time every 500 ms.
				publishProgress(new Integer[] { 0 });
				mHandler.sendEmptyMessageDelayed(0, 500);
				try {
					while (mRecordStatus == RecordStatus.Start) {
						bufferReadResult = audioRecord.read(buffer, 0, bufferSizeInBytes);
						totalBufferReadResultRawSize += bufferReadResult;
						// A negative read ends the loop with code 5. ERROR_INVALID_OPERATION
						// upgrades that to code 14.
						if (bufferReadResult < 0) {
							mErrorMessage.setStatusCode(5);
							if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
								mErrorMessage.setStatusCode(14);
							}
							break;
						} else if (bufferReadResult != 0) {
							int nbEncodedBytes = LameUtil.encode(buffer, buffer, bufferReadResult, mp3_buffer);
							if (nbEncodedBytes < 0) {
								mErrorMessage.setStatusCode(6);
								break;
							}

							if (nbEncodedBytes != 0) {
								try {
									fos.write(mp3_buffer, 0, nbEncodedBytes);
									if (null != callBack) {
										byte[] dataBuffer = RecordTool.shortToBytes(buffer, bufferReadResult);
										callBack.pcmCallBack(dataBuffer, 0,dataBuffer.length);
									}
								} catch (IOException e) {
									mErrorMessage.setStatusCode(7);
									break;
								}
							}

							// Volume is computed from the same samples converted to bytes.
							byte[] pcmBytes = RecordTool.shortToBytes(buffer, bufferReadResult);
							int mVolume = RecordTool.getVolume(pcmBytes, pcmBytes.length);
							// Keeps the first non-zero chunk volume. It stays 0 while every chunk
							// so far has been silent.
							if (volume == 0) {// 最开始的音量
								volume = mVolume;
							}
						}

						// 1S内没有读到数据, 录音失败
						if (System.currentTimeMillis() - mStartTime >= 1000 && totalBufferReadResultRawSize <= 0) {
							mErrorMessage.setStatusCode(15);
							break;
						}
						// 3S后音量仍为0, 录音无效
						if (System.currentTimeMillis() - mStartTime >= 3000 && volume == 0) {
							mErrorMessage.setStatusCode(14);
							break;
						}
					}
					// 结束的时候刷新buffer
					int flushResult = LameUtil.flush(mp3_buffer);
					if (flushResult < 0) {
						mErrorMessage.setStatusCode(6);
					} else if (flushResult != 0) {

						try {
							fos.write(mp3_buffer, 0, flushResult);
						} catch (IOException e) {
							mErrorMessage.setStatusCode(7);

						}
					}
					try {
						fos.close();
					} catch (IOException e) {
						mErrorMessage.setStatusCode(8);
					}
				} finally {
					// Stop and release run even if encoding or writing throws.
					audioRecord.stop();
					audioRecord.release();
				}
			} finally {
				LameUtil.close();
				// Setting Stop here lets RecordResource accept a new start once recording ends.
				mRecordStatus = RecordStatus.Stop;
			}

			// Any non-zero code set during recording means failure. Success replaces the code with
			// 1.
			if (mErrorMessage.getStatusCode() != 0) {
				mHasSucceeded = false;
				return null;
			} else {

				mErrorMessage.setStatusCode(1);
				mHasSucceeded = true;
				final File file = new File(mFilePath);
				return new CompletedResource(file);
			}
		} catch (final FileNotFoundException e) {
			mErrorMessage.setException(e);
			mErrorMessage.setStatusMessage("Record resource FileNotFoundException");
			mErrorMessage.setStatusCode(3);
			mLogger.e("Record resource FileNotFoundException: " + e);
		} catch (final IllegalStateException e) {
			mErrorMessage.setException(e);
			mErrorMessage.setStatusMessage("Record resource startRecording invalid");
			mErrorMessage.setStatusCode(14);
			mLogger.e("Record resource IllegalStateException: " + e);
		} catch (final Exception e) {
			mErrorMessage.setException(e);
			mErrorMessage.setStatusMessage("Other exception");
			mErrorMessage.setStatusCode(13);
			mLogger.e("Record resource other exception: " + e);
		}
		return null;
	}

	@Override
	public RecordStatus getRecordStatus() {
		return mRecordStatus;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mStartTime = 0;
		mRecordStatus = RecordStatus.Start;

		mErrorMessage.setStatusCode(0);

		// 每500ms上报一次录音时长
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				publishProgress(new Integer[] { (int) (System.currentTimeMillis() - mStartTime) });
				sendEmptyMessageDelayed(0, 500);
			}
		};
	}

	@Override
	public void setChannel(int channel) {
		this.mChannel = channel;
	}

	@Override
	public void setSampleRate(int sampleRate) {
		this.mSampleRate = sampleRate;
	}

	@Override
	public void stopRecord() {
		// Only sets the flag. The loop exits after the current read returns, and then flushes and
		// closes the file.
		mRecordStatus = RecordStatus.Stop;
	}

	@Override
	protected CompletedResource doInBackground(String... params) {
		mLogger.e("RecordToMp3Task doInBackground path = " + params[0]);
		if (params != null && params.length == 1) {
			return downloadResource(params[0]);
		}
		return downloadResource(params[0]);
	}

	@Override
	protected void onPostExecute(CompletedResource result) {
		mLogger.e("RecordToMp3Task onPostExecute url = " + mFilePath);
		super.onPostExecute(result);
		mHandler.removeMessages(0);
		if (!mHasSucceeded) {
			mDownloadObserver.onResourcesError(mFilePath, mErrorMessage);
		} else {
			mDownloadObserver.onResourcesCompleted(mFilePath, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mDownloadObserver.onProgress(values[0], mFilePath);
		super.onProgressUpdate(values);
	}

}
