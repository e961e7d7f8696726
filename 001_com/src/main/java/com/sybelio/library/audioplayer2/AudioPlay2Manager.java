/*
 * Plays several audio sources through one shared instance, keeping each AudioPlayerItem in a
 * static map keyed by its id, or by its url when the id is empty. An item must exist (init2, which
 * the play methods call themselves) before play2, pause2, stop2 and the like can act; otherwise
 * they report PlayErrorNoInit to listeners. play2 plays some sources directly, or registers the id
 * as a waiter on the url and asks CacheResource to download it, and the download callbacks then
 * start each waiting item. Item reports pass through this class to every registered listener, and
 * terminal states remove the item.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.constant.AudioConstant;
import com.sybelio.library.audioplayer2.manager.AudioPlayerStatisticsManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioPlay2Manager implements GetResourcesObserver, OnAudioPlayListener {

	/**
	 * Urls with this prefix skip the download path in play2 and are played from the cache file or
	 * as given.
	 */
	private final static String FILE_PREFIX="file://";
	// 音频播放标识,播放url
	private static Map<String, AudioPlayerItem> playerItems = new ConcurrentHashMap<String, AudioPlayerItem>();
	// 音频下载监听,下载url
	private static Map<String, Set<String>> downloadWaiters = new ConcurrentHashMap<String, Set<String>>();

	private static AudioPlay2Manager instance = null;

	
	/**
	 * Lazily creates the single instance under the class lock; the item and waiter maps are
	 * static, while listeners, currentId and recoverId belong to this instance.
	 */
	public static synchronized AudioPlay2Manager getInstance() {
		if (instance == null) {
			instance = new AudioPlay2Manager();
		}
		return instance;
	}

	private YrLogger logger;
	/**
	 * 回调监听器
	 */
	private Set<OnAudioPlayListener> listeners;
	/**
	 * 当前播放标识
	 */
	private String currentId;
	
	/**
	 * Set to the url passed to playAndPausePreNeedRecover; when any other item completes, stops or
	 * fails, onPlayState plays this url again, and when this url itself ends it is cleared.
	 */
	private String recoverId;

	/**
	 * currentId starts as an empty string rather than null because the play and stop methods
	 * synchronize on it, and locking on null would throw.
	 */
	private AudioPlay2Manager() {
		logger = new YrLogger("AudioPlay2Manager");
		listeners = new HashSet<OnAudioPlayListener>();
		currentId = "";
	}

	/**
	 * Passes an empty id so setItemPreStatus falls back to using playUrl as the map key.
	 */
	private void setPreStatus(String playUrl, AudioPlayStatus status) {
		setItemPreStatus("", playUrl, status);
	}

	/**
	 * 停止当前所有音频播放
	 */
	public void stopAllAudio() {
		// Stops every item and detaches this manager from it, then empties the map once the loop
		// is done, so this method does not remove entries while iterating the key set.
		synchronized (playerItems) {

			Set<String> keys = Collections.synchronizedSet(playerItems.keySet());
			if (keys != null) {
				for (String key : keys) {
					AudioPlayerItem item = playerItems.get(key);
					item.stop();
					item.unregisterListener(this);
				}
				playerItems.clear();
			}
		}
	}
	
	/**
	 * 暂停当前所有正在播放的音频
	 */
	public void pauseAllAudio() {
		// Only items in Play state are paused; items still downloading, already paused or stopped
		// are left alone.
		synchronized (playerItems) {

			Set<String> keys = playerItems.keySet();
			if (keys != null) {
				for (String key : keys) {
					AudioPlayerItem item = playerItems.get(key);
					if(item.getAudioPlayStatus() == AudioPlayStatus.Play){
						item.pause();
					}
				}
			}
		}
	}

	/**
	 * Uses the url as the map key as well as the source.
	 */
	public int getAudioPlayDuration(String playUrl) {
		return getAudioPlayDuration2(playUrl,playUrl);
	}

	/**
	 * 获取当前播放音频的时间
	 * 
	 * @param id
	 *            播放标识
	 * @param playUrl
	 *            播放url
	 * @return 音频的时间，单位毫秒
	 */
	public int getAudioPlayDuration2(String id,String playUrl) {
		// A registered item answers directly; otherwise a throwaway item is built, pointed at the
		// cached file when CacheResource has one or else at the url, prepared and asked for its
		// duration, without ever being stored. Any exception while preparing yields 0, so 0 covers
		// both an empty clip and a failure.
		AudioPlayerItem playItem = playerItems.get(id);
		if (playItem == null) {
			AudioPlayerItem item = new AudioPlayerItem(playUrl,null,false);
			File cacheFile = CacheResource.getInstance().getCacheFile(playUrl);
			if(cacheFile != null){
				item.setPlayPath(cacheFile.getAbsolutePath());
			}else{
				item.setPlayPath(playUrl);
			}
			try {
				item.initPrepareMedia();
				return item.getDuration();
			} catch (Exception e) {
				return 0;
			}
		} else {
			return playItem.getDuration();
		}
	}

	public AudioPlayStatus getStatus(String playUrl) {
		return getStatus2(playUrl);
	}
	/**
	 * 获取播放url当前状态
	 * 
	 * @param playUrl
	 *            播放url
	 * @return 播放状态，未找到时为Null
	 */
	public AudioPlayStatus getStatus2(String playUrl) {
		// An id with no item yields the Null status, not a null reference.
		AudioPlayerItem item = playerItems.get(playUrl);
		return item == null ? AudioPlayStatus.Null : item.getAudioPlayStatus();
	}

	public void init2(String id, String url,boolean loop,float volume){
		// An empty id is replaced by the url as map key; for example init2("", "a.mp3", ...)
		// stores the item under "a.mp3".
		String idTmp = id;
		if(Utils.isStringEmpty(id)){
			idTmp = url;
		}
		// Lookup and insert happen under the map lock so two callers cannot both create an item
		// for one key.
		synchronized (playerItems){
			AudioPlayerItem item = playerItems.get(idTmp);
			if (item == null) {
				// The item keeps the original id, which may be empty; the manager registers itself
				// so every state change comes back through onPlayState.
				item = new AudioPlayerItem(id, url, null,loop,volume);
				item.registerListener(this);
				playerItems.put(idTmp, item);
				item.setAudioPlayStatus(id, url, AudioPlayStatus.Download, 0);
			} else if (item.getAudioPlayStatus() == AudioPlayStatus.Null || isDownloadFailed(item)) {
				item.setAudioPlayStatus(id, url, AudioPlayStatus.Download, 0);
			}
		}
	}

	@Override
	public void onBufferProgress(String id, String url, AudioPlayStatus status, int progress) {
		// Fans the item's report out to every registered listener; play progress and state below
		// do the same.
		for (OnAudioPlayListener l : listeners) {
			l.onBufferProgress(id, url, status, progress);
		}

	}

	@Override
	public void onPlayProgress(String id, String url, int currentTime, int totalTime) {
		for (OnAudioPlayListener l : listeners) {
			l.onPlayProgress(id,url, currentTime, totalTime);
		}
	}

	@Override
	public void onPlayState(String id, String url, AudioPlayStatus status, int time) {
		// Listeners hear the state before the item is removed, so a lookup from inside the
		// callback still finds the item.
		for (OnAudioPlayListener l : listeners) {
			l.onPlayState(id, url, status, time);
		}

		// Only Complete, Stop, PlayError and PlayErrorNoFile end an item; PlayErrorNoInit, which
		// the lookup methods report for unknown ids, leaves currentId and the map untouched.
		if (status == AudioPlayStatus.Complete || status == AudioPlayStatus.Stop || isPlayError(status)) {
			// 播放完成，错误或者停止,移除当前需要播放的id
			synchronized (currentId) {
				// currentId is cleared for any ending item, even one that is not the current one.
				currentId = "";
			}
			synchronized (playerItems) {
				if(Utils.isStringEmpty(id))
					id = url;
				AudioPlayerItem item = playerItems.get(id);
				if (item != null) {
					item.unregisterListener(this);
					playerItems.remove(id);
					//1.停上一首，2.当前播放结束，回复上一首
					if(!Utils.isStringEmpty(recoverId)){
						// Example: recoverId is "b"; when "a" completes, play("b") runs again;
						// when "b" itself completes, recoverId is reset. The play call re-enters
						// init2 and play2 while the map lock is held, which Java's reentrant
						// monitors allow.
						if(recoverId.equals(url)){
							recoverId = "";
						}else{
							play(recoverId);
						}
					}
				}
			}
		}
	}

	/**
	 * Download progress from CacheResource for url; each id waiting on it that still has an item
	 * gets a Download-status buffer report, with the url used as key when the id is empty.
	 */
	@Override
	public void onProgress(int progress, String url) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		Set<String> waiters = downloadWaiters.get(url);
		if (waiters != null) {
			for (String key : waiters) {
				String playPathKey = key;
				if(Utils.isStringEmpty(playPathKey)){
					playPathKey = url;
				}
				AudioPlayerItem playItem = playerItems.get(playPathKey);
				if (playItem != null) {
					onBufferProgress(key,url, AudioPlayStatus.Download, progress);
				}
			}
		}

	}

	/**
	 * Starts every item waiting on the downloaded url with the completed file, first moving it
	 * from Download to DownloadComplete so listeners see the load finish. An item whose pre-status
	 * is Pause, set by playAndPausePre when it was superseded, is not started; its pre-status is
	 * only reset to Null. The waiter set is then dropped, so a later play2 for the url must
	 * register again.
	 */
	@Override
	public void onResourcesCompleted(String url, CompletedResource resources) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		Set<String> waiters = downloadWaiters.get(url);
		if (waiters != null) {
			for (String key : waiters) {
				String idKey = key;
				if(Utils.isStringEmpty(idKey)){
					idKey = url;
				}
				AudioPlayerItem playItem = playerItems.get(idKey);
				if (playItem != null) {
					// 标识准备播放
					if (playItem.getAudioPlayPreStatus() != AudioPlayStatus.Pause) {
						if (playItem.getAudioPlayStatus() == AudioPlayStatus.Download) {
							playItem.setAudioPlayStatus(key,url, AudioPlayStatus.DownloadComplete, playItem.getDuration());
						}
						playItem.play(resources.getCompleteFile().getAbsolutePath());
					} else {
						playItem.setAudioPlayPreStatus(AudioPlayStatus.Null);
					}
				}
			}
			downloadWaiters.remove(url);
		}
	}

	/**
	 * Logs a download_failed statistics event per waiting id, with status code, url and message
	 * joined by underscores. For the four listed status codes the item is put in DownloadError,
	 * which init2 treats as retryable; any other code falls back to playing the original url
	 * instead of a cached file.
	 */
	@Override
	public void onResourcesError(String url, StatusMessage statusMessage) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		Set<String> waiters = downloadWaiters.get(url);
		if (waiters != null) {
			for (String key : waiters) {
				String id = key ;
				if(Utils.isStringEmpty(id)){
					id = url;
				}
				AudioPlayerItem playItem = playerItems.get(id);
				AudioPlayerStatisticsManager.onEvent(AudioConstant.VOICE_TYPE, AudioConstant.DOWNLOAD_FAILED_EVENT,0,
						statusMessage.getStatusCode() +"_" + url + "_" +statusMessage.getStatusMessage());
				if (playItem != null) {
					// 下载错误
					AudioPlayStatus error = AudioPlayStatus.DownloadError;
					if(statusMessage != null && (statusMessage.getStatusCode() == 1003 ||
							statusMessage.getStatusCode() == 2019 || statusMessage.getStatusCode() == 2007 ||
							statusMessage.getStatusCode() == 2012)){
						playItem.setAudioPlayStatus(key,url,error,playItem.getDuration());
					}else{
						// 其他下载错误，直接播放原url
						playItem.play(url);
					}

				}
			}
			downloadWaiters.remove(url);
		}
	}

	/**
	 * Delegates with the url used as the id.
	 */
	public boolean pause(String playUrl) {
		return pause2(playUrl);
	}

	/**
	 * 暂停音频播放
	 * 
	 * @param id
	 *            播放标识
	 * @return true表示pause成功，false表示pause失败
	 */
	public boolean pause2(String id) {
		// Returns the item's own pause result; an unknown id sends PlayErrorNoInit with an empty
		// url to listeners and returns false.
		synchronized (playerItems) {
			if (playerItems.get(id) != null) {
				AudioPlayerItem item = playerItems.get(id);
				logger.i("pause " + item.getPlayUrl());
				return item.pause();
			} else {
				onPlayState(id,"", AudioPlayStatus.PlayErrorNoInit, 0);
				return false;
			}
		}

	}

	/**
	 * If a recover url is set and differs from playUrl, it is played before playUrl is paused;
	 * pausing the recover url itself clears it instead. Example: with recoverId "b",
	 * pauseAndRecover("a") plays "b" and pauses "a".
	 */
	public boolean pauseAndRecover(String playUrl){
		if(!Utils.isStringEmpty(recoverId)){
			if(recoverId.equals(playUrl)){
				recoverId = "";
			}else{
				//播放需要回复的id
				play(recoverId);
			}
		}
		return pause(playUrl);
	}

	/**
	 * Shortcut with loop off and volume 1.
	 */
	public boolean play(String playUrl) {
		return play(playUrl,false);
	}

	public void play2(final String playUrl,boolean online) {
		synchronized (playerItems) {
			// playUrl here is the map key, so callers pass the key init2 stored; the item's own
			// url is the actual source.
			final AudioPlayerItem item = playerItems.get(playUrl);
			if (item != null) {
				String tmpPlayUrl = item.getPlayUrl();
				if(tmpPlayUrl.startsWith(FILE_PREFIX)|| !Utils.isValidUrl(tmpPlayUrl) || online){
					File cacheFile  = CacheManager.getInstance().getCacheFile(tmpPlayUrl);
					if(cacheFile != null && cacheFile.exists()){
						item.play(cacheFile.getAbsolutePath());
					}else{
						item.play(tmpPlayUrl);
					}
				}else if(preparedListener!= null && preparedListener.perparedLocalSource(tmpPlayUrl)){
					preparedListener.copySourceToCache(this,tmpPlayUrl);
				}else{
					// Several ids waiting on one url share one entry, and a repeated id is kept
					// once; the set is created under its own lock so two callers cannot replace
					// each other's set.
					synchronized (downloadWaiters) {
						Set<String> waiters = downloadWaiters.get(tmpPlayUrl);
						if (waiters == null) {
							waiters = new HashSet<String>();
							downloadWaiters.put(tmpPlayUrl, waiters);
						}
						waiters.add(playUrl);
					}
					CacheResource.getInstance().getCacheResource(this,tmpPlayUrl);
				}
			} else {
				onPlayState(playUrl,"", AudioPlayStatus.PlayErrorNoInit, 0);
			}
		}
	}

	/**
	 * 播放
	 * 
	 * @param playUrl
	 *            播放url
	 * @return true表示播放成功，false表示播放失败
	 */
	public boolean play(String playUrl,boolean loop) {
		// Volume 1 is passed on.
		return play(playUrl,loop,1);
	}

	/**
	 * 播放
	 *
	 * @param playUrl
	 *            播放url
	 * @return true表示播放成功，false表示播放失败
	 */
	public boolean play(String playUrl,boolean loop,float volume) {
		// Records playUrl as current, creates or resets its item keyed by the url, and starts it;
		// returns true whatever happens, with failures surfacing only as listener states.
		synchronized (currentId) {
			currentId = playUrl;
		}
		init2(playUrl,playUrl,loop,volume);
		play2(playUrl,false);
		return true;
	}

	/**
	 * 播放,并暂停其他音频播放
	 * 
	 * @param playUrl
	 *            播放url
	 * @return true表示播放成功，false表示播放失败
	 */
	public boolean playAndPausePre(String playUrl) {
		// When a different item is current, its pre-status is set to Pause so a pending download
		// will not start it, and it is paused. On first use currentId is empty, so no item is
		// found and listeners receive PlayErrorNoInit for an empty id.
		synchronized (currentId) {
			if (!Utils.isStringEquals(playUrl, currentId)) {
				// 暂停前一首
				setPreStatus(currentId, AudioPlayStatus.Pause);
				pause(currentId);
			}
		}
		return play(playUrl);
	}

	/**
	 * 播放,并暂停其他音频播放，播放完毕后恢复上一首
	 *
	 * @param playUrl
	 *            播放url
	 * @return true表示播放成功，false表示播放失败
	 */
	public boolean playAndPausePreNeedRecover(String playUrl) {
		// Empty urls are refused before recoverId is touched; otherwise the new url becomes the
		// recover url used by onPlayState.
		if(Utils.isStringEmpty(playUrl)){
			return false;
		}
		recoverId = playUrl;
		return playAndPausePre(playUrl);
	}



	/**
	 * 播放,并停止其他音频播放
	 * 
	 * @param playUrl
	 *            播放url
	 * @return true表示播放成功，false表示播放失败
	 */
	public boolean playAndStopPre(String playUrl,boolean loop) {
		// Passes volume -1 on to the item unchanged.
		return playAndStopPre(playUrl,loop,-1);
	}

	public boolean playAndStopPre(String playUrl,boolean loop,float volume) {
		// Stops, rather than pauses, a different current item; only onPlayState removes its map
		// entry, on a Stop report. With an empty currentId the stop only produces a
		// PlayErrorNoInit report.
		synchronized (currentId) {
			if (!Utils.isStringEquals(playUrl, currentId)) {
				// 停止前一首
				stop(currentId);
			}
		}
		return play(playUrl,loop,volume);
	}

	/**
	 * Same as above with loop off and volume 1.
	 */
	public boolean playAndStopPre(String playUrl) {
		synchronized (currentId) {
			if (!Utils.isStringEquals(playUrl, currentId)) {
				stop(currentId);
			}
		}
		return play(playUrl);
	}

	/**
	 * 注册播放回调，播放过程消息监听
	 * 
	 * @param listener
	 *            监听器
	 */
	public void registerListener(OnAudioPlayListener listener) {
		// Adding the listener also replays the state of every item already in the map, plus the
		// current position for playing or paused ones, so a late listener starts in sync; this
		// runs on the caller's thread before returning.
		if (listener != null) {
			listeners.add(listener);
			// 新增注册的时候，将原有的音频播放消息也发送出去，同步音频播放状态
			for (AudioPlayerItem item : playerItems.values()) {
				listener.onPlayState(item.getId(),item.getPlayUrl(), item.getAudioPlayStatus(), item.getDuration());
				if (item.getAudioPlayStatus() == AudioPlayStatus.Play || item.getAudioPlayStatus() == AudioPlayStatus.Pause) {
					listener.onPlayProgress(item.getId(),item.getPlayUrl(), item.getCurrentPosition(), item.getDuration());
				}
			}
		}
	}

	/**
	 * Only a paused item is resumed, through item.play() with no path; any other state is ignored,
	 * and an unknown id reports PlayErrorNoInit.
	 */
	public void resume2(final String playUrl) {
		synchronized (playerItems) {
			final AudioPlayerItem item = playerItems.get(playUrl);
			if (item != null) {
				if(item.getAudioPlayStatus() == AudioPlayStatus.Pause){
					item.play();
				}
			} else {
				onPlayState(playUrl,"", AudioPlayStatus.PlayErrorNoInit, 0);
			}
		}
	}

	public boolean seekTo(String playUrl, int time) {
		return seekTo2(playUrl,time);
	}

	/**
	 * time is in milliseconds; the bridge converts from seconds. Unknown ids report
	 * PlayErrorNoInit and return false.
	 */
	public boolean seekTo2(String playUrl, int time) {
		synchronized (playerItems) {
			if (playerItems.get(playUrl) != null) {
				AudioPlayerItem item = playerItems.get(playUrl);
				return item.seekTo(time);
			} else {
				onPlayState(playUrl,"", AudioPlayStatus.PlayErrorNoInit, 0);
				return false;
			}
		}
	}

	/**
	 * Stored for play2, where a non-null listener gets the chance to supply a url from local
	 * storage before any download.
	 */
	public void setOnPerpareLoadedListener(OnPerpareLoadedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public void setVolume(String playUrl, float volume) {
		setVolume2(playUrl,volume);
	}

	/**
	 * Volume goes straight to the item; no range is enforced here.
	 */
	public void setVolume2(String playUrl, float volume) {
		synchronized (playerItems) {
			AudioPlayerItem item = playerItems.get(playUrl);
			if (item != null) {
				item.setVolume(volume);
			} else {
				onPlayState(playUrl, "",AudioPlayStatus.PlayErrorNoInit, 0);
			}
		}
	}

	/**
	 * 停止音频播放
	 * 
	 * @param playPath
	 *            播放标识
	 * @return true表示stop成功，false表示stop失败
	 */
	public boolean stop(String playPath) {
		return stop2(playPath);
	}

	/**
	 * Returns the item's stop result without touching the map; the entry is removed only in
	 * onPlayState on a Stop report.
	 */
	public boolean stop2(String playUrl) {
		synchronized (playerItems) {
			if (playerItems.get(playUrl) != null) {
				AudioPlayerItem item = playerItems.get(playUrl);
				logger.i("stop " + item.getPlayUrl());
				return item.stop();
			} else {
				onPlayState(playUrl,"", AudioPlayStatus.PlayErrorNoInit, 0);
				return false;
			}
		}
	}

	/**
	 * With nothing current, currentId is empty and this returns false after a PlayErrorNoInit
	 * report.
	 */
	public boolean stopCurrent() {
		return stop(currentId);
	}

	/**
	 * 反注册播放
	 * 
	 * @param listener
	 *            监听器
	 */
	public void unregisterListener(OnAudioPlayListener listener) {
		// Null is ignored, and removing a listener that was never added has no effect.
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * 标识pre播放状态
	 * 
	 * @param id
	 *            播放标识，为空时使用播放url
	 * @param playUrl
	 *            播放url
	 * @param status
	 *            播放音频状态
	 */
	private void setItemPreStatus(String id,String playUrl, AudioPlayStatus status) {
		// Only records the pre-status for onResourcesCompleted to read; it does not pause anything
		// despite the log text.
		String idTmp = id;
		if(Utils.isStringEmpty(id))
			idTmp = playUrl;
		synchronized (playerItems) {
			if (playerItems.get(idTmp) != null) {
				AudioPlayerItem item = playerItems.get(idTmp);
				logger.i("pause " + playUrl);
				item.setAudioPlayPreStatus(status);
			}
		}
	}
	/**
	 * PlayErrorNoInit is not counted, so lookup failures never remove items.
	 */
	private boolean isPlayError(AudioPlayStatus status){
		if(status == AudioPlayStatus.PlayError || status == AudioPlayStatus.PlayErrorNoFile){
			return true;
		}
		return false;
	}

	/**
	 * Any of these six download failures lets init2 reset the item to Download for a new attempt.
	 */
	private boolean isDownloadFailed(AudioPlayerItem item) {
		return item.getAudioPlayStatus() == AudioPlayStatus.DownloadError
				|| item.getAudioPlayStatus() == AudioPlayStatus.DownloadErrorSpaceNoEnough
				|| item.getAudioPlayStatus() == AudioPlayStatus.DownloadErrorFileNoFind
				|| item.getAudioPlayStatus() == AudioPlayStatus.DownloadErrorInStream
				|| item.getAudioPlayStatus() == AudioPlayStatus.DownloadErrorSaveError
				|| item.getAudioPlayStatus() == AudioPlayStatus.DownloadErrorLockFile;
	}

	/**
	 * Null until setOnPerpareLoadedListener is called; while null, play2 skips the local-source
	 * branch.
	 */
	private OnPerpareLoadedListener preparedListener;
}
