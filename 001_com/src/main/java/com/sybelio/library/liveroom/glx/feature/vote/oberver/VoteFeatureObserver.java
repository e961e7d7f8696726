/*
 * Receives the live-room vote socket messages and turns each into view and answer-tracking changes
 * on a VoteFeature. bindingObserver subscribes this observer to five message types, and
 * handleMessage branches on the type. Each branch converts the raw message with
 * SocketSupport.fixedValue and stops when that gives null. It then tells the feature to show or
 * remove vote, survey, reward or star-ranking views. For the three answer-type votes
 * (SIGNLE_RIGHT_FOUR_CHOICE, SIGNLE_RIGHT_MULTIPLE_CHOICE, MULTIPLE_CHOICE) it also starts,
 * reports or stops answering through the inherited base methods. Most branches also send an
 * ASK_KEY_BOARD_HIDE event.
 */
package com.sybelio.library.liveroom.glx.feature.vote.oberver;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.vote.VoteFeature;
import com.sybelio.library.liveroom.glx.manager.feature.base.IAnswerReportBase;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType;
import com.sybelio.library.liveroom.kvo.LiveStatisticsManager;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.List;

/**
 * 投票功能观察者
 */

public class VoteFeatureObserver extends IAnswerReportBase<VoteFeature> {

    public VoteFeatureObserver(VoteFeature feature) {
        super(feature);
    }

    @Override
    public void bindingObserver(Context context) {
        // Each type subscribed here has a matching case in handleMessage, so a new vote message
        // type needs both a subscription and a case.
        CourseMessageDispatch.withMsg().subscribe(this, MsgType.VOTE_START_BROADCAST, MsgType.VOTE_START_NEW_BROADCAST,
                MsgType.SUBMIT_VOTE_RES, MsgType.VOTE_STOP_BROADCAST, MsgType.VOTE_NO_FINISH_P2P);
    }

