/*
 * Feeds the consecutive-correct count from CONTINUE_RIGHT_P2P socket messages into LIVE_INFO and,
 * past a threshold, into ContinueRightFeature to show the animation. It also closes the feature
 * view when MVP_CONTINUE_DISMISS_BROADCASR arrives. ContinueRightView posts that event after its
 * five-second display, so showing and dismissing form a loop through this observer.
 */
package com.sybelio.library.liveroom.glx.feature.continueright;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.ContinueRightP2P;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class ContinueObserver extends AbstractCourseObserverAll<ContinueRightFeature> {
    public ContinueObserver(ContinueRightFeature target) {
        super(target);
    }

    @Override
    public void bindingObserver(Context context) {
        bindingEvent(CourseMessageEvent.MVP_CONTINUE_DISMISS_BROADCASR);
        CourseMessageDispatch.withMsg().subscribe(ContinueObserver.this,
                MsgType.CONTINUE_RIGHT_P2P);
    }

    @Override
    public void handleMessage(int identify, ContinueRightFeature target, Object arg, MessageData<Integer> data) {
        if (identify == CourseMessageEvent.MVP_CONTINUE_DISMISS_BROADCASR) {
            // This calls the no-argument dismissFeatureView of the base feature, not the boolean
            // overload that ContinueRightFeature overrides.
            target.dismissFeatureView();
        }
    }

    @Override
    public void handleMessage(MsgType type, ContinueRightFeature listener, Message data, MessageData<Object> tm) {
        switch (type) {
            case CONTINUE_RIGHT_P2P://正确次数
                ContinueRightP2P rightRes = SocketSupport.fixedValue(data, ContinueRightP2P.class);
                if (rightRes == null) {
                    return;
                }
                // The count is stored before the display check, so LIVE_INFO is updated even when
                // no animation is shown.
                LiveCourseGlxConfig.LIVE_INFO.setContinueRightNumber(CourseToolSupport.changeIntegerToInt(rightRes.continue_right_num));
                // Example: a count of 2 is only stored. A count of 5 shows the view unless
                // courseware or an examination is currently displayed.
                if (rightRes.continue_right_num >= 3 && !LiveCourseGlxConfig.LIVE_INFO.isCourseWareShow && !LiveCourseGlxConfig.LIVE_INFO.isExaminationShow) {
                    listener.showContinueRightView(rightRes.continue_right_num);
                }
                break;
            default:
                break;
        }
    }
}
