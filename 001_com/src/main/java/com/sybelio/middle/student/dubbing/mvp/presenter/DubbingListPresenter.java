/*
 * Loads the dubbing practice list for a homework, or for an activity and section when a non-empty
 * actId was given, and hands it to the view. loadData records the current student and homework id
 * on the shared DubbingInfoManager and fetches through the model. DubbingListObserver then copies
 * fee info into the items, rewrites the status of the first unfinished item from locally stored
 * audio, and shows the list at that item. loadVideoMerge refetches the same list;
 * DubbingListMoreObserve refreshes it, then opens the result screen for the requested dubbing or
 * toasts its merge state. The view is always cast to Activity, and both observers ignore results
 * once onDestroy has nulled it or the activity is finishing.
 */
package com.sybelio.middle.student.dubbing.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.library.net.observer.CommonObserver;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.GetPracticeDubbingResult;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.core.bean.UserInfo;
import com.sybelio.middle.student.dubbing.manager.DubbingInfoManager;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingListContract;
import com.sybelio.middle.student.dubbing.mvp.model.DubbingListModel;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.List;

/**
 * 配音列表
 */
public class DubbingListPresenter implements DubbingListContract.Presenter {

    private DubbingListContract.View     mView;
    private DubbingListContract.Model    mModel;
    private DubbingInfoManager           dubbingInfoManager;

    /**
     * Fixed at construction as true whenever actId is non-empty, and it picks the activity
     * endpoint in both loads.
     */
    private final boolean                isActive;
    private final String actId;
    private final int    section;

