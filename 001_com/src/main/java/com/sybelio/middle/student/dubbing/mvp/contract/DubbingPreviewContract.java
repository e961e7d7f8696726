/*
 * Declares the View and Presenter pair for the dubbing preview screen, coupled through
 * BaseView<Presenter>. The Presenter takes a DubbingInfo and drives the video, the video details
 * and the knowledge points through the View methods.
 */
package com.sybelio.middle.student.dubbing.mvp.contract;

import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.core.interfaces.BasePresenter;
import com.sybelio.middle.student.dubbing.core.interfaces.BaseView;

import java.util.List;

public class DubbingPreviewContract {

    public interface View extends BaseView<Presenter> {
        /**
         * 显示完整界面
         *
         * @param dubbingInfo 配音信息
         */
        void showView(DubbingInfo dubbingInfo);

        /**
         * 展示知识点
         */
        void showKnowledge(List<DubbingKnowledge> knowledges);

        /**
         * 影藏视频信息
         */
        void hideVideoInfo();

        /**
         * 展示视频
         *
         * @param playUrl
         * @param isBeginPlay
         */
        void showVideoView(String playUrl, boolean isBeginPlay);

        /**
         * 设置视频信息
         *
         * @param videoName    视频名称
         * @param videoSize    视频大小
         * @param thumbnailUri 封面图
         */
        void setVideoViewInfo(String videoName, int videoSize, String thumbnailUri);
        void showSDFullDialog();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 视频加载
         *
         * @param dubbingInfo
         */
        void loadData(DubbingInfo dubbingInfo);

        /**
         * Starts the video download and checks storage for a dubbing id; the signatures offer
         * showSDFullDialog as the View's way to report a full card.
         */
        void initDownVideo(String videoUrl);

        void checkSDCardStatus(String dubbingId);
    }
}
