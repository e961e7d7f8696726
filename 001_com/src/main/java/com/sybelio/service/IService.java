package com.sybelio.service;

import android.content.Context;

/**
 * A module service registered with {@link ServiceCenterManager}. Other modules reach it by its
 * name: openActivity opens one of its screens, revokeMethod runs one of its commands.
 */
public interface IService {
    void openActivity(Context context, PostMan postMan);

    void revokeMethod(PostMethodParams methodParams);
}
