/*
 * Acts as Tinker's application lifecycle delegate, and each overridden callback only writes a
 * debug line under the hotfix tag and does nothing else. The constructor hands every argument
 * unchanged to ApplicationLike, and none of the overrides calls its super method.
 */
package tinker.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.tencent.tinker.loader.app.ApplicationLike;

public class SszDefaultApplicationLike extends ApplicationLike {
    /**
     * Instance field, not static, used as the log tag by every callback.
     */
    private final String HOTFIX_TAG = "hotfix";

    public SszDefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                     long applicationStartElapsedTime, long applicationStartMillisTime,
                                     Intent tinkerResultIntent) {
        // Passes all six arguments straight to ApplicationLike; this class keeps none of them
        // itself.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        Log.d(HOTFIX_TAG, "onCreate");
    }

    @Override
    public void onLowMemory() {
        Log.d(HOTFIX_TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(HOTFIX_TAG, "onTrimMemory level:" + level);
    }

    @Override
    public void onTerminate() {
        Log.d(HOTFIX_TAG, "onTerminate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Builds the message with newConfig.toString(), so the logged text is the full
        // configuration description.
        Log.d(HOTFIX_TAG, "onConfigurationChanged:" + newConfig.toString());
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Logs only a fixed message; the base context is not used.
        Log.d(HOTFIX_TAG, "onBaseContextAttached:");
    }
}
