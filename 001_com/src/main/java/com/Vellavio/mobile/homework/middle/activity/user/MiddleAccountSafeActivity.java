/*
 * Account-security settings screen. onCreate sets the layout, points the header back button and
 * three setting rows at this activity, and shows the stored user's mobile number on the phone row.
 * Every lifecycle and callback method, and also showPhoneNumber, builds a JoinPoint and a numbered
 * closure and hands them to SafeAspectJ's around advice. The real work lives in the matching *Body
 * method or in loadUserMobile. The phone row starts its flow for result with request code 0, and
 * onActivityResultBody then shows the returned number.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleDeleteAccountActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleSettingListItemView;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleAccountSafeActivity extends MyBaseActivity implements MiddleCommonHeaderView.OnClickBackListener,
        View.OnClickListener {
    private MiddleCommonHeaderView headerView;

    /**
     * These rows are assigned in initViews, and changePhoneNumberItem is later written by
     * loadUserMobile and onActivityResultBody, so both rely on initViews having run first.
     */
    private MiddleSettingListItemView changePhoneNumberItem;
    private MiddleSettingListItemView changePasswordItem;
    private MiddleSettingListItemView deleteAccountItem;

    /**
     * One static join point descriptor per advised method. All are filled once by initJoinPoints,
     * before any instance method can run.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart showPhoneNumberJoinPoint = null;

    private static JoinPoint.StaticPart onClickBackListenerJoinPoint = null;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static JoinPoint.StaticPart onActivityResultJoinPoint = null;

    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each descriptor below records the method's kind, modifiers, name, declaring class,
        // parameter types and names, and return type. Its parameter list must agree with the
        // arguments the matching wrapper passes to Factory.makeJP.
        Factory factory = new Factory("MiddleAccountSafeActivity.java", MiddleAccountSafeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
        showPhoneNumberJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showPhoneNumber", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "", "", "", "void"), 46);
        onClickBackListenerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "int", "type", "", "void"), 78);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "android.view.View", "view", "", "void"), 91);
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 115);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "", "", "", "void"), 128);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity", "", "", "", "void"), 135);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity is recorded as both the this object and the target, with
            // savedInstanceState as the single argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // The state order (activity, bundle, join point) is the order AjcClosure1.run reads by
            // index, so changing one means changing the other.
            MiddleAccountSafeActivity$AjcClosure1 closure = new MiddleAccountSafeActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice or the body, checked ones included, leaves unchanged
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    //初始化标题栏和设置项
    private void initViews() {
        // The lookups below rely on the layout set in onCreateBody; if they ran before it, they
        // would find no views.
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_account_safe_header);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // Back taps arrive at onClickBackListener with a type code.
        headerView.setOnClickBackListener(this);
        headerView.setCenterText(getString(R.string.middle_settings_account_safe_text));

        changePhoneNumberItem = (MiddleSettingListItemView) findViewById(R.id.middle_account_safe_change_phone_number);
        // All three rows share this activity's onClick, which tells them apart by view id.
        changePhoneNumberItem.setOnClickListener(this);

        changePasswordItem = (MiddleSettingListItemView) findViewById(R.id.middle_account_safe_change_password);
        changePasswordItem.setOnClickListener(this);

        deleteAccountItem = (MiddleSettingListItemView) findViewById(R.id.middle_account_delete);
        deleteAccountItem.setOnClickListener(this);
    }

    //显示本地用户的手机号
    private void showPhoneNumber() {
        try {
            // The join point carries no arguments. AjcClosure3 calls the static loadUserMobile and
            // passes the activity in explicitly.
            JoinPoint joinPoint = Factory.makeJP(showPhoneNumberJoinPoint, this, this);
            MiddleAccountSafeActivity$AjcClosure3 closure = new MiddleAccountSafeActivity$AjcClosure3(new Object[]{this, joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            // The int is boxed once for the join point and again for the closure state, where
            // AjcClosure5 unboxes it.
            JoinPoint joinPoint = Factory.makeJP(onClickBackListenerJoinPoint, this, this, Conversions.intObject(type));
            MiddleAccountSafeActivity$AjcClosure5 closure = new MiddleAccountSafeActivity$AjcClosure5(new Object[]{this, Conversions.intObject(type), joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            MiddleAccountSafeActivity$AjcClosure7 closure = new MiddleAccountSafeActivity$AjcClosure7(new Object[]{this, view, joinPoint});
            // Click tracking runs only after the advised call returns normally; if it throws, the
            // catch rethrows and the click is not tracked.
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The three arguments are passed as an array, in the same order as the parameter names
            // recorded for this descriptor.
            JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            // State slots 1 to 4 hold requestCode, resultCode, data and the join point, matching
            // the indices AjcClosure9 reads.
            MiddleAccountSafeActivity$AjcClosure9 closure = new MiddleAccountSafeActivity$AjcClosure9(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            // The advised body for resume only calls super.onResume, so all behaviour here comes
            // from the base class and the advice.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            MiddleAccountSafeActivity$AjcClosure11 closure = new MiddleAccountSafeActivity$AjcClosure11(new Object[]{this, joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            // As with resume, the pause body only calls super.onPause.
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            MiddleAccountSafeActivity$AjcClosure13 closure = new MiddleAccountSafeActivity$AjcClosure13(new Object[]{this, joinPoint});
            SafeAspectJ.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String fillReportTitle() {
        try {
            // Any exception gives an empty title, for example if this is called before initViews
            // has assigned headerView.
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    final void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // Order matters: the layout must exist before initViews looks up its views, and
        // showPhoneNumber writes into changePhoneNumberItem, which initViews assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_safe_layout);
        initViews();
        showPhoneNumber();
    }

    /**
     * Body of the showPhoneNumber join point; it is static, so the activity arrives as a
     * parameter. If UserInfoData has no instance or no local user is stored, the phone row keeps
     * its current text.
     */
    static final void loadUserMobile(MiddleAccountSafeActivity middleAccountSafeActivity, JoinPoint joinPoint) {
        UserInfo userInfo;
        UserInfoData instance = UserInfoData.getInstance();
        if (instance != null && (userInfo = instance.queryLocalUserItem()) != null) {
            middleAccountSafeActivity.changePhoneNumberItem.setUserInfoText(userInfo.getUser_mobile());
        }
    }

    final void onClickBackListenerBody(int type, JoinPoint joinPoint) {
        // Only type 0 closes the screen; any other type is ignored.
        if (type == 0) {
            finish();
        }
    }

    final void onClickBody(View view, JoinPoint joinPoint) {
        // The view id selects one of three flows; any other id does nothing.
        int id = view.getId();
        if (id == R.id.middle_account_safe_change_phone_number) {
            // Request code 0 is the one onActivityResultBody checks before showing a new number.
            startActivityForResult(new Intent(this, MiddleModifyPhoneNumberActivity.class), 0);
        } else if (id == R.id.middle_account_safe_change_password) {
            // The password change is started without a result, so nothing on this screen is
            // refreshed afterwards.
            startActivity(new Intent(this, MiddlePasswardMotifyActivity.class));
        } else if (id == R.id.middle_account_delete) {
            // A null user record takes the same path as an empty cancellation URL.
            UserInfo userInfoItem = UserInfoData.getInstance().getUserInfoItem();
            //如果url为空则打开MiddleDeleteAccountActivity，否则用网页打开url
            if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getCancellation_account_url())) {
                startActivity(new Intent(this, MiddleDeleteAccountActivity.class));
            } else {
                Intent intent = new Intent(this, StudentCommonWebViewActivity.class);
                // The web screen receives the cancellation URL under the load_url extra.
                intent.putExtra("load_url", userInfoItem.getCancellation_account_url());
                startActivity(intent);
            }
            // The click event is recorded whichever screen the deletion flow opens.
            StudentStatisticsManager.onEvent("global", "cancellation_account_click");
        }
    }

    final void onActivityResultBody(int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        // The base class handles the result first, then the phone row is updated.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful phone change under request code 0 updates the shown number, which
        // comes from the "middle_modify_number" extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            changePhoneNumberItem.setUserInfoText(data.getStringExtra("middle_modify_number"));
        }
    }

    final void onResumeBody(JoinPoint joinPoint) {
        super.onResume();
    }

    final void onPauseBody(JoinPoint joinPoint) {
        super.onPause();
    }

    //不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
