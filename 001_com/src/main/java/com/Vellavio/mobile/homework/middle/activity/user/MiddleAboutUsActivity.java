/*
 * Shows an about-us screen: a header with a back action, the installed app version, and rows that
 * open web pages through the router. onCreate, onPause, onResume, onSaveInstanceState, onClick and
 * getVersion each build a JoinPoint from a static part prepared at class load. Each packs the
 * activity, any argument and that point into a closure and passes it to SafeAspectJ's
 * aroundJoinPoint; the closure's run calls the matching static advice method, where the real work
 * is. onCreateAdvice sets the layout and runs initViews before getVersion, because
 * displayVersionName writes to versionText. Throwables from that path are rethrown unchanged by
 * sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.router.YQRouter;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleAboutUsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Each static part describes one intercepted method. initJoinPoints fills them once and all
     * instances share them; each call adds this instance and its arguments.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart getVersionJoinPoint = null;
    private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Set in initViews; null until then, which fillReportTitle allows for.
     */
    private MiddleCommonHeaderView headerView;
    /**
     * Assigned in initViews and written only by displayVersionName.
     */
    private TextView versionText = null;
    private MiddleNormalDialog normalDialog;

    static {
        // Runs at class load, before any instance exists, so no method builds a JoinPoint from a
        // null static part.
        initJoinPoints();
    }

    /**
     * 创建各切面方法的连接点
     */
    private static void initJoinPoints() {
        // The file name and class passed here are the source location that every static part below
        // reports.
        Factory factory = new Factory("MiddleAboutUsActivity.java", MiddleAboutUsActivity.class);
        // Arguments are modifiers, name, declaring type, parameter types, parameter names,
        // exception types and return type; modifier 4 is protected, as these overrides are
        // declared.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 42);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "", "", "", "void"), 50);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "", "", "", "void"), 67);
        getVersionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVersion",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "", "", "", "void"), 101);
        onSaveInstanceStateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSaveInstanceState",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "android.os.Bundle",
                "outState", "", "void"), 112);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity", "android.view.View", "v", "",
                "void"), 117);
    }

    /**
     * Returns the header's center text, which initViews sets to "关于我们".
     */
    @Override
    public String fillReportTitle() {
        // This never throws. It returns an empty title while the header is not yet found, for
        // example when called before onCreate has run initViews.
        String title = "";
        try {
            title = headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Runs onClickAdvice through the aspect, then reports the click to the Sensors Data
     * auto-tracker; if the advice throws, tracking is skipped.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // The join point records this activity as both this and target, with the clicked view
            // as its only argument.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // OnClickAdviceClosure reads this array by index: activity at 0, view at 1, join point
            // at 2, so the order must not change.
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new OnClickAdviceClosure(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the caught throwable itself, not a wrapper, and never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Picks a page by the clicked view id and opens it on the "yq_web" route with its URL, its
     * title and appendParams set to the login state. Unknown ids and tv_call_no do nothing. For
     * example, tapping rl_user_privacy_protection_policy opens apiBaseUrl + userPrivacyUrl titled
     * "隐私保护政策".
     */
    static final void onClickAdvice(MiddleAboutUsActivity activity, View view, JoinPoint point) {
        if (view.getId() == R.id.tv_call_no) {
            // 拨号按钮不做处理
        } else if (view.getId() == R.id.rl_user_service_protocol) {
            // The first three pages join the configured API base URL with a path from
            // StaticResourceDataManager; the last two use fixed absolute URLs.
            YQRouter.getIntance().build("yq_web")
                    .withString("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.userProtocolUrl)
                    .withString("load_title", "用户服务协议")
                    .withBoolean("appendParams", UserInfoManager.isLogin())
                    .navigation(activity);
        } else if (view.getId() == R.id.rl_user_privacy_protection_policy) {
            YQRouter.getIntance().build("yq_web")
                    .withString("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.userPrivacyUrl)
                    .withString("load_title", "隐私保护政策")
                    .withBoolean("appendParams", UserInfoManager.isLogin())
                    .navigation(activity);
        } else if (view.getId() == R.id.rl_user_children_privacy_protection_policy) {
            YQRouter.getIntance().build("yq_web")
                    .withString("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.usageAgreementUrl)
                    .withString("load_title", "儿童用户隐私保护政策")
                    .withBoolean("appendParams", UserInfoManager.isLogin())
                    .navigation(activity);
        } else if (view.getId() == R.id.rl_third_sdk_list) {
            YQRouter.getIntance().build("yq_web")
                    .withString("load_url", "https://www.learning-portal.example/view/mobile/parent/information/promotview?id=60444f4166610f65bf88a7c4")
                    .withString("load_title", "第三方SDK列表")
                    .withBoolean("appendParams", UserInfoManager.isLogin())
                    .navigation(activity);
        } else if (view.getId() == R.id.rl_cert_publicized) {
            YQRouter.getIntance().build("yq_web")
                    .withString("load_url", "https://www.learning-portal.example/view/mobile/parent/information/promotview?id=609cb51949dcd5285ab7b95d")
                    .withString("load_title", "资质证照公示")
                    .withBoolean("appendParams", UserInfoManager.isLogin())
                    .navigation(activity);
        }
    }

    /**
     * super.onCreate is not called here; onCreateAdvice reaches it through superOnCreate, inside
     * the aspect's around call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // OnCreateAdviceClosure reads activity, bundle and join point at indexes 0, 1 and 2.
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new OnCreateAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onCreateAdvice(MiddleAboutUsActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The order is fixed. The base onCreate runs first, then the layout is set, because
        // initViews looks up views in it. getVersion runs last, because it writes to
        // versionText, which initViews assigns.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_activity_about_us_list);
        activity.initViews();
        activity.getVersion();
    }

    /**
     * Like onClick, this only routes through the aspect; the base onPause runs in onPauseAdvice.
     */
    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Two slots only, since onPause has no argument: activity, then join point.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new OnPauseAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * superOnPause is needed because Android requires an onPause override to reach the base
     * method.
     */
    static final void onPauseAdvice(MiddleAboutUsActivity activity, JoinPoint point) {
        activity.superOnPause();
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new OnResumeAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onResumeAdvice(MiddleAboutUsActivity activity, JoinPoint point) {
        activity.superOnResume();
    }

    /**
     * Routes through the aspect like the other callbacks, passing outState in slot 1.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint point = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, outState, point};
            aspect.aroundJoinPoint(new OnSaveInstanceStateAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The body is empty, so this call leaves outState as it was received.
     */
    static final void onSaveInstanceStateAdvice(MiddleAboutUsActivity activity, Bundle outState, JoinPoint point) {

    }


    /**
     * 初始化标题栏、版本号和各入口的点击事件
     */
    private void initViews() {
        // Each lookup expects a view from middle_activity_about_us_list, set just before in
        // onCreateAdvice; if headerView or a clickable row is absent, the next call throws
        // NullPointerException.
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setCenterText("关于我们");
        // The listener keeps this activity so a back tap can finish it.
        headerView.setOnClickBackListener(new MiddleAboutUsBackListener(this));
        versionText = (TextView) findViewById(R.id.user_version_name);
        // All six views share this activity as listener; onClickAdvice tells them apart by id.
        findViewById(R.id.tv_call_no).setOnClickListener(this);
        findViewById(R.id.rl_user_service_protocol).setOnClickListener(this);
        findViewById(R.id.rl_user_privacy_protection_policy).setOnClickListener(this);
        findViewById(R.id.rl_user_children_privacy_protection_policy).setOnClickListener(this);
        findViewById(R.id.rl_third_sdk_list).setOnClickListener(this);
        findViewById(R.id.rl_cert_publicized).setOnClickListener(this);
    }

    /**
     * Called from onCreateAdvice after initViews; the work happens in displayVersionName, reached
     * through DisplayVersionNameClosure and the aspect.
     */
    public void getVersion(){
        try {
            JoinPoint point = Factory.makeJP(getVersionJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new DisplayVersionNameClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads versionName from this app's own package info with flags 0 and shows it with a "v"
     * prefix, so "1.0" becomes "v1.0". Any exception, such as an unknown package or a null
     * versionText, is printed and the text stays unchanged.
     */
    static final void displayVersionName(MiddleAboutUsActivity activity, JoinPoint point) {
    	try {
    	       String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    	       activity.versionText.setText("v" + versionName);
    	   } catch (Exception e) {
    	       e.printStackTrace();
    	   }
    }

    /**
     * Throws any Throwable, checked or not, without a throws clause at the call site, because T is
     * inferred as an unchecked type there. It never returns; the return type only lets callers
     * write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers let the static advice methods, which have no super, call the base lifecycle
     * methods on the activity.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnResume() {
        super.onResume();
    }

}
