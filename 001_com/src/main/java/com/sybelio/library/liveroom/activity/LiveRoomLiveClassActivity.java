/*
 * Opens the live class screen with course login data loaded by the activity itself. It sets
 * loadWithSelf and loginCourseData before super.onCreate so they are in place when the base
 * creation runs.
 */
package com.sybelio.library.liveroom.activity;

import android.os.Bundle;

import com.sybelio.library.liveroom.glx.activity.LiveOpenClassActivity;
import com.sybelio.library.liveroom.support.LoginCourseDataLoader;

public class LiveRoomLiveClassActivity extends LiveOpenClassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadWithSelf = true;
        loginCourseData = LoginCourseDataLoader.INSTANCE.loadData(this);
        super.onCreate(savedInstanceState);
    }
}
