/*
 * Runs on a handler thread and turns playback positions into chat and interaction events. On
 * MSG_LOAD_DATA it queries the course database for chat rows and interaction records between the
 * last seen second (chatCurrentTime) and the requested second. It posts each chat id as a course
 * message and decodes and dispatches each surviving interaction record. MSG_RESET_TIME zeroes the
 * query's lower bound, so the next load reaches back to 0. MSG_REFRESH_TAG only renews the public
 * msgTag timestamp.
 */
package com.sybelio.library.liveroom.glx.manager.playbacktime;

import android.os.Message;

import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.database.table.InterInfo;
import com.sybelio.library.liveroom.glx.entity.course.playback.PlaybackInteractionInfoFactory;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.AbstractPlaybackInfo;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 回播拉取数据handler
 */
public class PlaybackVideoTimeHandler extends AbstractThreadWeakReferenceHandler {

    /**
     * 加载数据
     */
    public static final int MSG_LOAD_DATA = 1001;

    /**
     * 重置时间
     */
    public static final int MSG_RESET_TIME = 1002;

    /**
     * 清空tag
     */
    public static final int MSG_REFRESH_TAG = 1004;

    /**
     * Holds the second taken from the last load or reset message; both MSG_LOAD_DATA and
     * MSG_RESET_TIME write it.
     */
    private  int currentTime = 0;

    /**
     * Lower bound, in seconds, of the next database query. MSG_LOAD_DATA moves it to the requested
     * second after querying, and MSG_RESET_TIME sets it to 0.
     */
    private int chatCurrentTime = 0;

    /**
     * Public timestamp that MSG_REFRESH_TAG replaces with the current wall-clock time in
     * milliseconds.
     */
    public long msgTag = System.currentTimeMillis();

    private CourseInfoDataHelper courseInfoDataHelper ;

    public PlaybackVideoTimeHandler(Object hostObject, boolean useMain) {
        super(hostObject, useMain);
        // May be null; MSG_LOAD_DATA then skips all queries but still advances the time fields.
        courseInfoDataHelper = CourseInfoDataManager.getDataHelper();

    }

    @Override
    public void handleMessage(Message msg, Object hostObject) {
        try {
            switch (msg.what){
                case MSG_LOAD_DATA:
                    try {
                        // Integer division truncates, so arg1 = 61999 gives 61.
                        int time = msg.arg1 / 1000;
                        // The queries are skipped when the requested second equals the previous
                        // one, so several loads within the same second query only once.
                        if (courseInfoDataHelper != null && Math.abs(chatCurrentTime - time) != 0) {
                            long countChat = courseInfoDataHelper.countChat();
                            if (countChat > 0){
                                List<ChatInfo> chatInfo = courseInfoDataHelper.findChatInfo(chatCurrentTime, time);
                                // Chat ids are posted from the last list element back to the
                                // first.
                                for (int i = chatInfo.size() -1; i >= 0; i--) {
                                    ChatInfo info = chatInfo.get(i);
                                    if (info != null) {
                                        chat(info.getId());
                                    }
                                }
                            }
                            // Interaction records are looked up whether or not any chat rows
                            // exist.
                            List<InterInfo> interInfos = courseInfoDataHelper.findOperationInterInfo(chatCurrentTime, time);
                            if (interInfos != null && interInfos.size() > 0) {

                                // Builds the set of tokens seen an odd number of times: each
                                // occurrence toggles the token in or out, so tokens A, B, A leave
                                // only {B}.
                                Set<String> temp = new HashSet<>();
                                //先转换成set
                                for (int i = 0; (i < interInfos.size()); i++) {
                                    InterInfo interInfo = interInfos.get(i);
                                    if (interInfo != null) {
                                        if (temp.contains(interInfo.getToken())) {
                                            temp.remove(interInfo.getToken());
                                        } else {
                                            temp.add(interInfo.getToken());

                                        }
                                    }
                                }
                                // Every record whose token survived is converted and dispatched,
                                // including all of its occurrences; with tokens A, A, A all three
                                // records are dispatched.
                                for (int i = 0; (i < interInfos.size()); i++) {
                                    InterInfo interInfo = interInfos.get(i);
                                    if (interInfo != null && temp.contains(interInfo.getToken())) {
                                        AbstractPlaybackInfo playbackInfo = PlaybackInteractionInfoFactory.covertInterInfo(interInfo);
                                        if (playbackInfo != null){
                                            // decode receives the requested second before the
                                            // event is sent; a record the factory cannot convert
                                            // yields null and is skipped.
                                            playbackInfo.decode(time);
                                            playbackInfo.dispatchEvent();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Runs after the inner try/catch, so the position advances even if a query or
                    // dispatch throws, and that range is not queried again.
                    currentTime = msg.arg1 / 1000;
                    chatCurrentTime = currentTime;
                    break;
                case MSG_REFRESH_TAG:
                    msgTag = System.currentTimeMillis();
                    break;

                case MSG_RESET_TIME:
                    currentTime = msg.arg1 / 1000;
                    // Zeroing the lower bound makes the next load query from 0 to its own time;
                    // for example, a reset followed by a load with arg1 = 91000 covers 0 to 91.
                    chatCurrentTime = 0;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the chat row id asynchronously as a LOCAL_CHAT_BROADCAST course message event.
     */
    private void chat(Long data){

        // 课件聊天消息事件
        CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.LOCAL_CHAT_BROADCAST, data);
    }


}
