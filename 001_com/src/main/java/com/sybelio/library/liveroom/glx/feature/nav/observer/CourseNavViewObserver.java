/*
 * Routes two live-room socket replies to the course navigation view. bindingObserver registers
 * this observer with the message dispatcher for tag-creation and user-list responses. The
 * dispatcher then hands each arriving reply to handleMessage together with the view. A tag reply
 * picks the success or error toast from SocketSupport.checkResult. A user-list reply fills the
 * shared LiveCourseGlxConfig course name and the view's title, but only while that name is still
 * empty.
 */
package com.sybelio.library.liveroom.glx.feature.nav.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.nav.CourseNavView;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class CourseNavViewObserver extends AbstractCourseObserverAll<CourseNavView> {

    public CourseNavViewObserver(CourseNavView view){
        super(view);
    }

    @Override
    public void bindingObserver(Context context) {
        // Only these two types reach handleMessage, so any case added there also needs its type
        // listed here.
        CourseMessageDispatch.withMsg().subscribe(this, MsgType.CREATE_TAG_RES, MsgType.GET_USER_LIST_RES);
    }

    @Override
    public void handleMessage(MsgType type, CourseNavView view, Message mdata, MessageData<Object> msgData) {
        switch (type){
            case CREATE_TAG_RES:
                boolean isSuc = SocketSupport.checkResult(msgData);
                if(isSuc){
                    view.showMarkSucToast();
                } else {
                    view.showMarkSucToastError();
                }
                break;
            case GET_USER_LIST_RES:
                ResponseMessage.GetLiveInfo getLiveInfo = SocketSupport.fixedValue(mdata, ResponseMessage.GetLiveInfo.class);
                // Runs only while the shared course name is empty, so once a reply has stored a
                // name, later replies leave both the config and the title alone.
                if(getLiveInfo != null && StringUtil.isEmpty(LiveCourseGlxConfig.LIVE_INFO.info.courseName)){
                    String courseName = getLiveInfo.course_name;
                    LiveCourseGlxConfig.LIVE_INFO.info.courseName = courseName;
                    view.updateCourseName(courseName);
                }
                break;
            default:
                break;
        }
    }


}
