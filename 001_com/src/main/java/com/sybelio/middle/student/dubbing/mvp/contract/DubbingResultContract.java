package com.sybelio.middle.student.dubbing.mvp.contract;

import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.bean.DubbingShareLink;
import com.sybelio.middle.student.dubbing.bean.DubbingSubmitForActive;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.core.interfaces.BasePresenter;
import com.sybelio.middle.student.dubbing.core.interfaces.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP contract for the result screen, covering upload, submission, sharing and redo.
 */
public class DubbingResultContract {
    /**
     * There are two failure dialogs. uploadOrSubmitErrorDialogShow takes a button text and a url,
     * while submitErrorDialogShow takes no arguments.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 展示Views
         *
         * @param dubbingInfo
         */
        void showView(DubbingInfo dubbingInfo);

        /**
         * 分享操作
         *
         * @param titleInfo   标题和头像
         * @param contentInfo 内容详情
         * @param picContent  图片详情
         */
        void openShareOperator(String titleInfo, String contentInfo, String picContent);

        /**
         * 影藏视频信息
         */
        void hideVideoInfo();

        /**
         * 设置视频信息
         *
         * @param videoName    视频名称
         * @param videoSize    视频大小
         * @param thumbnailUri 封面图
         */
        void setVideoViewInfo(String videoName, int videoSize, String thumbnailUri);

        /**
         * 显示路径
         *
         * @param path
         */
        void showPath(String path);

        /**
         * 显示分数
         *
         * @param code
         */
        void showFraction(String code);

        /**
         * 展示知识点
         */
        void showKnowledge(List<DubbingKnowledge> knowledges);

        /**
         * 开始提交进度条
         */
        void showCommitLoadingDialog();

        /**
         * 取消 进度条
         */
        void dismissCommitLoadingDialog();

        /**
         * 上传和提交作业错误提示
         *
         * @param buttonText
         * @param url
         */
        void uploadOrSubmitErrorDialogShow(String buttonText, String url);

        /**
         * 提交作业 失败 显示
         */
        void submitErrorDialogShow( );

        /**
         * 活动提交作业 成功 需要返回名次，徽章信息
         *
         * @param url
         * @param status
         * @param integral
         */
        void refreshActiveUI(String url, int status, DubbingSubmitForActive.Integral integral);

        /**
         * 显示sdcard 不足对话框
         */
        void showSDFullDialog();
    }

    /**
     * Homework and activity submissions differ. commitDubbing returns an untyped payload.
     * commitDubbingForActive returns DubbingSubmitForActive, which refreshActiveUI uses for rank
     * and badge data.
     */
    public interface Model {
        /**
         * 上传音频
         *
         * @param path
         * @return
         */
        Observable<String> uploadFiles(String path);

        /**
         * 提交作业
         *
         * @param dubbingId
         * @param audioInfo
         * @return
         */
        Observable<ResultData<Object>> commitDubbing(String dubbingId, String audioInfo);

        /**
         * 提交作业
         *
         * @param actId
         * @param actSubmitSectionNunm
         * @param audioInfo
         * @return
         */
        Observable<ResultData<DubbingSubmitForActive>> commitDubbingForActive(String actId, int actSubmitSectionNunm, String audioInfo);

        /**
         * 获取分享链接
         *
         * @param groupId
         * @param dubbingId
         * @return
         */
        Observable<ResultData<DubbingShareLink>> getShareLink(String groupId, String dubbingId);

        /**
         * 重做
         *
         * @param dubbingId
         * @return
         */
        Observable<ResultData<Object>> redo(String dubbingId);
    }

    /**
     * commitData's isActive flag separates activity submissions from homework ones.
     * commitVideoHomework takes the repetition rank and params as strings.
     */
    public interface Presenter extends BasePresenter {
        /**
         * url 地址 检查SD卡 状态
         */
        void checkSDStatusDialog(String videoUrl);

        /**
         * 重做
         */
        void redo();

        /**
         * 上传 音频
         *
         * @param dubbingInfo
         * @param url
         * @param status
         */
        void uploadAudio(DubbingInfo dubbingInfo, String url, String status);

        /**
         * 初始化
         *
         * @param dubbingInfo
         * @param dubbingSuccess
         */
        void loadData(DubbingInfo dubbingInfo, boolean dubbingSuccess, boolean isLocalCache);

        /**
         * 请求服务器提交 成功Data
         *
         * @param dubbingInfo
         */
        void commitData(DubbingInfo dubbingInfo, boolean isActive, String uri);

        /**
         * 请求参数 提交作业
         *
         * @param dubbingId
         * @param dubbingSuccess 音频，视频 都上传成功
         */
        void commitVideoHomework(String dubbingId, boolean dubbingSuccess, String repetitionRank, String repetitionParams);

        /**
         * 删除本地缓存.本地变量 录制状态
         */
        void deleteLocalCache();

        /**
         * Share data comes from DubbingInfo and is shown through View.openShareOperator.
         */
        void shareDubbing(DubbingInfo dubbingInfo);

        /**
         * Takes the thumbnail url and checks storage for it, like checkSDStatusDialog does.
         */
        void initDownVideo(String swfThumbUrl);

    }
}
