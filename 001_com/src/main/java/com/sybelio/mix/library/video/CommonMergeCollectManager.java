/*
 * Runs a three-step chain that mixes PCM tracks, encodes the mix to AAC and merges the AAC into an
 * MP4, and reports the final outcome to one listener. Callers set the paths with
 * initMergeMp4Params, plus the data times, the decode mode and the listener, on the shared
 * instance, then call mergePcmToMp4. Each step's success callback starts the next step. Every
 * failure is passed on with a prefix that names its step, and startTimeMs is reset at each step so
 * CommonTimerUtil can time it.
 */
package com.sybelio.mix.library.video;

import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.mix.library.util.CommonTimerUtil;

import java.util.List;

public class CommonMergeCollectManager {
	
	// 收集错误汇总类。
	public static final String softDecodeErrorPrefix = "软解码-音频pcm转换AAC错误:"; 
	public static final String hardDecodeErrorPrefix = "硬解码-音频pcm转换AAC错误:"; 
	public static final String audioMixErrorPrefix = "音频混音错误:";
	public static final String composeVideoErrorPrefix = "合成视频错误:";
	
	private static CommonMergeCollectManager instance = null;

	/**
	 * Defaults to true, so the TranscodeUtil encoder is chosen unless setSoftDecode(false) is
	 * called before the mix succeeds.
	 */
	private boolean softDecode = true;
	/**
	 * Shared by all steps; each step overwrites it before it is timed.
	 */
	private long startTimeMs;
	
	private String videoPath;
	private String mp4Path;
	private List<String> pcmPaths;
	private String pcmPath;
	private List<Integer> audioOffsetsMs;
	private List<Integer> initDataTimesMs;
	private String aacPath;
	private String tempPath;
	private String outputMp4Path;
	
	private CommonMergeCollectInterface collectListener;
	
	public static CommonMergeCollectManager getInstance(){
		if (instance == null) {
			instance = new CommonMergeCollectManager();
		}
		return instance;
	}
	
	public interface CommonMergeCollectInterface{
		public void composeSuccess();
		public void composeFail(String msg);
	}
	
	public String getaacPath(){
		return aacPath;
	}
	
	/**
	 * Stores the references as given; initDataTimesMs, which mergePcmToMp4 also passes on, comes
	 * from setInitDataTimeMs instead.
	 */
	public void initMergeMp4Params(String videoPath, List<String> pcmPaths, List<Integer> offsets,String pcmPath, String mp4Path, String outputMp4Path){
		this.videoPath = videoPath;
		this.pcmPaths = pcmPaths;
		this.pcmPath = pcmPath;
		this.audioOffsetsMs = offsets;
		this.mp4Path = mp4Path;
		this.outputMp4Path = outputMp4Path;
	}
	
	public boolean isSoftDecode() {
		return softDecode;
	}
	
	/**
	 * 硬解码
	 */
	public void mergeHardPcmToAAc(){
		startTimeMs = System.currentTimeMillis();
		// Every ".pcm" in the path is replaced, so /a/mix.pcm gives /a/mix.aac; if the path has no
		// ".pcm", aacPath equals pcmPath and the delete below is given the input path.
		aacPath =pcmPath.replace(".pcm", ".aac");
		CommonAudioCodecPcmToAcc.getInstance().setIOFilePath(pcmPath, aacPath);
		CommonFileUtil.deleteFile(aacPath);
		// The listener is set on the shared encoder before startAsync, which replaces any listener
		// left from an earlier run; it fires on the encoder's worker thread.
		CommonAudioCodecPcmToAcc.getInstance().setOnCompleteListener(new CommonAudioCodecPcmToAcc.OnCompleteListener() {
			@Override
			public void completedStatus(boolean sucess, String errorMessage) {
				if (sucess) { 
					CommonTimerUtil.getDistanceTime(startTimeMs, "mergeHardPcmToAAc");
					mergeAacToMp4(aacPath);
				}else {
					if (collectListener != null) {
						String realMsg = hardDecodeErrorPrefix + errorMessage;
						collectListener.composeFail(realMsg);
					}
				}
			}
		});
		// Returns at once; the chain goes on from the callback above.
		CommonAudioCodecPcmToAcc.getInstance().startAsync();
	}
	
