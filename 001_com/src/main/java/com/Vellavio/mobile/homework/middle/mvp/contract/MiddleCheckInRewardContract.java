/*
 * Declares the MVP pair for the check-in reward screen. The Presenter loads the reward status or
 * claims the reward for a check-in id, and the View shows loading, the reward data or a failure
 * state, or hides itself.
 */
package com.Vellavio.mobile.homework.middle.mvp.contract;

import com.Vellavio.mobile.homework.library.BasePresenter;
import com.Vellavio.mobile.homework.library.BaseView;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

public interface MiddleCheckInRewardContract {

    interface Presenter extends BasePresenter {
        void checkInRewardStatus();

        void checkInRewardOfTheCheckIn(String checkInId);
    }

    interface View extends BaseView<Presenter> {
        void starLoadingView();
        void hideLoadingView();
        /**
         * 展示签到领奖数据
         */
        void showSuccessView(MiddleCheckInRewardData middleCheckInRewardData,boolean isReceiveSuccess,String checkInId);

        /**
         * 签到领奖接口失败时的展示
         */
        void showFailuredView();

        void hideView();
    }
}
