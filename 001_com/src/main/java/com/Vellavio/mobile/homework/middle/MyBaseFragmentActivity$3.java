/*
 * Handles the confirm button of the privacy-agreement dialog. onClick goes through the around
 * advice into dismissProtocolDialog. That method closes the dialog, records as accepted the server
 * version the listener was built with, re-enables the update check and continues with
 * onAgreePrivacyProtocol.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$3 implements DialogFactory.DialogOnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$3.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$3",
                "", "", "", "void"), 308);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final static void dismissProtocolDialog(MyBaseFragmentActivity$3 self, JoinPoint joinPoint) {
        // The version is saved only when a dialog exists; with no dialog nothing is recorded, so a
        // later check still sees the server version as newer. The flag reset and the agreement
        // call run in both cases.
        if (self.activity.privacyProtocolDialog != null) {
            self.activity.privacyProtocolDialog.dismiss();
            SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_service_protect_dialog_update", self.timestamp);
        }
        self.activity.isShowUpdateDialog = true;
        self.activity.onAgreePrivacyProtocol();
    }

    final MyBaseFragmentActivity activity;
    /**
     * Server version captured when the dialog was created. showPrivacyProtocolDialog builds the
     * dialog only while none exists, so this listener and its timestamp are kept across later
     * calls.
     */
    final long timestamp;

    MyBaseFragmentActivity$3(MyBaseFragmentActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