    /**
     * Example: actId "" gives isActive false, so both loads use the homeworkId passed in and
     * ignore section.
     */
    public DubbingListPresenter(DubbingListContract.View view, String actId, int section) {
        mView = view;
        mModel = new DubbingListModel();
        dubbingInfoManager = DubbingInfoManager.getInstance();
        this.actId = actId;
        this.section = section;
        isActive = !TextUtils.isEmpty(actId);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(String homeworkId, boolean isPageLoad, boolean isDelayMove) {
        StudentStatisticsManager.onEventInfo("dubbing", "list", "加载数据", "homeworkId:" + homeworkId);
        // A delayed move skips the full-screen loading view, and the same flag is passed on to
        // showView.
        if (!isDelayMove) {
            mView.showLoadingView();
        }
        if (isPageLoad) {
            SensorUtil.onlineEn_Dubbing_pageLoad_stu("列表页", actId);
        }
        // The user comes from shared preferences; when parsing yields null, the current sid and
        // student name stay as they were.
        UserInfo userInfo = queryLocalUserItem();
        if (userInfo != null) {
            dubbingInfoManager.setCurrentSid(userInfo.getUser_id() + "");
            dubbingInfoManager.setCurrentStuName(userInfo.getReal_name());
        }

        if (isActive) {
            // In activity mode the manager's homework id is actId followed by section, e.g. "a1"
            // and 3 give "a13".
            dubbingInfoManager.setHomeworkId(actId + section);
            mModel.getPracticeDubbingsByActive(actId, section)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new DubbingListObserver(homeworkId, isDelayMove));
        } else {
            dubbingInfoManager.setHomeworkId(homeworkId);
            mModel.getPracticeDubbings(homeworkId)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new DubbingListObserver(homeworkId, isDelayMove));
        }
    }


    /**
     * Refetches the whole list rather than one item, because the merge state is read from the list
     * entry whose id is dubbingId.
     */
    @Override
    public void loadVideoMerge(String homeworkId, String dubbingId) {
        StudentStatisticsManager.onEventInfo("dubbing", "list", "获取合成的视频", "homeworkId:" + homeworkId, "dubbingId:" + dubbingId);

        mView.showLoadingDialog();

        if (isActive) {
            mModel.getPracticeDubbingsByActive(actId, section)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new DubbingListMoreObserve(dubbingId));
        } else {
            mModel.getPracticeDubbings(homeworkId)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new DubbingListMoreObserve(dubbingId));
        }
    }

    /**
     * Later callbacks see the null view and return; the model and manager are nulled too, so loads
     * are only valid before this call.
     */
    @Override
    public void onDestroy() {
        mView = null;
        mModel = null;
        dubbingInfoManager = null;
    }

    /**
     * Handles loadData results; keeps homeworkId and isDelayMove so they reach the error and list
     * views.
     */
    private class DubbingListObserver extends CommonObserver<ResultData<GetPracticeDubbingResult>> {

        private String  homeworkId;
        private boolean isDelayMove;

        public DubbingListObserver(String homeworkId, boolean isDelayMove) {
            this.homeworkId = homeworkId;
            this.isDelayMove = isDelayMove;
        }

        @Override
        protected void onError(String message) {
            // Error type 3 carries the server message and the homeworkId; the failure is logged
            // even when the screen is gone.
            if (mView != null && !((Activity) mView).isFinishing()) {
                mView.showErrorView(3, message, homeworkId);
            }
            StudentStatisticsManager.onEventInfo("dubbing", "list", "加载数据失败", TextUtils.isEmpty(message) ? "" : message);
        }

        @Override
        protected void onSuccess(ResultData<GetPracticeDubbingResult> resultData) {
            if (mView == null || ((Activity) mView).isFinishing()) {
                return;
            }

            // A null result returns without changing the view.
            if (null == resultData) {
                return;
            }
            StudentStatisticsManager.onEventInfo("dubbing", "list", "加载数据完成", resultData == null ? "" : resultData.toString());
            if (resultData != null && resultData.data != null) {
                List<DubbingInfo> list = resultData.data.list;
                // A missing or empty list shows error type 2 instead of an empty list.
                if (null == list || list.isEmpty()) {
                    mView.showErrorView(2, "", homeworkId);
                } else {
                    // Fee info is filled in before the statuses are rewritten, and the list is
                    // shown before the loading view is dismissed.
                    makeData(resultData.data);
                    int position = changeStatusAndFindIndex(list);
                    mView.showView(list, position, isDelayMove);
                    mView.dismissLoadingView();
                }
            } else {
                mView.showErrorView(2, "", homeworkId);
            }
        }

    }

    /**
     * Handles loadVideoMerge results for the one dubbing the user tapped.
     */
    private class DubbingListMoreObserve extends CommonObserver<ResultData<GetPracticeDubbingResult>> {

        private String dubbingId;

        public DubbingListMoreObserve(String dubbingId) {
            this.dubbingId = dubbingId;
        }

        @Override
        protected void onError(String message) {
            if (mView == null || ((Activity) mView).isFinishing()) {
                return;
            }

            // A request failure is reported with the still-merging toast, not as a merge failure.
            mView.dismissLoadingDialog();
            mView.showToast(R.string.dubbing_merge_ing);
            StudentStatisticsManager.onEventInfo("dubbing", "list", "获取合成的视频失败", TextUtils.isEmpty(message) ? "" : message);
        }

        @Override
        protected void onSuccess(ResultData<GetPracticeDubbingResult> resultData) {

            if (mView == null || ((Activity) mView).isFinishing()) {
                return;
            }
            StudentStatisticsManager.onEventInfo("dubbing", "list", "获取合成的视频成功", resultData == null ? "" : resultData.toString());
            if (resultData != null && resultData.data != null) {
                List<DubbingInfo> list = resultData.data.list;
                if (null != list && !list.isEmpty()) {
                    makeData(resultData.data);
                    // The returned index is unused; the call is kept so the refreshed list gets
                    // the same status rewrite as loadData.
                    changeStatusAndFindIndex(list);
                    mView.refreshData(list);
                    // Only the first item whose id matches is acted on; with no match nothing
                    // opens, and the dialog is still dismissed below.
                    for (DubbingInfo info : list) {
                        if (TextUtils.equals(dubbingId, info.id)) {
                            // mergeStatus: 1 = merged, 2 = merge failed, otherwise still merging
                            if (info.video.mergeStatus == 1 && !TextUtils.isEmpty(info.video.videoMergedUrl)) {
                                // The result screen needs mergeStatus 1 and a non-empty merged
                                // URL; status 1 with an empty URL falls through to the
                                // still-merging toast.
                                new OpenAssist().openDubbingResultActivity((Activity) mView, info, actId, section);
                            } else if (info.video.mergeStatus == 2) {
                                mView.showToast(R.string.dubbing_merge_fail);
                            } else {
                                mView.showToast(R.string.dubbing_merge_ing);
                            }
                            break;
                        }
                    }
                }
            }
            // Reached on every path except the early return, including a null result or an empty
            // list.
            mView.dismissLoadingDialog();

        }

    }

    /**
     * Runs only for paid self-study results and gives every item the same FeeInfo reference and
     * isFeeSelfStudy true; otherwise the items are untouched.
     */
    private void makeData(GetPracticeDubbingResult data) {
        boolean isFeeSelfStudy = data.isFeeSelfStudy;
        if (!isFeeSelfStudy) {
            return;
        }
        DubbingInfo.FeeInfo feeInfo = data.feeInfo;
        List<DubbingInfo> list = data.list;
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                DubbingInfo dubbingInfo = list.get(i);
                dubbingInfo.feeInfo = feeInfo;
                dubbingInfo.isFeeSelfStudy = true;
            }
        }
    }

    /**
     * Returns the index of the first item whose status is not 2 and rewrites only that item's
     * status. Example: statuses [2, 2, -1, 1] give index 2, and item 2 becomes 1 if stored audio
     * exists for its id, or -1 if not. If all items are finished, the last index is returned (size
     * 4 gives 3), and an empty list gives 0.
     */
    private int changeStatusAndFindIndex(List<DubbingInfo> list) {
        if (null == list || list.isEmpty()) {
            return 0;
        }
        // The stored homework info is read once and passed to the lookup.
        String result = dubbingInfoManager.getHomeworkInfo();
        int position = list.size() - 1;
        for (int i = 0; i < list.size(); i++) {
            DubbingInfo dubbingInfo = list.get(i);
            int status = dubbingInfo.status;
            // status: 2 = finished, 1 = started but unfinished, -1 = not started
            if (status == 2) {
                continue;
            } else {
                String audioUrl = dubbingInfoManager.getHomeworkByDubbingId(dubbingInfo.id, result);
                if (TextUtils.isEmpty(audioUrl)) {
                    dubbingInfo.status = -1;
                } else {
                    dubbingInfo.status = 1;
                }
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Two-step lookup: first the logged-in user id, then the JSON stored under "user_info_" plus
     * that id, e.g. id "42" reads "user_info_42".
     */
    private UserInfo queryLocalUserItem() {
        String userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        String userJson = SharedPreferencesManager.getString("shared_preferences_set", "user_info_" + userId, "");
        return GsonUtils.getGsson().fromJson(userJson, UserInfo.class);
    }
}
