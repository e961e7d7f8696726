/*
 * Forwards knowledge-point and error-question ranking queries to the NetService singleton, and
 * reads the locally stored all-knowledge-point data from the StorageService singleton. Results and
 * failures reach the caller through the SszAction callbacks it passes in. getLocalAllCondition and
 * loadNetAllCondition wrap those callbacks so that a null one is skipped rather than invoked. The
 * other methods hand them over unchanged. The class keeps no data besides its shared instance, so
 * its methods can be called in any order.
 */
package com.galvevio.student.manager;

import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetStudentCurrentInfoBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.storage.StorageService;

public class ConditionManager {
    private static ConditionManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ConditionManager getInstance() {
        if (instance == null) {
            instance = new ConditionManager();
        }
        return instance;
    }

    //获取指定知识点数据
    public void getChildCondition(String conditionId,
                                  SszAction1<MasteryBean> successAction,
                                  SszAction0 errorAction) {
        // The callbacks go to NetService as given, with no null check here, unlike
        // getLocalAllCondition and loadNetAllCondition.
        NetService.getsInstance().getChildCondition(conditionId, successAction, errorAction);
    }

    //获取错题详情
    public void getFollowUpRankingDetail(String id,
                                         SszAction1<GetFollowUpRankingDetailBean.DataBean> successAction,
                                         SszAction0 errorAction) {
        NetService.getsInstance().getFollowUpRankingDetail(id, successAction, errorAction);
    }

    //获取错题汇总
    public void getFollowUpRankingSummary(String id,
                                          SszAction1<GetFollowUpRankingSummaryBean.DataBean> successAction,
                                          SszAction0 errorAction) {
        NetService.getsInstance().getFollowUpRankingSummary(id, successAction, errorAction);
    }

    //获取本地总的知识点数据
    public void getLocalAllCondition(final String conditionID,
                                     final SszAction1<GetAllMasteryBean.AllMasteryBean> successAction) {
        // Wraps successAction so that StorageService always receives a non-null callback, and a
        // null successAction simply drops the result.
        SszAction1<GetAllMasteryBean.AllMasteryBean> action = new SszAction1<GetAllMasteryBean.AllMasteryBean>() {
            @Override
            public void call(final GetAllMasteryBean.AllMasteryBean mData) {
                if (successAction != null) {
                    successAction.call(mData);
                }
            }
        };

        // conditionID chooses which stored data set is read, and the result comes back through the
        // wrapper above.
        StorageService.getsInstance().getAllConditionBean(conditionID, action);
    }

    //获取学生当前信息
    public void getStudentCurrentInfo(SszAction1<GetStudentCurrentInfoBean.StudentCurrentInfoBean> successAction,
                                      SszAction0 errorAction) {
        NetService.getsInstance().getStudentCurrentInfo(successAction, errorAction);
    }

    /**
     * 获取远程总的知识点数据
     */
    public void loadNetAllCondition(String conditionID,
                                    final SszAction1<GetAllMasteryBean.AllMasteryBean> successAction,
                                    final SszAction1<Boolean> resultAction) {
        // Same null-guarding wrapper as in getLocalAllCondition, here for the network result.
        SszAction1<GetAllMasteryBean.AllMasteryBean> action = new SszAction1<GetAllMasteryBean.AllMasteryBean>() {
            @Override
            public void call(final GetAllMasteryBean.AllMasteryBean mData) {
                if (successAction != null) {
                    successAction.call(mData);
                }
            }
        };

        // Forwards the Boolean outcome that NetService reports to resultAction, skipping it when
        // resultAction is null.
        SszAction1<Boolean> cancelAction = new SszAction1<Boolean>() {
            @Override
            public void call(final Boolean isSuccess) {
                if (resultAction != null) {
                    resultAction.call(isSuccess);
                }
            }
        };

        // Passes both wrappers, so NetService never sees the caller's possibly null callbacks
        // directly.
        NetService.getsInstance().getAllMastery(conditionID, action, cancelAction);
    }
}
