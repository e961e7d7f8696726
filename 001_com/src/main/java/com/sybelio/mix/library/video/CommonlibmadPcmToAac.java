/*
 * Encodes a PCM file to AAC through TranscodeUtil.pcmToAac, either on a new thread started by
 * startAsync or directly through encodeToAAC. The paths and the listener are read from the shared
 * instance when encoding runs, so set them before starting.
 */
package com.sybelio.mix.library.video;

import android.util.Log;

import com.sybelio.audio.transcode.TranscodeUtil;

public class CommonlibmadPcmToAac {
	
	private static CommonlibmadPcmToAac instance;
	private String inputPath;
	private String outputPath;
	private Thread encodeThread;
	private OnCompleteListener completeListener;
	
	public static CommonlibmadPcmToAac getInstance(){
		if (null == instance) {
			instance = new CommonlibmadPcmToAac();
		}
		return instance;
	}
	
	public void encodeToAAC(){
		try {
			// Passes the fixed values 44100 and 2, the same numbers the MediaCodec encoder is set
			// up with. The listener gets true with an empty message, false with an empty message,
			// or false with the exception message.
			boolean resulrBoolean = TranscodeUtil.pcmToAac(inputPath, outputPath, 44100, 2);
			if (resulrBoolean) {
				if (null != completeListener) {
					completeListener.completedStatus(true, "");
				}
			}else {
				if (null != completeListener) {
					completeListener.completedStatus(false, "");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (null != completeListener) {
				completeListener.completedStatus(false, e.getMessage());
			}
		}
	}
	
	public void setIOFilePath (String inputPath, String outputPath){
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}
	
	public void setOnCompleteListener(OnCompleteListener listener){
		this.completeListener = listener;
	}
	
	/**
	 * Each call starts a new thread, and the callback fires on that thread after the start time is
	 * logged.
	 */
	public void startAsync(){
		encodeThread = new Thread(new DecodeRunnable());
		encodeThread.start();
	}
	
	private class DecodeRunnable implements Runnable{
		@Override
		public void run() {
			logMessage("begin-------:" + System.currentTimeMillis());
			encodeToAAC();
		}
	}
	
	private void logMessage (String msg){
		Log.e("AudioCodec", msg);
	}
	
	public interface OnCompleteListener{
		public void completedStatus(boolean sucess, String errorMessage);
	}
	
	public void release (){
	}

}
