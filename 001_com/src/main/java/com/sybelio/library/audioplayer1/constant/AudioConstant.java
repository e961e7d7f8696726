/*
 * Shared constants for the audio players: a statistics event category and event names, a buffer
 * size and byte rate, and the numeric error codes the bridge puts in its JSON reports.
 */
package com.sybelio.library.audioplayer1.constant;

public class AudioConstant {

	public static final  String VOICE_TYPE = "voice";
	public static final  String PLAY2_FAILURE_EVENT = "play2_failure";
	public static final  String DOWNLOAD_FAILED_EVENT = "download_failed";
	// 缓冲区大小
	public static final int BUFFER_SIZE = 32000;
	// 录音和播放均为1s秒时长采样累计字节值
	public static final int BYTE_RATE = 176400;

	/**
	 * Load-failure codes in the 301xx range, sent as errorCode on the bridge's load channel.
	 */
	public static final int ERROR_SPACE_NO_ENOUGH = 30100;
	public static final int ERROR_FILE_NO_FIND = 30101;
	public static final int ERROR_IN_STREAM = 30102;
	public static final int ERROR_DOWNLOAD = 30103;
	public static final int ERROR_SAVE = 30104;
	public static final int ERROR_LOCK_FILE = 30107;
	
	/**
	 * Playback-failure codes in the 303xx range; the bridge reports three of them on its play
	 * channel.
	 */
	public static final int PLAY_ERROR = 30301;
	public static final int PLAY_ERROR_NO_FILE = 30302;
	public static final int PLAY_ERROR_UNKNOWN = 30303;
	public static final int PLAY_ERROR_NO_INIT = 30304;
	

}
