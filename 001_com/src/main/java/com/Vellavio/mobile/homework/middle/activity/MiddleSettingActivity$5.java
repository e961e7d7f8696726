/*
 * Clears the cache in the background and reports the outcome. doInBackground runs
 * ToolUtil.clearCache off the UI thread and encodes the outcome as 0 or -1. onPostExecute runs on
 * the UI thread and passes the result through SafeAspectJ's around advice to handlePostExecute.
 * handlePostExecute closes the loading dialog the task was given and shows a toast.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleSettingActivity$5 extends AsyncTask<Void, Void, Long> {
    final MiddleSettingActivity this$0;
    /**
     * The loading dialog that clearCache showed before starting this task; dismissing it is this
     * task's job.
     */
    final Dialog val$loadingDialog;
    private static JoinPoint.StaticPart postExecutePoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$5(MiddleSettingActivity this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$loadingDialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$5.class);
        postExecutePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPostExecute",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$5", "java.lang.Long", "result", "",
                "void"), 483);
    }

    @Override
    protected Long doInBackground(Void... params) {
        try {
            boolean cleanResult = ToolUtil.clearCache();
            if (cleanResult) {
                // 0 means success, and -1 means clearCache returned false or threw;
                // handlePostExecute only tests for -1 and null.
                return Long.valueOf(0);
            }
            return Long.valueOf(-1);
        } catch (Exception e) {
            return Long.valueOf(-1);
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        try {
            JoinPoint joinPoint = Factory.makeJP(postExecutePoint, this, this, result);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$5$AjcClosure1(new Object[]{this, result, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, because onPostExecute declares none.
            throw rethrow(throwable);
        }
    }
    static final void handlePostExecute(MiddleSettingActivity$5 task, Long result, JoinPoint joinPoint) {
        // Dismissed first, so the loading dialog closes on success and on failure alike.
        task.val$loadingDialog.dismiss();
        if (result == null || result.longValue() == -1) {
            YQZYToast.getCustomToast("清空缓存失败，请重试！").show();
        } else {
            // On success the cache row is set straight to 0M instead of measuring the size again.
            task.this$0.cleanCacheItem.setUserInfoText("0M");
            YQZYToast.getCustomToast("清空缓存完成").show();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