	/**
	 * 软解码
	 */
	public void mergeLibmadPcmToAAc(){
		startTimeMs = System.currentTimeMillis();
		aacPath =pcmPath.replace(".pcm", ".aac");
		// Same steps as the MediaCodec path, but through the encoder built on TranscodeUtil.
		CommonlibmadPcmToAac.getInstance().setIOFilePath(pcmPath, aacPath);
		CommonFileUtil.deleteFile(aacPath);
		CommonlibmadPcmToAac.getInstance().setOnCompleteListener(new CommonlibmadPcmToAac.OnCompleteListener() {
			@Override
			public void completedStatus(boolean sucess, String errorMessage) {
				if (sucess) { 
					CommonTimerUtil.getDistanceTime(startTimeMs, "mergeLibmadPcmToAAc");
					mergeAacToMp4(aacPath);
				}else {
					if (collectListener != null) {
						String realMsg = softDecodeErrorPrefix + errorMessage;
						collectListener.composeFail(realMsg);
					}
				}
			}
		});
		CommonlibmadPcmToAac.getInstance().startAsync();
	}
	
	/**
	 * 音频混音步骤
	 */
	public void mergePcmToMp4(){
		// pcmPath is passed to the mixer here, and it is the file that both encode steps read
		// later.
		CommonAudioCodecPcmMixer.getInstance().setAudioFilePath(videoPath, pcmPaths, pcmPath);
		CommonAudioCodecPcmMixer.getInstance().setAudioOffSetsMs(audioOffsetsMs);
		CommonAudioCodecPcmMixer.getInstance().setInitDataTimeMs(initDataTimesMs);
		startTimeMs = System.currentTimeMillis();
		CommonAudioCodecPcmMixer.getInstance().composeMixAudio(true, new ComposeAudioMixInterface() {
			
			@Override
			public void updateComposeProgress(int procing) {
			}
			
			@Override
			public void composeSuccess() {
				CommonTimerUtil.getDistanceTime(startTimeMs, "composeMixAudio");
				// The decode mode is read when the mix succeeds, not when the chain starts.
				if (isSoftDecode()) {
					mergeLibmadPcmToAAc();
				}else {
					mergeHardPcmToAAc();
				}
			}
			
			@Override
			public void composeFail(String msg) {
				if (collectListener != null) {
					String realMsg = audioMixErrorPrefix + msg;
					collectListener.composeFail(realMsg);
				}
			}
		});
	}

	public void setCommonMergeCollectListener (CommonMergeCollectInterface listener){
		this.collectListener = listener;
	}
	
	public void deleteAllFile(){
	}

	public void setInitDataTimeMs(List<Integer> initDataTimesMs) {
		this.initDataTimesMs = initDataTimesMs;
	}

	public void setSoftDecode(boolean softDecode) {
		this.softDecode = softDecode;
	}
	
	private void mergeM4aToMp4(String m4aPath){
		CommonAudioCodecMp4.getInstance().setOnCompleteListener(new CommonAudioCodecMp4.ComposeAudioMergeInterface() {
			@Override
			public void composeSuccess() {
				if (collectListener != null) {
					collectListener.composeSuccess();
					deleteAllFile();
				}
			}
			
			@Override
			public void composeFail(String msg) {
				String realMsg = composeVideoErrorPrefix + msg;
				if (collectListener != null) {
					collectListener.composeFail(realMsg);
				}
			}
		});
		CommonAudioCodecMp4.getInstance().mergeM4aAndMp4(m4aPath, mp4Path, outputMp4Path);
	}
	
	private void mergeAacToMp4(String aacFilePath){
		startTimeMs = System.currentTimeMillis();
		// Replaces the shared merger's listener; success is timed and reported only when
		// collectListener is set.
		CommonAudioCodecMp4.getInstance().setOnCompleteListener(new CommonAudioCodecMp4.ComposeAudioMergeInterface() {
			@Override
			public void composeSuccess() {
				if (collectListener != null) {
					CommonTimerUtil.getDistanceTime(startTimeMs, "mergeAacToMp4");
					collectListener.composeSuccess();
					deleteAllFile();
				}
			}
			
			@Override
			public void composeFail(String msg) {
				String realMsg = composeVideoErrorPrefix + msg;
				if (collectListener != null) {
					collectListener.composeFail(realMsg);
				}
			}
		});
		CommonAudioCodecMp4.getInstance().mergeAacAndMp4(aacFilePath, mp4Path, outputMp4Path);
	}
	
}
