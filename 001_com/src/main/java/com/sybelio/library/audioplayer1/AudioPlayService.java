/*
 * Background service driven by start intents that carry a play path, a click type, a name and a
 * click time. A toggle pauses or resumes the path through AudioPlayManager according to the status
 * field. A pause command pauses the path and stops the service, and a refresh only re-registers.
 * After toggle and refresh commands the service registers itself with the manager and asks to be
 * restarted with the same intent. On destroy it cancels its notification and unregisters.
 */
package com.sybelio.library.audioplayer1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.logger.YrLogger;

public class AudioPlayService extends Service implements OnAudioPlayListener{
	// 当前播放音频路径
	public static final String EXTRA_PLAY_PATH = "intent_current_play_path";
	// 当前音频播放动作类型值
	public static final String EXTRA_CLICK_TYPE = "play_click_type";
	// 切换播放/暂停
	public static final int CLICK_TYPE_TOGGLE  = 1;
	// 刷新音频播放状态值
	public static final int CLICK_TYPE_REFRESH = 2;
	// 暂停并停止服务
	public static final int CLICK_TYPE_PAUSE = 3;
	
	// 播放音频名称
	public static final String EXTRA_PLAY_NAME = "intent_current_play_name";
	// 点击播放时间
	public static final String EXTRA_CLICK_NAME_TIME = "intent_current_click_name_time";
	
	/**
	 * ID under which the service's notification is cancelled.
	 */
	private static final int NOTIFICATION_ID = 7896;
	private NotificationManager notificationManager;
	private Notification notification;
	private YrLogger logger = new YrLogger("AudioPlayService");
	private AudioPlayStatus status;
	private String playPath;
	
	private String playName;
	// 点击时间
	private String clickNameTime;
	
	private int clickType;
	
	public AudioPlayService() {
		status = AudioPlayStatus.Pause;
	}
	
	
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	/**
	 * 切换播放
	 */
	private void togglePlayback() {
		// Play pauses the path. Complete, BufferError, PlayError and Pause resume it through
		// playAndPausePre, which first pauses any other current URL. Any other status does
		// nothing.
		switch (status) {
		case Play:
			AudioPlayManager.getInstance().pause(playPath);
			break;
		case Complete:
		case BufferError:
		case PlayError:
		case Pause:
			AudioPlayManager.getInstance().playAndPausePre(playPath);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(NOTIFICATION_ID);
		AudioPlayManager.getInstance().unregisterListener(this);
	}


	@Override
	public void onBufferProgress(String audioUrl, int bufferProgress) {
	}


	@Override
	public void onPlayState(String audioUrl, AudioPlayStatus status) {
	}


	@Override
	public void onPlayProgress(String audioUrl, int progress, int duration) {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A null intent cancels the notification and stops the service without registering.
		if (intent == null) {
			notificationManager.cancel(NOTIFICATION_ID);
			stopSelf();
			return Service.START_NOT_STICKY;
		}
		playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
		// A missing click type defaults to 0, which matches no case and so is handled like a
		// refresh.
		clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
		playName = intent.getStringExtra(EXTRA_PLAY_NAME);
		clickNameTime = intent.getStringExtra(EXTRA_CLICK_NAME_TIME);
		switch (clickType) {
		case CLICK_TYPE_REFRESH:
			break;
		case CLICK_TYPE_TOGGLE:
			togglePlayback();
			break;
		// Pause returns early, so the service does not register as a listener for this command.
		case CLICK_TYPE_PAUSE:
			AudioPlayManager.getInstance().pause(playPath);
			stopSelf();
			return Service.START_NOT_STICKY;
		}
		AudioPlayManager.getInstance().registerListener(this);
		
		// Asks the system to restart the service with the last intent if its process is killed.
		return Service.START_REDELIVER_INTENT;
	}
}
