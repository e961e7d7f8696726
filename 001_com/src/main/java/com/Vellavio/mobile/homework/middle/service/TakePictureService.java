/*
 * Routes a named open request to a screen. openActivity ignores a null postman or one without a
 * bundle. For the name middleGuideVideoPlayer it starts MiddleGuideMediaPlayerActivity with a
 * fixed video address in the video extra. getInstance returns one shared instance, created when
 * the class loads, and revokeMethod does nothing.
 */
package com.Vellavio.mobile.homework.middle.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.middle.activity.MiddleGuideMediaPlayerActivity;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class TakePictureService implements IService
{
    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static TakePictureService sInstance;
    public static final String WEBVIEW_TYPE = "webview";

    static
    {
        sInstance = new TakePictureService();
    }

    public static TakePictureService getInstance()
    {
        return sInstance;
    }

    @Override
    public void openActivity(Context context, PostMan postman)
    {
        if (postman == null || postman.bundle == null)
        {
            return;
        }
        String name=postman.name;
        if (name.equals("middleGuideVideoPlayer")) {
            Bundle data = postman.bundle;
            Intent intent=new Intent(context, MiddleGuideMediaPlayerActivity.class);
            intent.putExtra("video", "http://video.example/other/2019619/5d0a18b9b433271bf50527cf.mp4");
            context.startActivity(intent);
        }
    }

    @Override
    public void revokeMethod(PostMethodParams postmethodparams)
    {
    }
}
