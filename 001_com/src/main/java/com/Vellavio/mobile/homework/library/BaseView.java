/*
 * View contract generic over its presenter type T: it receives the presenter through setPresenter
 * and shows toasts from a string resource or plain text.
 */
package com.Vellavio.mobile.homework.library;

import androidx.annotation.StringRes;

public interface BaseView <T>{

    void setPresenter(T presenter);

    /**
     * 显示吐司
     *
     * @param res
     */
    void showToast(@StringRes int res);

    /**
     * 显示吐司
     *
     * @param message
     */
    void showToast(String message);
}
