/*
 * Generic view contract: T is the presenter type it receives, and toasts can be shown by string
 * resource id or by text.
 */
package com.sybelio.middle.student.dubbing.core.interfaces;

import androidx.annotation.StringRes;

public interface BaseView<T> {

    void setPresenter(T presenter);
    void showToast(final @StringRes int stringId);
    void showToast(final String info);
}
