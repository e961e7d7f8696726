package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.sybelio.utils.Utils;

/**
 * 新手引导视频播放页（路由 video_newbie_guide，服务 middleGuideVideoPlayer）。
 * <p>
 * Plays the guide video with the common player. Extras: "video" (the video address, used when
 * key_video_url is not given) and "locking" (1 locks the seek bar so the guide cannot be skipped).
 */
public class MiddleGuideMediaPlayerActivity extends StudentMediaPlayerActivity {

    public static final String KEY_VIDEO = "video";
    public static final String KEY_LOCKING = "locking";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String video = intent.getStringExtra(KEY_VIDEO);
            if (!Utils.isStringEmpty(video) && Utils.isStringEmpty(intent.getStringExtra(KEY_VIDEO_URL))) {
                intent.putExtra(KEY_VIDEO_URL, video);
            }
            if (intent.hasExtra(KEY_LOCKING) && !intent.hasExtra(KEY_PLAT_SEEK_BAR)) {
                intent.putExtra(KEY_PLAT_SEEK_BAR, intent.getIntExtra(KEY_LOCKING, 0) != 1);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
