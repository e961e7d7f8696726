package com.sybelio.middle.student.dubbing.mvp.contract;

import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.GetPracticeDubbingResult;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.core.interfaces.BasePresenter;
import com.sybelio.middle.student.dubbing.core.interfaces.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP contract for the dubbing list. The same screen lists a homework (by homework id) or an
 * activity (by act id and section number).
 */
public class DubbingListContract {
    /**
     * showView does the first full render with the download interval and hasMore. refreshData
     * takes a later list.
     */
    public interface View extends BaseView<Presenter> {
        /**
         * 显示完整界面
         * @param dubbingInfos
         * @param downloadInterval
         * @param hasMore
         */
        void showView(List<DubbingInfo> dubbingInfos, int downloadInterval, boolean hasMore);

        /**
         * 显示加载提示
         */
        void showLoadingView();

        /**
         * 隐藏加载提示
         */
        void dismissLoadingView();

        /**
         * 显示错误view
         * @param type
         * @param title
         * @param btnText
         */
        void showErrorView(int type, String title, String btnText);

        /**
         * 刷新
         * @param dubbingInfos
         */
        void refreshData(List<DubbingInfo> dubbingInfos);

        /**
         * 显示加载提示
         */
        void showLoadingDialog();

        /**
         * 隐藏加载提示
         */
        void dismissLoadingDialog();
    }

    /**
     * Both requests return the same result type, so homework and activity lists can be handled
     * alike once loaded.
     */
    public interface Model {
        /**
         * 获取配音列表
         * @param homeworkId
         * @return
         */
        Observable<ResultData<GetPracticeDubbingResult>> getPracticeDubbings(String homeworkId);

        /**
         * 获取配音活动配音列表
         * @param actId
         * @return
         */
        Observable<ResultData<GetPracticeDubbingResult>> getPracticeDubbingsByActive(final String actId,final int actSubmitSectionNum);

    }

    /**
     * loadVideoMerge takes the homework id and the activity id separately, while loadData takes a
     * single id plus the isActive flag.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 请求Model加载数据
         * @param id
         * @param isActive
         * @param isLoadCache
         */
        void loadData(String id, boolean isActive, boolean isLoadCache);

        /**
         * 初始化视频合成
         * @param id 作业id
         * @param actId 活动id
         */
        void loadVideoMerge(String id,String actId);
    }
}
