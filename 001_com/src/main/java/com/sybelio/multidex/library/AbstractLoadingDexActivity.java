/*
 * Shows a loading screen while a background task installs the secondary dex files and stores the
 * second dex digest, then waits for the launching process before ending its own process.
 * Subclasses supply the theme and layout. The parent pid arrives as an intent extra and is read by
 * the task's polling loop. MultiDexManager's shared store carries the digest and the allow-exit
 * flag between the two sides.
 */
package com.sybelio.multidex.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import java.util.List;

/**
 * 用于异步加载dex，在加载的过程中显示
 *
 */
public abstract class AbstractLoadingDexActivity extends Activity {

    /**
     * Pid of the launching process; MultiDexManager.waitForDexopt fills it with its own pid.
     */
    public static final String PARENT_PID_EXTRA = "parent_pid";

    /**
     * 父进程ID
     */
    private int parentPid = -1;

    /**
     * 获取主题
     *
     * @return
     */
    protected abstract int getThemeId();

    /**
     * 获取布局
     *
     * @return
     */
    protected abstract int getLayoutId();


    private ActivityManager activityManager;

    /**
     *
     * start and pass in parent's pid when use a new activities schedule, if
     * not, it will start the app by mistake
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Non-positive ids keep the declared theme; setTheme must run before super.onCreate to
        // take effect.
        if (getThemeId() > 0) {
            setTheme(getThemeId());
        }
        super.onCreate(savedInstanceState);

        parentPid = getIntent().getIntExtra(PARENT_PID_EXTRA, -1);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        setContentView(getLayoutId());

        // 避免Activity动画效果
        overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);

        new LoadDexTask().execute();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // must set it here
        parentPid = intent.getIntExtra(PARENT_PID_EXTRA, -1);
        super.onNewIntent(intent);
    }

    class LoadDexTask extends AsyncTask<Void, Void, Object> {

        protected void onPreExecute() {
            // Reset first so that a "true" left from an earlier run cannot end the wait loop at
            // once.
            MultiDexManager.getInstance().setAllowExit(getApplicationContext(), "false");
        }

        ;

        @Override
        protected Object doInBackground(Void... params) {

            try {
                MultiDex.install(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the digest is saved even if the install throws; the waiting parent
                // polls for exactly this saved value.
                MultiDexManager.getInstance().saveDexSha1(getApplication());
            }

            // Polls every 100 ms until some caller stores "true" or no running process has
            // parentPid, e.g. -1 when no extra was passed.
            while (!MultiDexManager.getInstance().isAllowExit(getApplicationContext())) {
                try {
                    boolean stopLoop = true;
                    List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
                    for (RunningAppProcessInfo procInfo : procList) {
                        if (procInfo.pid == parentPid) {
                            stopLoop = false;
                            break;
                        }
                    }
                    if (stopLoop) {
                        break;
                    }

                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        ;


        protected void onPostExecute(Object result) {

            // 避免Activity动画效果
            overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);
            finish();

            // 避免Activity动画效果
            overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);

            // Ends the whole process, not just the activity, after finish removes the screen.
            System.exit(0);
        }

        ;

    }


}
