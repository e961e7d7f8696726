/*
 * Coordinates audio players, one SuperpoweredAudioPlayerItem per URL, kept in a static concurrent
 * map. play creates or reuses an item and registers this manager as its listener. It then either
 * hands the URL straight to the item or fetches the file through the preparation hook or
 * CacheResource. Those fetches call back into onProgress, onResourcesCompleted and
 * onResourcesError. Item callbacks are relayed to the registered listeners. When an item
 * completes, stops or fails, it is removed, and a remembered recoverUrl may be resumed. Many
 * operations synchronize on the playerItems map.
 */
package com.sybelio.library.superaudio;

import android.os.AsyncTask;

import com.sybelio.audio.transcode.TranscodeUtil;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SuperpoweredAudioPlayManager implements GetResourcesObserver, OnAudioPlayListener {
	private static final String FILE_PREFIX = "file://";
	/**
	 * Static so the AsyncTask in onResourcesCompleted can reach it through getPlayerItems; keys
	 * are the exact strings passed to play.
	 */
	private static Map<String, SuperpoweredAudioPlayerItem> playerItems = new ConcurrentHashMap<String, SuperpoweredAudioPlayerItem>();
	private static SuperpoweredAudioPlayManager instance = null;
	private YrLogger logger = new YrLogger("AudioPlayManager");
	/**
	 * A set, so registering the same listener twice keeps one copy.
	 */
	private Set<OnAudioPlayListener> listeners = new HashSet<OnAudioPlayListener>();
	/**
	 * Last URL passed to play; reset to "" when any item reports Complete, Stop or a play error,
	 * not only this one.
	 */
	private String currentUrl = "";
	/**
	 * URL to resume after another item finishes; set by playAndPausePreNeedRecover and cleared
	 * when that URL itself ends or is paused through pauseAndRecover.
	 */
	private String recoverUrl;

	private OnSupderPerpareLoadedListener preparedLoadedListener;

	private SuperpoweredAudioPlayManager() {
	}

	static Map getPlayerItems() {
		return playerItems;
	}

	public static synchronized SuperpoweredAudioPlayManager getInstance() {
		if (null == instance) {
			instance = new SuperpoweredAudioPlayManager();
		}
		return instance;
	}

	/**
	 * For an unknown URL, builds a temporary item that is never added to the map and prepares it
	 * from the cached file just to read its duration. It returns 0 for an empty URL, a failed
	 * prepare, or no cache file, which also shows a toast.
	 */
	public int getAudioPlayDuration(String url) {
		if (Utils.isStringEmpty(url)) {
			return 0;
		}
		SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
		if (null == playerItem) {
			//从缓存资源中获取音频
			playerItem = new SuperpoweredAudioPlayerItem(url, null, false);
			File file = CacheResource.getInstance().getCacheFile(url);
			if (null != file) {
				playerItem.setPlayPath(file.getAbsolutePath());
				try {
					playerItem.initPrepareMedia();
					return playerItem.getDuration();
				} catch (Exception e) {
					return 0;
				}
			} else {
				YQZYToast.getCustomToast("找不到播放路径!").show();
				return 0;
			}
		}
		return playerItem.getDuration();
	}

	public AudioPlayStatus getStatus(String url) {
		if (Utils.isStringEmpty(url)) {
			return AudioPlayStatus.Null;
		}
		SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
		if (null == playerItem) {
			return AudioPlayStatus.Null;
		}
		return playerItem.getAudioPlayStatus();
	}

	@Override
	public void onBufferProgress(String playUrl, int currentBufferProgress) {
		for (OnAudioPlayListener listener : listeners) {
			listener.onBufferProgress(playUrl, currentBufferProgress);
		}
	}

	@Override
	public void onPlayProgress(String playUrl, int currentPosition, int duration) {
		for (OnAudioPlayListener listener : listeners) {
			listener.onPlayProgress(playUrl, currentPosition, duration);
		}
	}

	@Override
	public void onPlayState(String playUrl, AudioPlayStatus audioPlayStatus) {
		if (Utils.isStringEmpty(playUrl)) {
			return;
		}
		// Listeners get the reported status before the item's own status is checked.
		for (OnAudioPlayListener listener : listeners) {
			listener.onPlayState(playUrl, audioPlayStatus);
		}

		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(playUrl);
			if (null != playerItem) {
				// The item's current status replaces the reported one, so a newer state decides
				// whether the item is torn down.
				audioPlayStatus = playerItem.getAudioPlayStatus();
			}
		}
		if (audioPlayStatus == AudioPlayStatus.Complete || audioPlayStatus == AudioPlayStatus.Stop || isPlayErrorStatus(audioPlayStatus)) {
			synchronized (playerItems) {
				currentUrl = "";
			}
			synchronized (playerItems) {
				SuperpoweredAudioPlayerItem playerItem = playerItems.get(playUrl);
				if (null != playerItem) {
					// Unregisters before removing, so the dropped item no longer calls back into
					// this manager.
					playerItem.unregisterListener(this);
					playerItems.remove(playUrl);

					// If the finished item is recoverUrl, it is forgotten; otherwise recoverUrl
					// resumes. With recoverUrl "A", completion of "B" calls play("A").
					if (!Utils.isStringEmpty(recoverUrl)) {
						if (recoverUrl.equals(playUrl)) {
							recoverUrl = "";
						} else {
							play(recoverUrl);
						}
					}
				}
			}
		}
	}

	@Override
	public void onProgress(int offset, String url) {
		// Progress for URLs no longer in the map is ignored.
		SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
		if (null != playerItem) {
			onBufferProgress(url, offset);
		}
	}

	@Override
	public void onResourcesCompleted(final String url, final CompletedResource value) {
		new AsyncTask<Void, Integer, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					File completeFile = value.getCompleteFile();
					if (completeFile.exists()) {
						// Transcodes to a sibling "<name>.trans" and renames it over the original
						// only on reported success, so a failure leaves the downloaded file
						// untouched.
						File dstFile = new File(completeFile.getParentFile(), completeFile.getName() + ".trans");
						boolean suc = TranscodeUtil.transcode(completeFile.getAbsolutePath(), dstFile.getAbsolutePath(), false, 10.0f);
						if (suc && dstFile.exists()) {
							dstFile.renameTo(completeFile);
						}
					}
				} catch (Error e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread after the background work and looks the item up again,
				// because it may have been removed meanwhile.
				SuperpoweredAudioPlayerItem playerItem = (SuperpoweredAudioPlayerItem) SuperpoweredAudioPlayManager.getPlayerItems().get(url);
				if (null != playerItem) {
					// Pre-status Pause is set when playAndPausePre switched away during the
					// download; playback is then skipped and the flag is reset to Null.
					if (playerItem.getAudioPlayPreStatus() != AudioPlayStatus.Pause) {
						if (playerItem.getAudioPlayStatus() == AudioPlayStatus.Buffer) {
							playerItem.setAudioPlayStatus(url, AudioPlayStatus.BufferComplete);
						}
						playerItem.play(value.getCompleteFile().getAbsolutePath());
					} else {
						playerItem.setAudioPlayPreStatus(AudioPlayStatus.Null);
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
			}
		}.execute();
	}

	@Override
	public void onResourcesError(String url, StatusMessage message) {
		SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
		if (null != playerItem) {
			// Marks BufferError, which a later play call treats as retryable.
			playerItem.setAudioPlayStatus(url, AudioPlayStatus.BufferError);
		}
	}

	public boolean pause(String url) {
		if (Utils.isStringEmpty(url)) {
			return false;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				logger.i("pause " + url);
				return playerItem.pause();
			} else {
				return false;
			}
		}
	}

	public void pauseAllAudio() {
		synchronized (playerItems) {
			Set<String> urlSet = playerItems.keySet();
			if (null != urlSet) {
				Iterator<String> iterator = urlSet.iterator();
				while (iterator.hasNext()) {
					SuperpoweredAudioPlayerItem item = playerItems.get(iterator.next());
					// Only items that are playing are paused.
					if (item.getAudioPlayStatus() == AudioPlayStatus.Play) {
						item.pause();
					}
				}
			}
		}
	}
	
	/**
	 * Before pausing url, resumes recoverUrl if it is a different URL; if url is recoverUrl, it is
	 * forgotten instead.
	 */
	public boolean pauseAndRecover(String url) {
		if (!Utils.isStringEmpty(recoverUrl)) {
			if (recoverUrl.equals(url)) {
				recoverUrl = "";
			} else {
				play(recoverUrl);
			}
		}
		return pause(url);
	}

	public boolean pauseCurrent() {
		return pause(currentUrl);
	}

	public boolean play(String url) {
		return play(url, false);
	}

	public boolean playAndPausePre(String url) {
		synchronized (playerItems) {
			if (!Utils.isStringEquals(url, currentUrl)) {
				// Flags the previous item so a download finishing later will not start it.
				setPrePlayStatus(currentUrl, AudioPlayStatus.Pause);
				pause(currentUrl);
			}
		}
		return play(url);
	}

	public boolean playAndPausePreNeedRecover(String url) {
		if (Utils.isStringEmpty(url)) {
			return false;
		}
		// Remembers the new URL so it resumes when some other item later finishes.
		recoverUrl = url;
		return playAndPausePre(url);
	}

	public boolean playAndStopPre(String url) {
		synchronized (playerItems) {
			if (!Utils.isStringEquals(url, currentUrl)) {
				// Stops the previous item instead of pausing it.
				stop(currentUrl);
			}
		}
		return play(url);
	}

	public boolean playSync(String url) {
		// Volume -1 and a blocking cache fetch.
		return play(url, false, -1, true);
	}

	public void registerListener(OnAudioPlayListener listener) {
		if (null != listener) {
			listeners.add(listener);
			// Replays the current state to the new listener: every item's status, plus its
			// position when it is playing or paused.
			Iterator<SuperpoweredAudioPlayerItem> iterator = playerItems.values().iterator();
			while (iterator.hasNext()) {
				SuperpoweredAudioPlayerItem playerItem = iterator.next();
				listener.onPlayState(playerItem.getPlayUrl(), playerItem.getAudioPlayStatus());
				if (playerItem.getAudioPlayStatus() == AudioPlayStatus.Play || playerItem.getAudioPlayStatus() == AudioPlayStatus.Pause) {
					listener.onPlayProgress(playerItem.getPlayUrl(), playerItem.getCurrentPosition(), playerItem.getDuration());
				}
			}
		}
	}

	public boolean seekTo(String url, int msec) {
		if (Utils.isStringEmpty(url)) {
			return false;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				return playerItem.seekTo(msec);
			} else {
				return false;
			}
		}
	}

	public void setOnPerpareLoadedListener(OnSupderPerpareLoadedListener listener) {
		preparedLoadedListener = listener;
	}

	public void setTempo(String url, int Tempo) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				// Maps the 0–100 setting to a speed factor: 50 → 1.0, 0 → 0.5, 100 → 1.5.
				float t = (Tempo - 50) * 1.0f / 100 + 1;
				playerItem.setTempo(t);
			}
		}
	}

	public void setVolume(String url, float volume) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				playerItem.setVolume(volume);
			}
		}
	}

	public boolean stop(String url) {
		if (Utils.isStringEmpty(url)) {
			return false;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				logger.i("stop " + url);
				return playerItem.stop();
			} else {
				return false;
			}
		}
	}

	public void stopAllAudio() {
		synchronized (playerItems) {
			Set<String> urlSet = Collections.synchronizedSet(playerItems.keySet());
			if (null != urlSet) {
				for (String url : urlSet) {
					SuperpoweredAudioPlayerItem item = playerItems.get(url);
					// Each item is stopped and unregistered before the map is cleared, so no later
					// callbacks refer to removed items.
					item.stop();
					item.unregisterListener(this);
				}
				playerItems.clear();
			}
		}
	}
	
	public boolean stopCurrent() {
		return stop(currentUrl);
	}

	public void unregisterListener(OnAudioPlayListener listener) {
		if (null != listener) {
			listeners.remove(listener);
		}
	}

	private boolean isBufferErrorItem(SuperpoweredAudioPlayerItem playerItem) {
		// True for any of the six buffer-error states.
		return (playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferError || playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSpaceNoEnough
				|| playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorFileNoFind || playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorInStream
				|| playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSaveError || playerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorLockFile);
	}

	private boolean isPlayErrorStatus(AudioPlayStatus playStatus) {
		return playStatus == AudioPlayStatus.PlayError || playStatus == AudioPlayStatus.PlayErrorNoFile;
	}

	private void setPrePlayStatus(String url, AudioPlayStatus status) {
		if (Utils.isStringEmpty(url)) {
			return;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null != playerItem) {
				logger.i("pause " + url);
				playerItem.setAudioPlayPreStatus(status);
			}
		}
	}

	/**
	 * Returns false only for an empty URL; every other call returns true, whatever the later
	 * playback outcome.
	 */
	public boolean play(String url, boolean loop, float volume, boolean isSync) {
		if (Utils.isStringEmpty(url)) {
			return false;
		}
		synchronized (playerItems) {
			// currentUrl is updated even when the item already exists.
			currentUrl = url;
		}
		synchronized (playerItems) {
			SuperpoweredAudioPlayerItem playerItem = playerItems.get(url);
			if (null == playerItem) {
				// A new item starts in Buffer.
				playerItem = new SuperpoweredAudioPlayerItem(url, null, loop, volume);
				playerItem.registerListener(this);
				playerItems.put(url, playerItem);
				playerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);

			} else {
				// Null and buffer-error items are retried from Buffer.
				if (playerItem.getAudioPlayStatus() == AudioPlayStatus.Null || isBufferErrorItem(playerItem)) {
					playerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
				}
				if (playerItem.getAudioPlayStatus() == AudioPlayStatus.Complete) {
					// A completed item is reset and its pre-status cleared, so replay starts from
					// the beginning.
					playerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
					playerItem.setAudioPlayPreStatus(AudioPlayStatus.Null);
					playerItem.reset();
				}
			}
			// Applied on every call, including the -1 passed by the overloads.
			playerItem.setVolume(volume);
			if (url.startsWith(FILE_PREFIX) || !Utils.isValidUrl(url)) {
				playerItem.play(url);
			} else {
				// The preparation hook wins over downloading; this manager is the observer, so
				// completion still goes through onResourcesCompleted.
				if (null != preparedLoadedListener && preparedLoadedListener.perparedSuperLocalSource(url)) {
					preparedLoadedListener.copySuperSourceToCache(this, url);
				} else {
					if (isSync) {
						// isSync picks the blocking fetch, which playSync requests.
						CacheResource.getInstance().getCacheResourceSync(this, url);
					} else {
						CacheResource.getInstance().getCacheResource(this, url);
					}
				}
			}
		}
		return true;
	}

	public boolean playAndStopPre(String url, boolean loop) {
		return playAndStopPre(url, loop, -1);
	}

	/**
	 * Stops the previous current item, then plays without blocking at the given volume.
	 */
	public boolean playAndStopPre(String url, boolean loop, float volume) {
		synchronized (playerItems) {
			if (!Utils.isStringEquals(url, currentUrl)) {
				stop(currentUrl);
			}
		}
		return play(url, loop, volume, false);
	}

	public boolean play(String url, boolean loop) {
		return play(url, loop, -1, false);
	}
}
