/*
 * Declares the view and presenter pair for middle-school password recovery: the presenter checks a
 * message code, and the view shows loading and success states.
 */
package com.Vellavio.mobile.homework.main.mvp.contract;

import com.Vellavio.mobile.homework.library.BasePresenter;
import com.Vellavio.mobile.homework.library.BaseView;

/**
 * 中学生找回密码
 */

public interface MiddleFindPasswordContract {


    interface View extends BaseView<Presenter> {
        void showSuccessView();

        void hideLoadingView();

        void showLoadingView();
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes account, verifyCode and userId as strings.
         */
        void verifyValidityByMessageCode(String account, String verifyCode, String userId);
    }
}
