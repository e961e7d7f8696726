/*
 * Every callback has an empty body, so a subclass that overrides none of them ignores all player
 * events.
 */
package com.sybelio.middle.student.dubbing.interfaces.imp;

import com.sybelio.middle.student.dubbing.interfaces.VideoListener;

/**
 * VideoListener 的空实现，页面只覆盖需要的回调
 */
public class MediaControllerListenerImpl implements VideoListener {

    @Override
    public void onClickPlay(int playStatus) {
    }

    @Override
    public void onFullScreen() {
    }

    @Override
    public void onNormalScreen() {
    }

    @Override
    public void onClickHintOperator(String operatorTxt) {
    }
}
