/*
 * Turns a vote-rank socket reply into a ranked list of entries plus a separate entry for the
 * current user, and sends the query that produces that reply. requestRankList only sends the
 * query. The reply arrives later and is fed into setAnswerRankList, which rebuilds rankBeenList
 * and selfItem in place, so getRankList and getSelfRankBean return the result of the latest reply.
 * Ranks are dense: equal counts share a rank, and the next lower count gets that rank plus one.
 */
package com.sybelio.library.liveroom.glx.feature.rank.model;

import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.interaction.LiveRankItemInfo;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpenClassRankModel {

    /**
     * Entry shown for the current user. It is replaced on every reply, first by an entry built
     * from self_score and then, if found, by the user's own entry in the list.
     */
    LiveRankItemInfo selfItem;
    /**
     * The same list object is returned by getRankList and cleared on each reply, so a caller
     * holding it sees the new contents.
     */
    List<LiveRankItemInfo> rankBeenList = new ArrayList<>();
    List<LiveRankItemInfo> tmpRankList = new ArrayList<>();

    public List<LiveRankItemInfo> getRankList() {
        return rankBeenList;
    }
    public LiveRankItemInfo getSelfRankBean() {
        return selfItem;
    }

    /**
     * 获得排名列表的方法
     */
    public void requestRankList(int rankType) {
        // 开课默认是1
        int rankClassType = LiveCourseGlxConfig.SHARED_REFERENCES.getInt("rank_class_type", 1);
        // Sends only the query, with the class type read from shared preferences and defaulting to
        // 1; the ranking comes back asynchronously as a socket reply, not as a return value.
        LiveSocketManager.INSTANCE.queryVoteRank(rankClassType);
    }

    /**
     * Expects non-null rankData whose user_list and self_score are both non-null.
     */
    public void setAnswerRankList(ResponseMessage.VoteRank rankData){
        rankBeenList.clear();
        LiveRankItemInfo selfRankBean;
        List<ResponseMessage.UserRank> userDataList = rankData.user_list;
        ResponseMessage.SelfScore self_score  = rankData.self_score;

        // Built from self_score first so the user still has avatar, count and a rank even when
        // absent from the list.
        selfRankBean = new LiveRankItemInfo();
        selfItem = selfRankBean;
        selfRankBean.mAvatarUrl = self_score.avatar_url;
        selfRankBean.mDecorateUrl = LiveCourseGlxConfig.COURSE_DATA.adornmentUrl;
        selfRankBean.mCount = CourseToolSupport.changeIntegerToInt(self_score.count);
        selfRankBean.mNickName = self_score.nickname;
        selfRankBean.mUserId = self_score.user_id;

        LiveRankItemInfo preItem = null;
        int index =0;//用来判断是否有自己
        for (int i = 0; i < userDataList.size(); i++) {
            ResponseMessage.UserRank previewDataBean = userDataList.get(i);
            LiveRankItemInfo sectionAndRawRankBean = new LiveRankItemInfo();
            sectionAndRawRankBean.mAvatarUrl = previewDataBean.avatar_url;
            sectionAndRawRankBean.mDecorateUrl = previewDataBean.adornment_url;
            sectionAndRawRankBean.mCount = CourseToolSupport.changeIntegerToInt(previewDataBean.count);
            sectionAndRawRankBean.mNickName = previewDataBean.nickname;
            sectionAndRawRankBean.mUserId = previewDataBean.user_id;

            // Dense rank trace: counts 9, 9, 7 give ranks 1, 1, 2.
            if (preItem != null && preItem.mCount == sectionAndRawRankBean.mCount) {//排名是否要重复的判断
                sectionAndRawRankBean.mRank = preItem.mRank;
            } else {
                if (i == 0) {
                    sectionAndRawRankBean.mRank = 1;
                } else {
                    sectionAndRawRankBean.mRank = preItem.mRank + 1;
                }
            }
            //判断自己的排名
            if (sectionAndRawRankBean.mCount == CourseToolSupport.changeIntegerToInt(self_score.count)){
                selfItem.mRank =sectionAndRawRankBean.mRank;
            }
            //判断自己
            if (Utils.isStringEquals(previewDataBean.user_id, LiveCourseGlxConfig.COURSE_DATA.userId)) {
                selfItem = sectionAndRawRankBean;
                index =1;
            }

            rankBeenList.add(sectionAndRawRankBean);
            preItem = sectionAndRawRankBean;
        }

        //自己不在这个榜上
        if (index == 0){
            // A rank of 0 marks the user as not on the board.
            selfItem.mRank = 0;
        }

        // Reordering needs at least two entries.
        if (rankBeenList.size() < 2){
            return;
        }

        int flag = 0;
        int equbase = -1;
        int equstuNo = -2;

        // equbase ends as the first index whose count equals the user's, and equstuNo as the
        // user's own index, or -2 if the user is absent.
        for (int i = 0; i < rankBeenList.size(); i++) {
            LiveRankItemInfo rankBean = rankBeenList.get(i);
            if (rankBean.mCount == selfItem.mCount){
                if (flag == 0){
                    equbase = i;
                    flag =1;
                }
            }
            if (Utils.isStringEquals(rankBean.mUserId,LiveCourseGlxConfig.COURSE_DATA.userId)){
                equstuNo = i;
            }
        }
        //存在与自己分数相同的条目
        if(equbase != -1) {
            LiveRankItemInfo baseRank = new LiveRankItemInfo();
            LiveRankItemInfo stuRank = new LiveRankItemInfo();
            //交换位置
            if (baseRank.mCount < stuRank.mCount || equstuNo > equbase) {
                // When the user's entry sits after the first tied entry, the two swap places so
                // the user is listed first among equal counts; for example, ties at indices 2 to 4
                // with the user at 4 swap indices 2 and 4.
                Collections.swap( rankBeenList, equbase, equstuNo);
            }
        }
    }
}
