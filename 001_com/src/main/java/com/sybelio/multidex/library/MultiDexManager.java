/*
 * Decides at application start whether the secondary dex needs a blocking install, and if so
 * starts the loading screen and waits for it. install acts only outside a process whose name
 * contains ":multidex" and below Lollipop. It compares the "classes2.dex" SHA1-Digest in the APK
 * manifest with the digest kept in the shared SQLite key-value store. While they differ, it polls
 * for up to 20 seconds after launching the screen, which saves the new digest when its own install
 * finishes. Theme and layout ids are held in memory for the screen to read.
 */
package com.sybelio.multidex.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.sybelio.multidex.library.utils.MultiDataHelper;
import com.sybelio.multidex.library.utils.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * MultiDex管理
 *
 */
public class MultiDexManager {

    private int layoutId;
    private int themeId;

    private static MultiDexManager instance;
    public static final String LOG_TAG = "M_DEX";

    /**
     * Lazily created singleton with no locking; the theme and layout ids set on it live only in
     * this in-memory instance.
     */
    public static MultiDexManager getInstance() {
        if (instance == null) {
            instance = new MultiDexManager();
        }
        return instance;
    }

    public void install(Context context, Class<? extends AbstractLoadingDexActivity> clearlearLoadingDexActivityClass) {

        if (!isMultiDexProcess(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            //只有第二个dex的sha1改变时才需要等待
            if (isDexChanged(context)) {
                Log.e("eee","需要等待");
                waitForDexopt(context, clearlearLoadingDexActivityClass);
            }
            Log.e(LOG_TAG, "------attachBaseContext_MultiDex.install");
            // Runs after the wait or its timeout; when the digest is unchanged, MultiDex.install
            // happens directly in this process.
            MultiDex.install(context);
        }

    }

    private void waitForDexopt(Context context, Class<? extends AbstractLoadingDexActivity> clearlearLoadingDexActivityClass) {
        Log.e(LOG_TAG, "waitForDexopt----------begin");

        Intent intent = new Intent();
        // Explicit component in this package, carrying this process's pid so the screen can tell
        // when this process is gone.
        intent.setComponent(new ComponentName(context.getPackageName(), clearlearLoadingDexActivityClass.getName()));
        intent.putExtra(AbstractLoadingDexActivity.PARENT_PID_EXTRA, android.os.Process.myPid());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        long startWait = System.currentTimeMillis();
        long nowWait = 0L;

        // Rechecks every 100 ms; after 20000 ms of mismatch it returns without the end log, and
        // install still goes on to MultiDex.install.
        while (isDexChanged(context)) {
            try {
                nowWait = System.currentTimeMillis() - startWait;

                Log.e(LOG_TAG, "waitForDex ms:" + nowWait);
                Log.e("eee","循环等待");
                if (nowWait < 20000) {
                    Thread.sleep(100);
                } else {
                    // 等待超时
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.e(LOG_TAG, "waitForDexopt----------end");
    }

    /**
     * 判断是否为multidex进程
     *
     * @param context
     * @return
     */
    public boolean isMultiDexProcess(Context context) {
        String process = Utils.getCurrentProcessName(context);
        return !Utils.isEmpty(process) && process.contains(":multidex");
    }

    private boolean isDexChanged(Context context) {
        String sha1 = getSecondDexSha1(context);
        String old = getSavedDexSha1(context);
        // An empty or missing current digest counts as changed. Otherwise the stored value must
        // match exactly, and the "" stored before any first save never matches a real digest.
        return !Utils.isEmpty(sha1) ? !Utils.isEqual(sha1, old) : true;
    }

    private String getSecondDexSha1(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        try {
            // These are the per-entry attributes of the APK's JAR manifest, where classes2.dex
            // carries the Base64 digest written at signing. A missing entry or a read error yields
            // "".
            Map e = (new JarFile(path)).getManifest().getEntries();
            if (e != null) {

                Attributes classDex = (Attributes) e.get("classes2.dex");
                Log.e(LOG_TAG, "get2thDexSHA1---------classDex2:" + classDex);
                if (classDex == null) {
                    return "";
                }

                Log.e(LOG_TAG, classDex.getValue("SHA1-Digest"));
                return classDex.getValue("SHA1-Digest");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    //设置资源layoutId
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    //设置资源themeId
    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return themeId;
    }


    public synchronized void saveDexSha1(Context context) {
        String code = getSecondDexSha1(context);
        MultiDataHelper.getInstance(context).saveValue(MultiConfig.SHARE_MULTI_DEX_KEY, code);
    }

    public synchronized boolean isAllowExit(Context context) {
        // The store returns "" for an absent key, so the flag reads as false until "true" is
        // saved.
        return MultiDataHelper.getInstance(context).getValue(MultiConfig.IS_ALLOW_EXIT_KEY).equals("true") ? true : false;
    }

    public synchronized void setAllowExit(Context context, String isAllowExit) {
        MultiDataHelper.getInstance(context).saveValue(MultiConfig.IS_ALLOW_EXIT_KEY, isAllowExit);
    }


    public synchronized String getSavedDexSha1(Context context) {
        return MultiDataHelper.getInstance(context).getValue(MultiConfig.SHARE_MULTI_DEX_KEY);
    }


}
