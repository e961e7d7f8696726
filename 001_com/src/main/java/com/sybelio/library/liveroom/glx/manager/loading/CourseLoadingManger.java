/*
 * Static helpers around a course loading screen: they pick the live or playback loading from the
 * configured course video type, and pass pause and end calls on to it. onDestroy ends the loading
 * and then tears down the shared LiveSocketManager instance.
 */
package com.sybelio.library.liveroom.glx.manager.loading;

import android.app.Activity;

import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.loading.LiveCourseLoading;
import com.sybelio.library.liveroom.glx.loading.PlaybackCourseLoading;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;
import com.sybelio.library.liveroom.loading.ICourseLoading;

public class CourseLoadingManger {
	public static ICourseLoading createLoading(Activity activity, CourseLoadingListener courseLoadingListener, LoginCourseData courseData) {
	    // equals is called on the constant, so a null type from the config does not throw; any
	    // type other than OPEN_CLASS_LIVE, null included, gets the playback loading.
	    if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())){//大班课直播
            return new LiveCourseLoading(activity, courseLoadingListener,courseData);//返回直播间loading
        }else {
            return new PlaybackCourseLoading(activity, courseLoadingListener,courseData);//返回回放间loading
        }
    }
    
    public static void pauseLoading(ICourseLoading courseLoading) {
	    // A null loading is ignored, so callers may pass one that was never created.
	    if (courseLoading!=null){
            courseLoading.pauseCourseLoading();//加载暂停
        }
    }
    public static void endLoading(ICourseLoading courseLoading) {
        if (courseLoading!=null){
            courseLoading.endCourseLoading();//加载结束
        }
    }

    /**
	 * 调用情景,课程结束,退出课堂
	 * loading 清理
     * @param courseLoading loding
	 */
	public static void onDestroy(ICourseLoading courseLoading) {
        if (courseLoading!=null){
            courseLoading.endCourseLoading();
        }
        // The socket leaves the room, then disconnects, then is destroyed; any Throwable from
        // these is swallowed, so a throw in one step skips the later steps and never reaches the
        // caller.
        try {
            LiveSocketManager.INSTANCE.exitRoom();
            LiveSocketManager.INSTANCE.disconnect();
            LiveSocketManager.INSTANCE.onDestory();
        } catch (Throwable throwable) {
        }

    }
    
}
