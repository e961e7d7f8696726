/*
 * Connects a rank list view to OpenClassRankModel through the course message bus. After
 * addEventListener, an UPDATA_RANK_LIST event sends a rank query. The VOTE_RANK_GROUP_RES socket
 * reply is decoded, run through the model, and pushed to the view as the list plus the user's own
 * entry. delEventListener pairs with addEventListener to stop callbacks, and onDestroy drops the
 * view and model so later replies are ignored.
 */
package com.sybelio.library.liveroom.glx.feature.rank.presenter;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.rank.fragment.OpenClassRankFragment;
import com.sybelio.library.liveroom.glx.feature.rank.model.OpenClassRankModel;
import com.sybelio.library.liveroom.glx.kvo.observer.CourseMsgObserver;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.ILiveListView;

public class OpenClassRankPresenter implements CourseEventObserver, CourseMsgObserver  {

    private ILiveListView mIView;
    public OpenClassRankModel mModel;
    /**
     * Passed to the model with each query.
     */
    private int mRankType = 0;

    public OpenClassRankPresenter(ILiveListView iView, int netRankType){
        mIView = iView;
        mModel = new OpenClassRankModel();
        mRankType = netRankType;
    }

    /**
     * 注册 Event 消息监听，需要处理什么消息，就注册什么消息
     */
    public void addEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassRankPresenter.class.getSimpleName(), "addEventListener");
        }
        // Subscribes this presenter to the event channel for refresh requests and to the socket
        // message channel for vote-rank replies.
        CourseMessageDispatch.withEvent().subscribe(OpenClassRankPresenter.this
                , CourseMessageEvent.UPDATA_RANK_LIST);
        CourseMessageDispatch.withMsgIfNotNull().subscribe(OpenClassRankPresenter.this, MsgType.VOTE_RANK_GROUP_RES);
    }

    /**
     * 取消 Event 消息监听
     */
    public void delEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassRankPresenter.class.getSimpleName(), "deleteEventListener");
        }
        // Unsubscribes from both channels the presenter joined in addEventListener.
        CourseMessageDispatch.withEventIfNotNull().unsubscribe(OpenClassRankPresenter.this);
        CourseMessageDispatch.withMsgIfNotNull().unsubscribe(OpenClassRankPresenter.this);
    }

    /**
     * Does not unsubscribe, so call delEventListener as well; otherwise messages still arrive and
     * are dropped only by the null checks.
     */
    public void onDestroy(){
        mIView = null;
        mModel = null;
    }

    /**
     * 请求排名榜
     */
    public void requestRankList() {
        // After onDestroy the model is null and the request is skipped.
        if(mModel != null) {
            mModel.requestRankList(mRankType);
        }
    }

    @Override
    public void handleMessage(int eventCode, Object args, MessageData<Integer> result) {
        switch (eventCode) {
            case CourseMessageEvent.UPDATA_RANK_LIST:
                requestRankList();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(MsgType msgType, Message response, MessageData<Object> result) {
        switch (msgType) {

            case VOTE_RANK_GROUP_RES:

                // Converts the generic response to a VoteRank; a null result means it could not be
                // used and the reply is ignored.
                ResponseMessage.VoteRank rankData = SocketSupport.fixedValue(response,ResponseMessage.VoteRank.class);
                if (rankData == null || mModel == null || mIView == null){
                    return;
                }
                // The model must be updated before the view reads its list and self entry.
                mModel.setAnswerRankList(rankData);
                mIView.updateListView(mModel.getRankList());
                //发送自己的排名数据
                ((OpenClassRankFragment)mIView).showMineRankView(mModel.getSelfRankBean(), 101);
                break;

            default:
                break;
        }

    }
}
