/*
 * Dispatches player messages to the CoursePreiewPlayer passed to the handler. The timeout messages
 * don't touch the player: they report a reason to the automatic line-switch watcher singleton. The
 * error and restore messages call back into the player. The live-pause timeout posts a resume
 * event through the course message dispatcher. A self-reposting message polls the playback time.
 * The codes and delay values live in CourseVideoPlayerMsg, and the sender chooses when each
 * message fires.
 */
package com.sybelio.library.liveroom.glx.feature.preview.video;

import android.os.Message;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePreiewPlayer;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.autoswitchline.ConcreteAutomaticSwitchLineWatched;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.CourseVideoPlayData;
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler;

import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_BUFFER_LOADING_TIMEOUT;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_FIRST_SCREEN_TIMEOUT;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_LIVE_PAUSE_LOADING_TIMEOUT;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_PLAY_ERROR;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_PLAY_ERROR_IMMEDIATE;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME;
import static com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg.MSG_START_PLAYER;

/**
 * 视频课程/直播播放器使用的 Handler
 */
public class CourseVideoPlayerHandler extends AbstractThreadWeakReferenceHandler<CoursePreiewPlayer> {

    public CourseVideoPlayerHandler(CoursePreiewPlayer mReference, boolean isMain) {
        super(mReference, isMain);
    }

    @Override
    public void handleMessage(Message msg, CoursePreiewPlayer cls) {
        try {
            // Every branch runs inside the try, so an exception from the player or from a bad
            // msg.obj goes to ExceptionExecute.process instead of leaving handleMessage.
            switch (msg.what) {
                // 首屏加载超时
                case MSG_FIRST_SCREEN_TIMEOUT: {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                        // The log text says 10 sec, but the real delay is whatever the sender used
                        // when posting this message.
                        LiveLog.e("PlayTrack", "首屏加载超时 10 sec !!!");
                    }
                    // Only the reason differs between this branch and the buffer timeout; the
                    // line-switch response is left to the watcher.
                    ConcreteAutomaticSwitchLineWatched.getInstance().notificationWatcher(SwitchLineReason.FIRST_SCREEN);
                }
                break;
                // 加载缓冲区超时
                case MSG_BUFFER_LOADING_TIMEOUT: {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                        LiveLog.e("PlayTrack", "加载缓冲区超时 10 sec !!!");
                    }
                    ConcreteAutomaticSwitchLineWatched.getInstance().notificationWatcher(SwitchLineReason.BUFFER_LOADING);
                }
                break;
                // 播放错误
                case MSG_PLAY_ERROR: {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                        LiveLog.e("PlayTrack", "MSG_PLAY_ERROR !!!");
                    }
                    cls.playError();
                }
                break;
                // 还原播放器
                case MSG_START_PLAYER: {
                    // msg.obj must be a CourseVideoPlayData or null; any other type throws
                    // ClassCastException, which the catch below absorbs.
                    cls.restorePlayer((CourseVideoPlayData) msg.obj);
                }
                break;
                // 播放错误
                case MSG_PLAY_ERROR_IMMEDIATE: {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                        LiveLog.e("PlayTrack", "MSG_PLAY_ERROR_IMMEDIATE !!!");
                    }
                    cls.playErrorImmediate();
                }
                break;
                // 直播暂停下 loading 状态超时
                case MSG_LIVE_PAUSE_LOADING_TIMEOUT: {
                    // Ignores cls and asks the rest of the room, through the course message
                    // dispatcher, to resume the player.
                    CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.RESUME_PLAYER);
                }
                break;
                case MSG_RUN_LOOP_LOAD_TIME: {
                    // Polls every 200 ms only while the player reports playing; once it stops, the
                    // message is not re-posted, and the loop stays ended until
                    // MSG_RUN_LOOP_LOAD_TIME is sent again.
                    if (cls.isPlaying()) {
                        cls.runloopNotifyVideoTime();
                        sendEmptyMessageDelayed(MSG_RUN_LOOP_LOAD_TIME, 200);
                    }
                }
                break;
                // Unknown codes, including the deprecated callback codes, are ignored.
                default: {
                }
                break;
            }
        } catch (Exception e) {
            ExceptionExecute.process(e);
        }
    }
}
