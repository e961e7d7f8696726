/*
 * Contract of two no-argument hooks, start and onDestroy, that every presenter implements.
 */
package com.sybelio.middle.student.dubbing.core.interfaces;

public interface BasePresenter {

    void start();

    void onDestroy();
}
