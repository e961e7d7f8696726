/*
 * Declares the MVP pair for the dubbing answer screen. The screen implements View and is bound to
 * a Presenter through BaseView<Presenter>, and the Presenter implementation pushes loading, error,
 * video and merge state back through the View methods. Only signatures are given, so call order
 * and threading are left to the implementations.
 */
package com.sybelio.middle.student.dubbing.mvp.contract;

import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.core.interfaces.BasePresenter;
import com.sybelio.middle.student.dubbing.core.interfaces.BaseView;

import java.util.List;

public class DubbingAnswerContract {
    public interface View extends BaseView<Presenter> {
        /**
         * 显示完整界面
         * @param dubbingInfo
         */
        void showView(DubbingInfo dubbingInfo);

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
         * @param cover
         */
        void showErrorView(int type, String title, String btnText, String cover);

        void showVideo();

        void showSDFullDialog();

        void dismissMergeLoadingDialog();

        void showCover(String url);

        void setLocalPath(String localPath);

        void mergeAudioFail(boolean isSentenceFail);
    }

    public interface Presenter extends BasePresenter {
        void loadData(DubbingInfo dubbingInfo);

        void initVideoDown(String url,String cover);

        /**
         * Takes audio paths, two integer lists and the sentences; the signature sets no rule on
         * how their lengths match, so callers and implementers must agree on it.
         */
        void mergeAudioToMp4(DubbingInfo dubbingInfo,List<String> audioList, List<Integer> startList,
                             List<Integer> endList, List<DubbingSentence> sentenceList, boolean hasCatch);

        void openDubbingComplete(boolean isComplete,String homeworkId,String actId,List<DubbingSentence> sentenceList,DubbingInfo dubbingInfo,boolean mergeStatus);

        void tryAgain(String dubbingId,String actId);
    }
}
