/*
 * Completes a successful rename once the success toast leaves the screen. commitSuccess attaches
 * this listener to the toast's view. Detaching routes through SafeAspectJ's around advice and
 * MiddleUpdateNameActivity$4$AjcClosure3 into onDetachAdvice. That method returns the name as the
 * activity result, updates the locally stored user record and a per-user preference flag, then
 * finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUpdateNameActivity$4 implements View.OnAttachStateChangeListener {
    private static JoinPoint.StaticPart onAttachJoinPoint = null;
    private static JoinPoint.StaticPart onDetachJoinPoint = null;
    final MiddleUpdateNameActivity activity;
    /**
     * This is the name that commitSuccess received; it goes back to the caller as the result
     * extra.
     */
    final String realName;

    static {
        initJoinPoints();
    }

    MiddleUpdateNameActivity$4(MiddleUpdateNameActivity activity, String realName) {
        this.activity = activity;
        this.realName = realName;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity$4.class);
        onAttachJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewAttachedToWindow", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$4", "android.view.View", "v", "", "void"), 199);
        onDetachJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewDetachedFromWindow", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$4", "android.view.View", "v", "", "void"), 203);
    }

    // Once the toast goes away, returns the new name and marks it as waiting for review.
    static final void onDetachAdvice(MiddleUpdateNameActivity$4 listener, View v, JoinPoint point) {
        Intent intent = new Intent();
        intent.putExtra("real_name", listener.realName);
        // The caller reads the new name from the real_name extra.
        listener.activity.setResult(Activity.RESULT_OK, intent);
        // The record is read again here rather than captured earlier. If no record is stored, only
        // the result and the finish take place.
        UserInfo info = UserInfoData.getInstance().queryLocalUserItem();
        if (info != null) {
            info.setRealNameCanEdit(false);
            info.setRealNameApplyStatus(1);
            // The key is the user id appended to an empty builder, so any id type becomes a
            // string. The value is the whole record as Gson JSON, which replaces any existing
            // entry.
            UserInfoData.getInstance().insertOrReplace(new StringBuilder().append(info.getUser_id()).append("").toString(), GsonUtils.getGsson().toJson(info));
            // The flag key is the fixed prefix followed by the user id. For example, id 42 gives
            // shared_preferences_show_update_name_top_hint42, so each user gets a separate flag.
            SharedPreferencesManager.putBoolean("shared_preferences_set", new StringBuilder().append("shared_preferences_show_update_name_top_hint").append(info.getUser_id()).toString(), true);
        }
        // The activity finishes even when no user record exists; the result is already set by this
        // point.
        listener.activity.finish();
    }

    // The bodies run as SafeAspectJ around-advice in onAttachAdvice and onDetachAdvice.
    @Override
    public void onViewAttachedToWindow(View v) {
        try {
            JoinPoint point = Factory.makeJP(onAttachJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what AjcClosure1.run reads: listener, view, join point.
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        try {
            JoinPoint point = Factory.makeJP(onDetachJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$4$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onAttachAdvice(MiddleUpdateNameActivity$4 listener, View v, JoinPoint point) {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
