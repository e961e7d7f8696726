/*
 * Declares the presenter, model and view roles for changing the user's name. The Presenter's
 * commit hands the name to the Model together with a YQZYApiListener, and the View reports
 * loading, success with the name, or an error message.
 */
package com.Vellavio.mobile.homework.middle.mvp.contract;

import com.Vellavio.mobile.homework.library.BasePresenter;
import com.Vellavio.mobile.homework.library.BaseView;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;

public interface MiddleModifyNameContract {
    interface Presenter extends BasePresenter {

        void commit(String name);
    }

    interface Model{

        void commit(String param,YQZYApiListener yqzyApiListener);
    }
    interface View extends BaseView<Presenter> {

        void showLoadingDialog();
        void dismissDialog();
        void commitSuccess(String name);

        void showCommitError(String error);
    }
}