    /**
     * 处理投票相关消息
     */
    @Override
    public void handleMessage(MsgType msgType, VoteFeature feature, Message msg, MessageData<Object> messageData) {
        switch (msgType) {
            case VOTE_START_BROADCAST:
                // fixedValue converts the wire message to the expected class; a null result ends
                // handling before any view or event change.
                ResponseMessage.VoteStartBroadcast voteStartBroadcast = SocketSupport.fixedValue(msg, ResponseMessage.VoteStartBroadcast.class);
                if (voteStartBroadcast == null) {
                    return;
                }
                feature.showVoteView(voteStartBroadcast);
                // Answering starts for every old-style start broadcast, whatever its type, while
                // the new-style case below starts it only for the three answer-type votes.
                startAnswerForBD(1);
                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
                break;
            case VOTE_START_NEW_BROADCAST:
                ResponseMessage.VoteStartNewBroadcast voteStartNewBroadcast = SocketSupport.fixedValue(msg, ResponseMessage.VoteStartNewBroadcast.class);
                if (voteStartNewBroadcast == null) {
                    return;
                }
                feature.showVoteView(voteStartNewBroadcast);
                // Only these three types start answering; other vote types just get the vote view.
                if (VoteType.SIGNLE_RIGHT_FOUR_CHOICE.equals(voteStartNewBroadcast.type) || VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE.equals(voteStartNewBroadcast.type) || VoteType.MULTIPLE_CHOICE.equals(voteStartNewBroadcast.type)) {
                    startAnswerForBD(1);
                }
                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
                break;
            case SUBMIT_VOTE_RES:
                // When msg is null this block is skipped and the reward view is shown without
                // parsing, reporting or statistics.
                if (msg != null) {
                    ResponseMessage.VoteSubmitRes voteSubmitRes = SocketSupport.fixedValue(msg, ResponseMessage.VoteSubmitRes.class);
                    if (voteSubmitRes == null) {
                        return;
                    }
                    // Survey submissions stop here: nothing is reported and no reward view is
                    // shown.
                    if (VoteType.NO_RIGHT_SURVEY.equals(voteSubmitRes.type)) {
                        /*问卷*/
                        break;
                    }
                    if (VoteType.SIGNLE_RIGHT_FOUR_CHOICE.equals(voteSubmitRes.type) || VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE.equals(voteSubmitRes.type) || VoteType.MULTIPLE_CHOICE.equals(voteSubmitRes.type)) {
                        reportAnswer();
                    }
                    // reward_count becomes a primitive int. A count above zero hides the keyboard,
                    // shows the reward view and logs a statistics event with the live id and the
                    // localized right-answer string. A count of zero or less only shows the reward
                    // view.
                    int reward_count = CourseToolSupport.changeIntegerToInt(voteSubmitRes.reward_count);
                    CourseToolSupport.changeIntegerToInt(voteSubmitRes.pet_reward_count);
                    if (reward_count > 0) {
                        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
                        feature.showVoteScoreRewardView();
                        LiveStatisticsManager.onEventInfo("m_tPaX5lQp", "o_V1lP6mSx", LiveCourseGlxConfig.COURSE_DATA.liveId, currentContext().getResources().getString(R.string.liveroom_glx_vote_result_right));

                    } else {
                        feature.showVoteScoreRewardView();
                    }
                    break;
                }
                feature.showVoteScoreRewardView();
                break;
            case VOTE_STOP_BROADCAST:
                // The vote view is removed before parsing, so it closes even when the stop message
                // cannot be converted.
                feature.removeVoteView();

                ResponseMessage.VoteStopBroadcast voteStopBroadcast = SocketSupport.fixedValue(msg, ResponseMessage.VoteStopBroadcast.class);
                if (voteStopBroadcast == null) {
                    return;
                }
                List<ResponseMessage.VoteUserRank> voteUserRs = voteStopBroadcast.rank_list;
                VoteType type1 = voteStopBroadcast.type;
                // A survey stop ends once the view is removed: no answer stop, no reward view, no
                // ranking.
                if (VoteType.NO_RIGHT_SURVEY.equals(type1)) {
                    return;
                }
                if (VoteType.SIGNLE_RIGHT_FOUR_CHOICE.equals(type1) || VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE.equals(type1) || VoteType.MULTIPLE_CHOICE.equals(type1)) {
                    stopAnswerForBD();
                }
                // The reward view shows unless a true flag is stored in the shared preferences
                // under this question's id.
                if (!LiveCourseGlxConfig.SHARED_REFERENCES.getBoolean(voteStopBroadcast.question_id, false)) {
                    feature.showVoteScoreRewardView();
                }
                if (voteUserRs.size() > 0 && !VoteType.NO_RIGHT_CHOICE_MULTI.equals(type1) && !VoteType.NO_RIGHT_CHOICE.equals(type1)) {
                    /*有排行且不是无正确答案的选择题时，显示星标答题人*/
                    CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
                    feature.showStarOfAnswerView(voteUserRs);
                }
                break;
            case VOTE_NO_FINISH_P2P:
                // This message is converted as a VoteStartBroadcast. Its type is passed through
                // VoteType.fromValue before each comparison, unlike the other cases, which compare
                // the field directly.
                ResponseMessage.VoteStartBroadcast voteStartBroadcast1 = SocketSupport.fixedValue(msg, ResponseMessage.VoteStartBroadcast.class);
                if (voteStartBroadcast1 == null) {
                    return;
                }
                if (VoteType.SIGNLE_RIGHT_FOUR_CHOICE.equals(VoteType.fromValue(voteStartBroadcast1.type)) || VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE.equals(VoteType.fromValue(voteStartBroadcast1.type)) || VoteType.MULTIPLE_CHOICE.equals(VoteType.fromValue(voteStartBroadcast1.type))) {
                    // Answer-type votes start answering through startAnswerForSearch rather than
                    // startAnswerForBD used by the start broadcasts.
                    startAnswerForSearch(1);
                }
                // Surveys open the survey view and every other type opens the vote view; the
                // keyboard is hidden in both cases.
                if (VoteType.NO_RIGHT_SURVEY.equals(VoteType.fromValue(voteStartBroadcast1.type))) {
                    feature.showSurvyView(voteStartBroadcast1);
                } else {
                    feature.showVoteView(voteStartBroadcast1);
                }
                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
                break;
            default:
                break;
        }
    }


}
