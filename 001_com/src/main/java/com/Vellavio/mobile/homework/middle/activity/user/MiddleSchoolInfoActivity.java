/*
 * Read-only screen that shows the school, home region and teaching area from the locally stored
 * user record. onCreate, onDestroy, onResume, onPause and the header click each build a join point
 * and a closure and pass them to SafeAspectJ.aroundJoinPoint. The matching static handle method
 * does the work and reaches the superclass through the super$ bridges. handleOnCreate inflates the
 * layout, binds the views, loads the user from UserInfoData and fills the text views. The activity
 * is its own header listener and closes only on click type 0.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleSchoolInfoActivity extends MyBaseActivity implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * initJoinPoints fills these five static parts once from the static initializer, and every
     * call of the matching method reuses its part.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart clickBackJoinPoint = null;

    private MiddleCommonHeaderView headerView;
    private TextView schoolText;
    private TextView regionText;
    private TextView teachingAreaText;
    /**
     * Set in handleOnCreate from the local store. It may be null, and then showUserInfo leaves the
     * views as inflated.
     */
    private UserInfo userInfo;
    /**
     * Hidden together with teachingAreaLayout when the province name is empty.
     */
    private LinearLayout regionLayout;
    /**
     * Hidden when the teaching-area text equals the region text, or when the province is empty.
     */
    private LinearLayout teachingAreaLayout;

    static {
        initJoinPoints();
    }

    /**
     * Order matters here. The layout must be set before initViews looks up views, and those
     * views must be bound before showUserInfo writes into them.
     */
    static final void handleOnCreate(MiddleSchoolInfoActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_school_info_avtivity);
        activity.initViews();
        // The result is kept in userInfo and passed straight to showUserInfo.
        activity.userInfo = UserInfoData.getInstance().queryLocalUserItem();
        activity.showUserInfo(activity.userInfo);
    }

    /**
     * Only forwards to the superclass; the advice around it is the only added step.
     */
    static final void handleOnPause(MiddleSchoolInfoActivity activity, JoinPoint point) {
        activity.super$onPause();
    }

    static final void handleOnResume(MiddleSchoolInfoActivity activity, JoinPoint point) {
        activity.super$onResume();
    }

    /**
     * Must run before any lifecycle call builds a join point, and the static initializer makes
     * sure it does. Each part records the method's name, declaring class, parameter types and
     * names, and its void return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSchoolInfoActivity.java", MiddleSchoolInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 31);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity", "", "", "", "void"), 77);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity", "", "", "", "void"), 93);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity", "", "", "", "void"), 100);
        clickBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity", "int", "type", "", "void"),
                107);
    }

    /**
     * Binds the header and the five info views. It must run after setContentView, or the lookups
     * find nothing.
     */
    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_info_header);
        headerView
                .setLeftImageResource(R.drawable.middle_class_back_selector);
        // The activity itself receives header clicks, so its onClickBackListener handles both
        // header buttons.
        headerView.setOnClickBackListener(this);
        headerView
                .setCenterText(getString(R.string.middle_settings_school_info_text));

        schoolText = (TextView) findViewById(R.id.tv_school);
        regionText = (TextView) findViewById(R.id.tv_region);
        teachingAreaText = (TextView) findViewById(R.id.tv_teaching_area);
        regionLayout = (LinearLayout) findViewById(R.id.ll_region);
        teachingAreaLayout = (LinearLayout) findViewById(R.id.ll_teaching_area);

    }

    /**
     * Returns the header title, or an empty string if reading it throws, for example before
     * initViews has set headerView.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClickBackListener(int type) {
        // Each lifecycle and click body runs inside the SafeAspectJ around advice.
        try {
            JoinPoint point = Factory.makeJP(clickBackJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleSchoolInfoActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleSchoolInfoActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // onDestroy, onPause and onResume take no arguments, so their join points carry only
            // this, and the state array holds just the activity and the join point.
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleSchoolInfoActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleSchoolInfoActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleSchoolInfoActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showUserInfo(UserInfo info) {
        if (info != null) {
            schoolText.setText(info.getSchool_name());
            String region = info.getProvince_name() + " " + info.getCity_name() + " " + info.getCounty_name();
            // The teaching area reuses the home province name; only its city and county come from
            // the school-teaching fields.
            String teachingArea = info.getProvince_name() + " " + info.getSchool_teaching_city_name() + " " + info.getSchool_teaching_county_name();
            regionText.setText(region);
            teachingAreaText.setText(teachingArea);
            // Both strings start with the same province, so they match only when both cities and
            // both counties match. Example: province P, city C and county X on both sides give "P
            // C X" twice, so the teaching row is hidden.
            if (region.equals(teachingArea)) {
                teachingAreaLayout.setVisibility(View.GONE);
            }
            // A null or empty province hides both location rows. The text views were already
            // filled but stay out of view.
            if (TextUtils.isEmpty(info.getProvince_name())) {
                regionLayout.setVisibility(View.GONE);
                teachingAreaLayout.setVisibility(View.GONE);
            }
        }
    }

    static final void handleOnDestroy(MiddleSchoolInfoActivity activity, JoinPoint point) {
        activity.super$onDestroy();
    }

    /**
     * Any type other than 0 does nothing.
     */
    static final void handleClickBack(MiddleSchoolInfoActivity activity, int type, JoinPoint point) {
        if (type == 0) {
            activity.finish();
        }
    }

    /**
     * The unchecked cast lets any Throwable from the advice or the handler leave unchanged,
     * checked ones included, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The super$ methods let the static handlers, which cannot use super, reach MyBaseActivity's
     * lifecycle methods.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
