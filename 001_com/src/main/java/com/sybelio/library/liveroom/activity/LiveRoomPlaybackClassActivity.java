/*
 * Opens the playback class screen with course login data it loads itself. It sets loadWithSelf and
 * loginCourseData before super.onCreate so both are ready when the base activity's creation runs.
 */
package com.sybelio.library.liveroom.activity;

import android.os.Bundle;

import com.sybelio.library.liveroom.glx.activity.PlaybackOpenClassActivity;
import com.sybelio.library.liveroom.support.LoginCourseDataLoader;

public class LiveRoomPlaybackClassActivity extends PlaybackOpenClassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadWithSelf = true;
        loginCourseData = LoginCourseDataLoader.INSTANCE.loadData(this);
        super.onCreate(savedInstanceState);
    }

}
