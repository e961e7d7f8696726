/*
 * Decodes an MP3 file to PCM through TranscodeUtil.mp3ToPcm, either on the caller's thread through
 * srcAudioFormatToPCM or on a new thread through startAsync. Set the paths and the listener on the
 * shared instance first, since the decode reads them only when it runs.
 */
package com.sybelio.mix.library.video;

import android.util.Log;

import com.sybelio.audio.transcode.TranscodeUtil;

public class CommonlibmadMp3ToPcm {
	
	private static CommonlibmadMp3ToPcm instance;
	private String inputPath;
	private String outputPath;
	private Thread decodeThread;
	private OnCompleteListener completeListener;
	
	public static CommonlibmadMp3ToPcm getInstance(){
		if (null == instance) {
			instance = new CommonlibmadMp3ToPcm();
		}
		return instance;
	}
	
	private class DecodeRunnable implements Runnable{

		@Override
		public void run() {
			srcAudioFormatToPCM();
		}
		
	}
	
	public void setIOFilePath (String inputPath, String outputPath){
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}
	
	public void setOnCompleteListener(OnCompleteListener compoLisenter){
		this.completeListener = compoLisenter;
	}
	
	/**
	 * A false result reaches the listener as composeFail with an empty message; any Throwable
	 * gives composeFail with the exception's message.
	 */
	public void srcAudioFormatToPCM(){
		try {
			boolean result = TranscodeUtil.mp3ToPcm(inputPath, outputPath);
			if (result) {
				if (completeListener != null) {
					completeListener.composeSuccess();
				}
			}else {
				if (null != completeListener) {
					completeListener.composeFail("");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (null != completeListener) {
				completeListener.composeFail(e.getMessage());
			}
		}
	}

	/**
	 * Each call starts a fresh thread, and decodeThread keeps only the newest one.
	 */
	public void startAsync(){
		decodeThread = new Thread(new DecodeRunnable());
		decodeThread.start();
	}
	
	public void releaseMediaDec(){
	}
	
	private void logMessage(String msg) {
		Log.e("AudioCodec", msg);
	}
	
	public interface OnCompleteListener{
		public void composeSuccess();
		public void composeFail(String msg);
	}
}
