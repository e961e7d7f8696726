/*
 * Callback the reward popup fires when its close button is tapped.
 */
package com.sybelio.library.liveroom.glx.feature.newreward;

/**
 * 点击关闭按钮的回调
 */
public interface NewRewardViewListener {

    void onCloseClick();
}
