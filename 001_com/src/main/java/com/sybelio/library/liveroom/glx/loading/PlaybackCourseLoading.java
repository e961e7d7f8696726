/*
 * Prepares a recorded (playback) course before it starts playing, reporting through the base
 * class's handler. startCourseLoading sends one HTTP request with the live, group, user and token
 * values. It stores the reply in the shared LiveCourseGlxConfig.PAYBACK_INFO: CDN lines, subject,
 * layout and video-source type, interaction, image, mark and knowledge data. getChatInfo then
 * downloads chat history one URL at a time and saves each message through the database helper.
 * Readiness is signalled by MSG_LOADING_FINISHED followed by PlaybackImageLoading.startLoading,
 * and problems by MSG_LOADING_ERROR. The static isLoading flag is set by start and cleared by end,
 * and it stops the chat download chain between requests.
 */
package com.sybelio.library.liveroom.glx.loading;

import android.app.Activity;
import android.os.Message;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.playback.PlaybackInteractionInfoFactory;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.socket.kodec.LayoutType;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.http.PlaybackImageLoading;
import com.sybelio.library.liveroom.http.RequestManager;
import com.sybelio.library.liveroom.loading.BaseCourseLoading;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackCourseLoading extends BaseCourseLoading {

    /**
     * Static, so every instance shares it: ending any instance stops the chat chain of whichever
     * one is running.
     */
    private static boolean isLoading;

    /**
     * If the data manager gives null, the chat download is skipped and loading finishes straight
     * after the main reply.
     */
    private CourseInfoDataHelper chatInfoDataHelper;

    public PlaybackCourseLoading(Activity activity, CourseLoadingListener loadingListener, LoginCourseData loginCourseData) {
        super(activity, loadingListener, loginCourseData);
        chatInfoDataHelper = CourseInfoDataManager.getDataHelper();
    }

    /**
     * Clearing loadingListener keeps later chat failures from posting a finished message or
     * starting image loading again.
     */
    @Override
    public synchronized void endCourseLoading() {
        super.endCourseLoading();
        isLoading = false;
        if (loadingListener != null) {
            loadingListener = null;
        }
        PlaybackImageLoading.cancelLoading();
    }

    /**
     * Unlike the live version, this timeout error ("cannot play back") is posted with no delay.
     */
    @Override
    public void loadingTimeout() {
        LiveSocketManager.INSTANCE.disconnect();
        Message message = handler.obtainMessage();
        message.obj = new Exception("无法进行回看！");
        message.what = MSG_LOADING_ERROR;
        handler.sendMessage(message);
    }

    @Override
    public synchronized void startCourseLoading() {
        super.startCourseLoading();
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", loginCourseData.getLiveId());
        params.put("group_id", loginCourseData.getGroupId());
        params.put("uid", loginCourseData.getUserId());
        params.put("token", loginCourseData.getToken());

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
            LiveLog.d("start loading playback course data!!");
        }

        // Every outcome of this request ends in a handler message; onFailure passes the request's
        // own exception as obj.
        RequestManager.getCommonRecvJSONObject(LiveCourseGlxConfig.HTTP_CONFIG.sGetExtendInfoUrl, params, new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Exception e) {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                    LiveLog.d("loading playback course error!!");
                }
                Message message = handler.obtainMessage();
                message.obj = e;
                message.what = MSG_LOADING_ERROR;
                handler.sendMessageDelayed(message, 500L);
            }

            @Override
            public void onSuccess(JSONObject object) {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                    LiveLog.d("loading playback course data success!!!");
                }
                try {
                    JSONArray jsonArray = object.optJSONArray("cdn_info");

                    // The shared line list is emptied before refilling, so loading again does not
                    // pile up old lines.
                    LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.clear();
                    //处理线路切换列表
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String cdn = jsonObject.optString("cdn");
                            String name = jsonObject.optString("name");
                            StreamItem.Builder builder = new StreamItem.Builder();
                            builder.name = name;
                            builder.line_type = cdn;
                            builder.is_http_dns_enabled = false; //是否支持http dns
                            builder.is_auto_switch_enabled = true; //是否支持自动切换
                            builder.line_id = cdn; //线路标识
                            StreamItem streamItem = builder.build();
                            LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.add(streamItem);
                        }
                    }

                    // Called before the size check below, so the switch manager receives the list
                    // as this call leaves it.
                    LiveCourseGlxConfig.PAYBACK_INFO.onCheckPlaybackLineInfoList();

                    LiveCourseGlxConfig.PAYBACK_INFO.subjectType = object.optInt("subject", 0);

                    // The order matters: init, then setStreamItems, then restore; only after that
                    // is the current line type read into CDN. With no lines, CDN keeps its earlier
                    // value.
                    if (LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.size() != 0) {
                        //初始化自动切换线路信息
                        AutomaticSwitchLineManager.getInstance().init();
                        AutomaticSwitchLineManager.getInstance().setStreamItems(LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList);
                        AutomaticSwitchLineManager.getInstance().restore();
                        LiveLog.d("AutoLineSwitch loading 上一次的index: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());

                        LiveCourseGlxConfig.PAYBACK_INFO.CDN = AutomaticSwitchLineManager.getInstance().getCurrentLineType();
                    }

                    JSONObject dataObject = object.optJSONObject("data");
                    // A reply without "data" is reported as an error with no exception attached.
                    if (dataObject == null) {
                        Message message = handler.obtainMessage();
                        message.what = MSG_LOADING_ERROR;
                        handler.sendMessageDelayed(message, 500L);
                        return;
                    }
                    JSONObject classObject = dataObject.optJSONObject("class_info");
                    if (classObject != null) {
                        // class_type 5 selects the three-screen layout and 9 the green-screen
                        // source; any value other than 9 also disables GLES and video splitting.
                        // So 5 gives three-screen with GLES disabled, and 9 gives a normal layout
                        // with green screen. Without class_info, both types keep their earlier
                        // values.
                        int liveMode = classObject.optInt("class_type");

                        if (liveMode == 5) {
                            LiveCourseGlxConfig.PAYBACK_INFO.videoLayoutType = LayoutType.LAYOUT_THREE_SCREEN;
                        } else {
                            LiveCourseGlxConfig.PAYBACK_INFO.videoLayoutType = LayoutType.LAYOUT_NORMAL;
                        }

                        if (liveMode == 9) {
                            LiveCourseGlxConfig.PAYBACK_INFO.videoSourceType = VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN;
                        } else {
                            LiveCourseGlxConfig.SUPPORT_CONFIG.disableGlesAndVideoSplit();
                            LiveCourseGlxConfig.PAYBACK_INFO.videoSourceType = VideoSourceType.VIDEO_SOURCE_OTHER;
                        }
                    }

                    // Called after both type fields are settled, whether or not class_info was
                    // present.
                    LiveCourseGlxConfig.PAYBACK_INFO.refreshLayout();

                    PlaybackInteractionInfoFactory.parseInterJSON(dataObject);
                    JSONObject imageObject = dataObject.optJSONObject("image_info");
                    if (imageObject != null) {
                        LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo.fromJSONObject(imageObject);
                    }
                    JSONObject markObject = dataObject.optJSONObject("mark_info");
                    JSONObject chatObject = dataObject.optJSONObject("chat-info");
                    JSONObject knowObject = dataObject.optJSONObject("knowledgeslice_info");
                    if(markObject != null){
                        LiveCourseGlxConfig.PAYBACK_INFO.palybackMarkInfoList.fromJSONObject(markObject);
                    }
                    if(knowObject != null){
                        LiveCourseGlxConfig.PAYBACK_INFO.playbackKnowledgeListInfo.fromJSONObject(knowObject);
                    }
                    // The chat host is joined to each entry of "path", and the download starts at
                    // index 0.
                    if (chatInfoDataHelper != null && chatObject != null) {
                        String host = chatObject.optString("host");
                        JSONArray paths = chatObject.optJSONArray("path");
                        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                            LiveLog.d("load chat data size==>:" + paths.length());
                        }
                        getChatInfo(host, paths, 0);
                    } else {
                        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                            LiveLog.d("no chat data!!!!!");
                        }
                        handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                                500L);
                        PlaybackImageLoading.startLoading(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                            500L);
                }
            }
        });
    }

    /**
     * Walks the path array recursively: each successful download calls the next index. Finished
     * and image loading fire when called with index 1, that is after the first chunk is saved, or
     * on an empty array. With three paths: index 0 downloads; index 1 posts finished and
     * downloads; index 2 downloads; index 3 equals the length and stops. With an empty array,
     * finished is posted and the length check at index 0 returns.
     */
    private void getChatInfo(final String host, final JSONArray array, final int index) {
        if (index == 1 || array.length() == 0) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                LiveLog.d("load chat data contine, playback start");
            }
            handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                    500L);
            PlaybackImageLoading.startLoading(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo);
        }
        // Checked before each request, so endCourseLoading stops the chain at the next chunk
        // rather than in the middle of one.
        if (!isLoading) {
            return;
        }
        if (array.length() == index) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                LiveLog.d("load chat data finished");
            }
            return;
        }
        // The URL is plain concatenation, e.g. host "h/" and path "a.json" give "h/a.json"; no
        // separator is added.
        final String url = host + array.optString(index);
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
            LiveLog.d("load chat data==>:" + index + " path:" + url);
        }
        RequestManager.getCommonRecvJSONArray(url, null, new HttpCallback<JSONArray>() {
            @Override
            public void onFailure(Exception e) {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                    LiveLog.d("load chat data error path==>:" + url);
                }
                if (loadingListener != null) {
                    handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                            500L);
                    PlaybackImageLoading.startLoading(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo);
                }
            }

            @Override
            public void onSuccess(JSONArray object) {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                    LiveLog.d("load chat data success path==>:" + url);
                }
                try {
                    // Each array element becomes one ChatInfo row saved right away, so rows before
                    // a bad element stay stored.
                    for (int i = 0; i < object.length(); ++i) {
                        JSONObject group = (JSONObject) object.opt(i);
                        String liveId = group.optString("live_id");
                        String user_id = group.optString("user_id");
                        String avatar_url = group.optString("avatar_url");
                        String nickname = group.optString("nickname");
                        String content = group.optString("content");
                        int room_index = group.optInt("room_index");
                        int user_type = group.optInt("user_type");
                        int offset_time = group.optInt("offset_time");
                        ChatInfo item = new ChatInfo();
                        item.setLiveId(liveId);
                        item.setUserId(user_id);
                        item.setAvatarrl(avatar_url);
                        item.setNickname(nickname);
                        item.setContent(content);
                        item.setRoomIndex(room_index);
                        item.setUserType(user_type);
                        item.setOffsetTime(offset_time);
                        chatInfoDataHelper.save(item);
                    }
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                        LiveLog.d(" chatInfoDao.count():" + chatInfoDataHelper.countChat());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
                        LiveLog.d("load chat data json error==>:" + url);
                    }
                    if (loadingListener != null) {
                        handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                                500L);
                        PlaybackImageLoading.startLoading(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo);
                    }
                }
                // Sits outside the try, so the next chunk is still requested after a parse error
                // in this one.
                getChatInfo(host, array, index + 1);
            }
        });
    }
}
