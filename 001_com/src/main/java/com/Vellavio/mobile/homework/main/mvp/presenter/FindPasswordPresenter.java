/*
 * Drives the password-recovery screen by passing the phone number, message code and auth code to
 * FindPasswordModel and turning the model's callback into view updates. start shows the loading
 * view, and each outcome of the check hides it again. onDestroy drops both the view and the model,
 * and each callback checks the view for null first, so a reply that arrives after teardown changes
 * nothing on screen.
 */
package com.Vellavio.mobile.homework.main.mvp.presenter;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.main.mvp.contract.MiddleFindPasswordContract;
import com.Vellavio.mobile.homework.main.mvp.model.FindPasswordModel;

/**
 * @Description : 找回密码
 */
public class FindPasswordPresenter implements MiddleFindPasswordContract.Presenter {

    private FindPasswordModel model;
    private MiddleFindPasswordContract.View view;

    public FindPasswordPresenter(MiddleFindPasswordContract.View view) {
        this.view = view;
        model = new FindPasswordModel();
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void start() {
        if (view != null) {
            view.showLoadingView();
        }
    }

    @Override
    public void verifyValidityByMessageCode(String phone,
            String message,
            String authCode) {
        model.verifyValidityByMessageCode(phone, message, authCode, new MiddleApiResListener<String>() {
            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.hideLoadingView();
                    view.showToast(msg);
                }
            }

            @Override
            public void onSuccess(String tag) {
                // On success the server's text is toasted first, then the success view is shown,
                // and the loading view is hidden last.
                if (view != null) {
                    view.showToast(tag);
                    view.showSuccessView();
                    view.hideLoadingView();
                }
            }
        });
    }
}
