/*
 * Measures the cache size off the UI thread and shows it on the clean-cache row. doInBackground
 * returns a byte count clamped at zero. onPostExecute passes that count through SafeAspectJ's
 * around advice to showCacheSize, which formats it in megabytes.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.AsyncTask;

import com.Vellavio.mobile.homework.library.util.ToolUtil;

import hugo.weaving.internal.SafeAspectJ;

import java.text.DecimalFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleSettingActivity$7 extends AsyncTask<Void, Void, Long> {
    final MiddleSettingActivity this$0;
    private static JoinPoint.StaticPart postExecutePoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$7(MiddleSettingActivity this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$7.class);
        postExecutePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPostExecute",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$7", "java.lang.Long", "result", "",
                "void"), 579);
    }

    @Override
    protected Long doInBackground(Void... params) {
        long cacheSize = ToolUtil.calculateCacheSize();
        if (cacheSize <= 0) {
            // Zero and negative sizes both become 0, so the row shows 0M rather than a negative
            // figure.
            cacheSize = 0;
        }
        return Long.valueOf(cacheSize);
    }

    @Override
    protected void onPostExecute(Long cacheSize) {
        try {
            JoinPoint joinPoint = Factory.makeJP(postExecutePoint, this, this, cacheSize);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$7$AjcClosure1(new Object[]{this, cacheSize, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, because onPostExecute declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * 显示缓存大小 切换到UI线程显示
     */
    static final void showCacheSize(MiddleSettingActivity$7 task, Long cacheSize, JoinPoint joinPoint) {
        // The #.## pattern keeps at most two decimals and drops trailing zeros. For example,
        // 1,572,864 / 1,048,576 = 1.5 gives 1.5M, and 5,000,000 bytes gives 4.77M.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        task.this$0.cleanCacheItem.setUserInfoText(decimalFormat.format(cacheSize.longValue() / 1048576.0d) + "M");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
