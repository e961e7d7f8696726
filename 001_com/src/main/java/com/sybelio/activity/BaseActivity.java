/*
 * Base activity that reports each lifecycle step to the shared ActivityManager, so the activity
 * list, top activity and foreground flag stay current. It also gives every subclass a logger named
 * after its concrete class.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.OrientationFix;

public class BaseActivity extends Activity {
    private static ActivityManager activityManager = ActivityManager.getInstance();
    protected YrLogger         logger;

    @Override
    public void finish() {
        // Both finish and onDestroy remove this activity; removing an entry that is already gone
        // leaves the list unchanged, so the second call is harmless.
        activityManager.onFinishOrDestroy(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back press calls finish() directly rather than super.onBackPressed(), unless a subclass
        // returns true here to swallow it.
        if (shouldInterceptBack()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationFix.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        activityManager.onCreate(this);
        logger = new YrLogger(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        activityManager.onFinishOrDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        activityManager.onPause(this);
        // The pause is reported before super.onPause, and page timing ends here.
        LogHandlerManager.onPageTimeEnd();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.onStop(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // A requested orientation is dropped when OrientationFix flags this activity as
        // translucent or floating.
        if (!OrientationFix.isFixTranslucentOrFloatingActivity(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    protected boolean shouldInterceptBack() {
        return false;
    }
}
