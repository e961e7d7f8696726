/*
 * Keeps one player item per URL in a shared static map and sends play, pause, stop, seek, volume
 * and tempo requests to it. It also acts as the cache-download observer and as the listener for
 * every item's state and progress. A play request for a remote URL that lacks the file prefix goes
 * to the cache layer, or to the prepared-load listener when that listener reports a local copy.
 * The download callbacks then start the item on the cached file, while file URLs play at once.
 * Each state change an item reports is passed on to registered listeners, and ending states remove
 * the item, clear the current URL and may resume a remembered recover URL. A separate path streams
 * raw PCM files through one AudioTrack on a single-thread executor, and a lock and condition hold
 * the writer thread while the track is paused.
 */
package com.sybelio.library.audioplayer1;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.manager.AudioPlayerStatisticsManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayManager implements GetResourcesObserver, OnAudioPlayListener {
    private YrLogger logger = new YrLogger("AudioPlayManager");

    /**
     * Keyed by the requested URL. Items enter in play or playVideo and leave when onPlayState sees
     * Complete, Stop or a play error, or in stopAllAudio. Its monitor guards the compound
     * get-then-act sequences below.
     */
    private static Map<String, AudioPlayerItem> playerItems = new ConcurrentHashMap<String, AudioPlayerItem>();

    // 播放文件的标志
    private static final String FILE_PREFIX = "file://";

    private static AudioPlayManager instance = null;

    private Set<OnAudioPlayListener> listeners = new HashSet<OnAudioPlayListener>();
    /**
     * URL last passed to play or playVideo. It is reset to empty when an item ends, and then
     * pauseCurrent and stopCurrent return false, because pause and stop reject empty URLs.
     */
    private String currentUrl = "";

    /**
     * Set by playAndPausePreNeedRecover. It is played again when another item ends, or when
     * another URL is paused through pauseAndRecover. It is cleared once its own URL ends or is
     * paused that way.
     */
    private String recoverUrl;

    /**
     * Track of the most recent playPcm call, shared by the caller thread and the writer task.
     * pausePcm, stopPcm, setPcmVolume and the resume branch all act on whatever track this field
     * holds.
     */
    private AudioTrack pcmTrack;
    /**
     * One thread, so PCM writer tasks run one after another; a queued task starts only after the
     * previous write loop returns.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * When set, it decides for remote URLs whether a local source is copied into the cache instead
	 * of going through CacheResource.
	 */
	private OnPerpareLoadedListener preparedLoadedListener;

    private AudioPlayManager() {

    }

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }
    
    /**
     * 获取播放器时长
     */
    public int getAudioPlayDuration(String url){
    	if(Utils.isStringEmpty(url)){
    		return 0;
    	}
    	// A URL already in the map answers from its item. Otherwise a throwaway item is built on
    	// the cached file and prepared synchronously just to read its duration; it is never added
    	// to the map. A failed prepare returns 0, and a missing cache file shows a toast and
    	// returns 0.
    	AudioPlayerItem item = playerItems.get(url);
    	if(item == null){
    		item = new AudioPlayerItem(url, null, false);
    		File file = CacheResource.getInstance().getCacheFile(url);
    		if(file != null){
    			item.setPlayPath(file.getAbsolutePath());
    			try {
    				item.initSyncPrepareMedia();
    				return item.getDuration();
    			} catch (Exception e) {
    				return 0;
    			} 
    		}else{
    			YQZYToast.getCustomToast("找不到播放路径!").show();
    			return 0;
    		}
    	}else{
    		return item.getDuration();
    	}
    }
    
    public int getPcmDuration(String filePath, int channelConfig){
    	// Estimates milliseconds from file size alone, at a fixed byte rate per channel setting.
    	// For example, a 64000-byte mono file gives 64000*1000/32000 = 2000 ms, and a 352800-byte
    	// file with any other channel setting also gives 2000 ms. Exceptions such as a null path
    	// return 0.
    	try {
			File f = new File(filePath);
			int bytesPerSecond;
			if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
				bytesPerSecond = 32000; // 单声道按每秒32000字节计
			} else {
				bytesPerSecond = 176400; // 其他按每秒176400字节计
			}
			return (int) (f.length() * 1000 / bytesPerSecond);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
    }

    public boolean play(String url) {
        return play(url, false);
    }

    /**
     * 开始播放音频：线上地址通过缓存资源播放，其他地址直接播放
     */
    public boolean play(String url, boolean needLoop) {
        // -1 is passed as the volume and forwarded unchanged to the item.
        return play(url, needLoop, -1);
    }

    /**
	 * @描述：记录需要恢复的音频，暂停前一条后播放
	 */
    public boolean playAndPausePreNeedRecover(String url) {
    	if(Utils.isStringEmpty(url)){
    		return false;
    	}
    	// Stored before playing so that onPlayState and pauseAndRecover can resume it later.
    	recoverUrl = url;
		return playAndPausePre(url);
	}
    
    /**
	 * @描述：暂停前一条音频后播放
	 */
    public boolean playAndPausePre(String url) {
    	synchronized (currentUrl) {
    		// Only a different URL is paused. Its pending status is set to Pause first, so that if
    		// its download finishes later, onResourcesCompleted clears the mark instead of
    		// starting it.
    		if (!Utils.isStringEquals(url, currentUrl)) {
    			// 设置前一条状态为暂停
				setPrePlayStatus(currentUrl,AudioPlayStatus.Pause);
				// 暂停上一条
    			pause(currentUrl);
    		}
		}
    	return play(url);
	}
    
    /**
	 * @描述：停止前一条音频后播放
	 */
    public boolean playAndStopPre(String url) {
    	synchronized (currentUrl) {
    		// The previous item is stopped; if it reports Stop, onPlayState removes it from the
    		// map.
    		if (!Utils.isStringEquals(url, currentUrl)) {
				// 停止前一条
				stop(currentUrl);
    		}
		}
    	return play(url);
	}
    
    public boolean playAndStopPre(String url,boolean needLoop){
    	return playAndStopPre(url, needLoop, -1);
    }
   public boolean playAndStopPre(String url,boolean needLoop,float volume){
    	// Same as the single-argument form, but the loop flag and volume reach play.
    	synchronized (currentUrl) {
    		if (!Utils.isStringEquals(url, currentUrl)) {
				// 停止前一条
				stop(currentUrl);
    		}
		}
    	return play(url, needLoop, volume);
    }
   
    public boolean play(String url, boolean needLoop, float volume) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        // currentUrl is updated before the item lookup, so pauseCurrent targets this URL even
        // while it is still buffering.
        synchronized (currentUrl) {
            currentUrl = url;
        }
        synchronized (playerItems) {
            AudioPlayerItem item = playerItems.get(url);
            // A new item registers this manager as its listener and starts in Buffer. An existing
            // item is reset to Buffer only when it is idle (Null) or after any buffering error, so
            // a playing or paused item keeps its status.
            if (item == null) {
                item = new AudioPlayerItem(url, null, needLoop, volume);
                item.registerListener(this);
                playerItems.put(url, item);
                item.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            } else if(item.getAudioPlayStatus() == AudioPlayStatus.Null || isBufferError(item)){
            	item.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            }

            // Volume is applied on every call, reused items included.
            item.setVolume(volume);
            
            if (!url.startsWith(FILE_PREFIX) && Utils.isValidUrl(url)) {
            	if (preparedLoadedListener != null && preparedLoadedListener.perparedLocalSource(url)) {
            		preparedLoadedListener.copySourceToCache(this, url);
				}else{
					 // 先去缓存获取资源
	                CacheResource.getInstance().getCacheResource(this, url);
				}
               
            } else {
                item.play(url);
            }
            // True means only that the request was dispatched, not that playback started.
            return true;
        }
    }
	/**
	 * 判断是否缓冲错误
	 */
	private boolean isBufferError(AudioPlayerItem item) {
		// Any of these buffering failure statuses lets play() reset the item to Buffer and request
		// the download again.
		if (item.getAudioPlayStatus() == AudioPlayStatus.BufferError
				|| item.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSpaceNoEnough
				|| item.getAudioPlayStatus() == AudioPlayStatus.BufferErrorFileNoFind
				|| item.getAudioPlayStatus() == AudioPlayStatus.BufferErrorInStream
				|| item.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSaveError
				|| item.getAudioPlayStatus() == AudioPlayStatus.BufferErrorLockFile) {
			return true;
		}
		return false;
	}

    /**
     * 播放视频文件
     */
    public boolean playVideo(String url, SurfaceHolder holder) {
        return playVideo(url, holder, false);
    }

    /**
     * 播放视频文件
     */
    public boolean playVideo(String url, SurfaceHolder holder, boolean needLoop) {
        // Same flow as play, but the item is bound to the surface holder. Only BufferError, not
        // the other buffer-error variants, resets the status, and every non-file URL goes to the
        // cache without the valid-URL or prepared-source checks.
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        currentUrl = url;
        synchronized (playerItems) {
            AudioPlayerItem item = playerItems.get(url);
            if (item == null) {
                item = new AudioPlayerItem(url, null, needLoop, holder);
                item.registerListener(this);
                playerItems.put(url, item);
                item.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            } else if (item.getAudioPlayStatus() == AudioPlayStatus.Null || item.getAudioPlayStatus() == AudioPlayStatus.BufferError) {
                item.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            }

            if (!url.startsWith(FILE_PREFIX)) {
                // 先去缓存获取资源
                CacheResource.getInstance().getCacheResource(this, url);
            } else {
                item.play(url);
            }
            return true;
        }
    }

    /**
     * 暂停音频
     */
    public boolean pause(String url) {
        // Returns the item's own pause result, or false for an empty or unknown URL.
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (playerItems) {
            if (playerItems.get(url) != null) {
            	logger.i("pause "+url);
                return playerItems.get(url).pause();
            }
        }
        return false;
    }
    
    /**
     * 暂停音频，并恢复需要恢复的音频
     */
    public boolean pauseAndRecover(String url) {
    	// If the URL being paused is the recover URL itself, recovery is dropped. Otherwise the
    	// recover URL is played first, and then the given URL is paused.
    	if(!Utils.isStringEmpty(recoverUrl)){
    		if(recoverUrl.equals(url)){
    			recoverUrl = "";
    		}else{
    			play(recoverUrl);
    		}
    	}
        return pause(url);
    }

    /**
     * 设置音频的前置播放状态
     */
    private void setPrePlayStatus(String url, AudioPlayStatus status) {
		// Records a pending status that onResourcesCompleted reads. URLs not yet in the map are
		// ignored.
		if (Utils.isStringEmpty(url)) {
			return;
		}
		synchronized (playerItems) {
			if (playerItems.get(url) != null) {
				logger.i("pause " + url);
				playerItems.get(url).setAudioPlayPreStatus(status);
			}
		}
	}

    /**
     * 暂停当前正在播放的音频
     */
    public boolean pauseCurrent() {
        return pause(currentUrl);
    }

    /**
     * 根据url获取播放状态信息
     */
    public AudioPlayStatus getStatus(String audioUrl) {
        if (Utils.isStringEmpty(audioUrl)) {
            return AudioPlayStatus.Null;
        }
        // Unknown URLs report Null, so an item that finished and was removed looks the same as one
        // never played.
        AudioPlayerItem item = playerItems.get(audioUrl);
        if (item == null) {
            return AudioPlayStatus.Null;
        } else {
            return item.getAudioPlayStatus();
        }
    }

    /**
     * 获取所有正在播放的音频
     * 
     * @return urls
     */
    public ArrayList<String> isPlaying() {
        // Collects the URLs of items whose status is Play; the list is empty when none match.
        ArrayList<String> isPlayUrls = new ArrayList<String>();
        synchronized (playerItems) {
            Collection<AudioPlayerItem> values = playerItems.values();
            for (AudioPlayerItem item : values) {
                if (item.getAudioPlayStatus() == AudioPlayStatus.Play) {
                    isPlayUrls.add(item.getPlayUrl());
                }
            }
        }
        return isPlayUrls;
    }

    /**
     * 停止音频
     */
    public boolean stop(String url) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        // Returns the item's own stop result, or false when the URL has no item.
        synchronized (playerItems) {
            if (playerItems.get(url) != null) {
            	logger.i("stop "+url);
                return playerItems.get(url).stop();
            }
        }
        return false;
    }

    /**
     * 停止正在播放的音频
     */
    public boolean stopCurrent() {
        return stop(currentUrl);
    }

    /**
     * 设置当前音频的播放进度
     */
    public boolean seekTo(String url, int msec) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (playerItems) {
            if (playerItems.get(url) != null) {
                // msec is forwarded unchanged; false when the URL has no item.
                return playerItems.get(url).seekTo(msec);
            }
        }
        return false;
    }

    /**
     * 注册回调
     */
    public void registerListener(OnAudioPlayListener listener) {
        if (listener != null) {
            // The current state is replayed at once. Each existing item sends its status, and
            // playing or paused items also send position and duration, so a new listener can draw
            // its UI without waiting for the next event. Registering the same listener twice has
            // no effect because of the set.
            listeners.add(listener);
            Collection<AudioPlayerItem> values = playerItems.values();
            for (AudioPlayerItem item : values) {
                listener.onPlayState(item.getPlayUrl(), item.getAudioPlayStatus());

                if (item.getAudioPlayStatus() == AudioPlayStatus.Play || item.getAudioPlayStatus() == AudioPlayStatus.Pause) {
                    listener.onPlayProgress(item.getPlayUrl(), item.getCurrentPosition(), item.getDuration());
                }
            }
        }
    }

    /**
     * 取消回调
     */
    public void unregisterListener(OnAudioPlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
        // Besides removing the listener, this releases the current PCM track if there is one;
        // exceptions are only logged.
        try {
            if (pcmTrack != null) {
                pcmTrack.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, String resourcesUrl) {
        if (Utils.isStringEmpty(resourcesUrl)) {
            return;
        }
        // Download progress is forwarded as buffer progress only for URLs still in the map.
        AudioPlayerItem item = playerItems.get(resourcesUrl);
        if (item != null) {
            onBufferProgress(resourcesUrl, progress);
        }
    }

    @Override
    public void onResourcesCompleted(String resourcesUrl, CompletedResource completedResource) {
        if (Utils.isStringEmpty(resourcesUrl)) {
            return;
        }
        AudioPlayerItem item = playerItems.get(resourcesUrl);
        if (item != null) {
        	// If playAndPausePre marked this item Pause while it was downloading, the file is not
        	// played and the mark is reset to Null, so a later completion plays normally.
        	// Otherwise Buffer moves to BufferComplete and the item plays the cached file's
        	// absolute path.
        	if(item.getAudioPlayPreStatus() != AudioPlayStatus.Pause){
        		if (item.getAudioPlayStatus() == AudioPlayStatus.Buffer) {
        			item.setAudioPlayStatus(resourcesUrl, AudioPlayStatus.BufferComplete);
        		}
        		item.play(completedResource.getCompleteFile().getAbsolutePath());
        	}else{
        		item.setAudioPlayPreStatus(AudioPlayStatus.Null);
        	}
        }
    }

    @Override
    public void onResourcesError(String resourcesUrl, StatusMessage statusMessage) {
        if (Utils.isStringEmpty(resourcesUrl)) {
            return;
        }
        AudioPlayerItem item = playerItems.get(resourcesUrl);
        // Every download failure is reported to statistics with its code, URL and message, even
        // when the URL has no item.
        AudioPlayerStatisticsManager.onEvent("voice", "download_failed", 0, statusMessage.getStatusCode() + "_" + resourcesUrl + "_" + statusMessage.getStatusMessage());
        if (item != null) {
            AudioPlayStatus status = AudioPlayStatus.BufferError;
            // These four codes mark the item BufferError, which a later play() treats as
            // retryable. Any other failure falls back to playing the original URL directly.
            if (statusMessage != null && (statusMessage.getStatusCode() == 1003 || statusMessage.getStatusCode() == 2019 || statusMessage.getStatusCode() == 2007 || statusMessage.getStatusCode() == 2012)) {
                item.setAudioPlayStatus(resourcesUrl, status);
            } else {
                item.play(resourcesUrl);
            }
        }
    }

    @Override
    public void onPlayState(String audioUrl, AudioPlayStatus status) {
        if (Utils.isStringEmpty(audioUrl)) {
            return;
        }
        // 回调给外部，更新UI
        Iterator<OnAudioPlayListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnAudioPlayListener listener = iterator.next();
            listener.onPlayState(audioUrl, status);
        }

        // Complete, Stop, PlayError and PlayErrorNoFile end the item. The current URL is cleared,
        // the item is detached and removed, and if it was in the map a pending recover URL is
        // played, or forgotten when it is the URL that just ended.
        if (status == AudioPlayStatus.Complete || status == AudioPlayStatus.Stop || isPlayError(status)) {
            synchronized (currentUrl) {
                currentUrl = "";
            }
            synchronized (playerItems) {
                AudioPlayerItem item = playerItems.get(audioUrl);
                if (item != null) {
                    item.unregisterListener(AudioPlayManager.this);
                    playerItems.remove(audioUrl);
                    if(!Utils.isStringEmpty(recoverUrl)){
                    	if(recoverUrl.equals(audioUrl)){
                    		recoverUrl = "";
                    	}else{
                    		play(recoverUrl);
                    	}
                    }
                }
            }
        }
    }

    @Override
    public void onPlayProgress(String audioUrl, int progress, int duration) {
        // 只回调给外部，更新UI
        Iterator<OnAudioPlayListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnAudioPlayListener listener = iterator.next();
            listener.onPlayProgress(audioUrl, progress, duration);
        }
    }

    @Override
    public void onBufferProgress(String audioUrl, int bufferProgress) {
        // 只回调给外部，更新UI
        Iterator<OnAudioPlayListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnAudioPlayListener listener = iterator.next();
            listener.onBufferProgress(audioUrl, bufferProgress);
        }
    }
    
    /**
    　本地播放pcm
        　　　　1、如果此pcm已暂停，恢复播放
        　　　　2、否则另起线程，播放此pcm
    */
    public void playPcm(final String path,int channelConfig, int sampleRate, float volume) {
    	try {
    		// 恢复播放
    		if (Utils.isStringEquals(path, pcmPath) && pcmTrack != null && pcmTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
    			pcmTrack.setStereoVolume(volume, volume);
    			pcmTrack.play();
    			notifyListeners(path, AudioPlayStatus.Play);
    			try {
    				pcmLock.lock();
    				pcmCondition.signal();
    			}catch (Exception e) {
    				e.printStackTrace();
    			} finally {
    				// 释放锁
    				pcmLock.unlock();
    			}
    			return;
    		}
    		// 另一个pcm处于暂停时，释放其播放实例并唤醒等待中的线程
    		if (pcmTrack != null && pcmTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
    			pcmTrack.release();
    			pcmLock.lock();
    			try {
    				pcmCondition.signalAll();
    			} finally {
    				pcmLock.unlock();
    			}
    		}
    		// 音频数据大小
            final int bufferSizeInBytes = 2 * AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
    		// 每次读取大小
    		final int READ_SIZE=bufferSizeInBytes;
    		 // 创建音频播放实例 
    		final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,  
    				sampleRate, channelConfig,
    				AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,  
    				AudioTrack.MODE_STREAM);
    		// The track buffer is twice the platform minimum for 16-bit PCM at the given rate and
    		// channels, and READ_SIZE uses that same size for each write.
    		track.setStereoVolume(volume, volume);
    		final int bytesPerSecond;
    		// Same byte rates as getPcmDuration, used here only to turn byte offsets into progress
    		// milliseconds.
    		if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
    			bytesPerSecond = 32000; // 单声道按每秒32000字节计
    		} else {
    			bytesPerSecond = 176400; // 其他按每秒176400字节计
    		}
    		// pcmTrack is assigned before the writer runs, so pausePcm, stopPcm and setPcmVolume
    		// reach the new track at once. Play is reported as soon as the track starts, before
    		// any data is written.
    		pcmTrack = track;
    		if (track != null) {  
    			track.play(); 
    			notifyListeners(path, AudioPlayStatus.Play);
    		}
    		executor.execute(new Runnable() {
    			@Override  
    			public void run() {
    				ByteArrayOutputStream baos = new ByteArrayOutputStream();
    				try {
    					// pcmPath is set only when the task starts on the executor, so a resume
    					// check in playPcm made before that compares against the earlier path.
    					pcmPath = path;
    					FileInputStream fileInputStream = new FileInputStream(new File(path));
    					byte[] buffer = new byte[1024];
    					int count = 0;
    					while ((count = fileInputStream.read(buffer)) != -1) {
    						baos.write(buffer, 0, count);
    					}
    					fileInputStream.close();
    					baos.close();
    				} catch (Exception e) {
    					// A read failure is only logged; the write loop still runs with whatever
    					// bytes were collected.
    					e.printStackTrace();
    				}  
    				int offset = 0;
    				try {
    					byte[] buffer = baos.toByteArray();
    					do {
    						//不停的写音频数据  
    						int written = track.write(buffer, offset, offset + READ_SIZE > buffer.length ? buffer.length - offset : READ_SIZE);
    						if (written < 0) {
    							break;
    						}
    						offset += written;
    						// After each chunk, a paused track holds this thread on pcmCondition.
    						// The loop re-checks the state, so a wakeup while the track is still
    						// paused waits again.
    						if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
    							// 暂停
    							try {
    								pcmLock.lock();
    								while (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
    									pcmCondition.await();
    								}
    							}catch (Exception e) {
    								e.printStackTrace();
    							} finally {
    								// 释放锁
    								pcmLock.unlock();
    							}
    						} else {
    							// Progress is converted to milliseconds. With a rate of 32000 and
    							// a 64000-byte buffer, max is 2000, and after 32000 bytes are
    							// written, current is 1000. It is posted to the UI thread and
    							// skipped for the chunk that found the track paused.
    							final int max = (int) (buffer.length * 1000 / Float.valueOf(bytesPerSecond));
    							final int current = (int) (offset * 1000 / Float.valueOf(bytesPerSecond));
    							TaskHelperEx.runUIRunable(new Runnable() {
    								@Override
    								public void run() {
    									onPlayProgress(path, current, max);
    								}
    							});
    						}
    					} while (offset < buffer.length);
    					// Complete is reported only when every byte was written, so breaking out
    					// on a negative write reports nothing. Exceptions report PlayError, and
    					// the track is released on every path.
    					if (offset == buffer.length) {
    						TaskHelperEx.runUIRunable(new Runnable() {
    							@Override
    							public void run() {
    								notifyListeners(path, AudioPlayStatus.Complete);
    							}
    						});
    					}
    				} catch (Exception e) {
    					TaskHelperEx.runUIRunable(new Runnable() {
    						@Override
    						public void run() {
    							notifyListeners(path, AudioPlayStatus.PlayError);
    						}
    					});
    				} finally {  
    					if (track!=null) {
    						track.release();
    					}
    				}
    			}  
    		});  
		} catch (Exception e) {
			// Failures while creating or starting the track are logged and reported as PlayError
			// on the caller's thread.
			e.printStackTrace();
			notifyListeners(path, AudioPlayStatus.PlayError);
		}
    }
    /**
     * Path of the PCM whose writer task started last. The resume check uses it, and it is the URL
     * in pausePcm and stopPcm notifications.
     */
    String pcmPath = "";
    /**
     * The writer waits on this lock's condition; playPcm signals it to resume the writer or to let
     * it re-check after a release.
     */
    final ReentrantLock pcmLock = new ReentrantLock();
    final Condition pcmCondition = pcmLock.newCondition();
   public void setPcmVolume(float volume){
	   // The same volume is set on both channels of the current PCM track.
	   if(pcmTrack != null){
		   pcmTrack.setStereoVolume(volume, volume);
	   }
   }
   
    public void setVolume(String url, float volume) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        // URLs not in the map are ignored.
        synchronized (playerItems) {
            AudioPlayerItem item = playerItems.get(url);
            if (item != null) {
                item.setVolume(volume);
            }
        }
    }

    public void setTempo(String url, float tempo) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        // Tempo is forwarded to the item without any range check here.
        synchronized (playerItems) {
            if (playerItems.get(url) != null) {
                playerItems.get(url).setTempo(tempo);
            }
        }
    }

    private boolean isPlayError(AudioPlayStatus status) {
        return status == AudioPlayStatus.PlayError || status == AudioPlayStatus.PlayErrorNoFile;
    }

    /**
     * 停止并移除所有音频
     */
    public void stopAllAudio() {
        // Each item is stopped and detached from this manager, and the map is cleared only after
        // the loop.
        synchronized (playerItems) {
            Set<String> srcSet = playerItems.keySet();
            Set<String> set = Collections.synchronizedSet(srcSet);
            if (set != null) {
                for (String key : set) {
                    AudioPlayerItem item = playerItems.get(key);
                    item.stop();
                    item.unregisterListener(AudioPlayManager.this);
                }
                playerItems.clear();
            }
        }
    }
    
    public void pauseAllAudio(){
        // Only items in Play are paused. A buffering item is left alone and will still start when
        // its download completes.
        synchronized (playerItems) {
            Set<String> set = playerItems.keySet();
            if (set != null) {
                for (String key : set) {
                    AudioPlayerItem item = playerItems.get(key);
                    if(item.getAudioPlayStatus() == AudioPlayStatus.Play){
                    	item.pause();
                    }
                }
            }
        }
    }

    /**
     * 暂停pcm播放
     */
   public void pausePcm(){
	   // Only a playing track is paused. The writer notices the paused state after its current
	   // chunk and waits.
	   if(pcmTrack != null && pcmTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
		   try {
			   pcmTrack.pause();
			   notifyListeners(pcmPath, AudioPlayStatus.Pause);
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }
   }
   /**
    * 停止pcm播放
    */
  public void stopPcm(){
	  // Only a playing track is stopped and released, and Stop is reported for pcmPath; a paused
	  // track is left untouched here.
	  if(pcmTrack != null && pcmTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
		  try {
			  pcmTrack.stop();
			  pcmTrack.release();
			  notifyListeners(pcmPath, AudioPlayStatus.Stop);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
  }
  /**
   * 通知回调pcm播放状态
   */
  final void notifyListeners(String path,AudioPlayStatus status) {
		// Sends state changes only; the PCM path uses it because PCM tracks are not player items
		// and have no item callbacks.
		Iterator<OnAudioPlayListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			OnAudioPlayListener listener = iterator.next();
			listener.onPlayState(path, status);
		}
	 }

   public void setOnPerpareLoadedListener(OnPerpareLoadedListener preparedLoadedListener) {
	   // Replaces any earlier listener. Passing null turns off the local-source check in play.
	   this.preparedLoadedListener = preparedLoadedListener;
   }
}
