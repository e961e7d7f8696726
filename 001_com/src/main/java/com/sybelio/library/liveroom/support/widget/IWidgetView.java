package com.sybelio.library.liveroom.support.widget;

/**
 * A widget view that follows its host's start/stop and is released with onDestroy.
 */
public interface IWidgetView {

    void onStart();

    void onStop();

    void onDestroy();
}
