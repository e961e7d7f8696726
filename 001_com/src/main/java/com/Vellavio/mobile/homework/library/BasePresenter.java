/*
 * Lifecycle contract for presenters: start begins their work and onDestroy releases it.
 */
package com.Vellavio.mobile.homework.library;

public interface BasePresenter {
    void start();

    void onDestroy();
}
