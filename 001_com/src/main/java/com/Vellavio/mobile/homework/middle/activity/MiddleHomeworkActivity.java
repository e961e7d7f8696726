/*
 * Hosts a homework or exam web page. On first creation it reads ids from the intent and requests
 * the matching data. On success it adds a web fragment built from the response; on failure it
 * shows an error view with a retry button. The lifecycle overrides, the API callbacks and back
 * press run through SafeAspectJ around advice: the override packs its arguments into a state array
 * for a closure, and the closure's run calls a static advice method, which for lifecycle methods
 * reaches the superclass through a private helper. The no-show eye-tip flag is cleared for exam
 * requests and set on destroy.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleExamGoApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleExamGoResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleExamViewApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleExamInfoItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkItem;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.manager.FragmentNoteStateNotSaveManager;
import com.Vellavio.mobile.homework.middle.manager.NetWorkControlManager;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Passes itself as the listener to MiddleRequestFactory, so results come back through
 * onApiCompleted and onApiError.
 */
public class MiddleHomeworkActivity extends MyBaseFragmentActivity implements YQZYApiListener {


    /**
     * Filled from the key_homework_id extra in createAdvice. It may then be null, which
     * requestData replaces with an empty string.
     */
    private String homeworkId = "";
    /**
     * Defaults to 0 when the intent has no key_subject_id. It is forwarded unchanged to the web
     * fragment.
     */
    private int subjectId = 0;
    /**
     * Selects the request in requestData: newexam, examination_history, or the homework request
     * for any other value.
     */
    private String goApiType = "";
    /**
     * Starts invisible. Its centre text also serves as the report title.
     */
    private MiddleCommonHeaderView headerView;
    /**
     * Shown in state 1 by each request, hidden on success, and shown with the server message on
     * error.
     */
    private CustomErrorView errorView;
    //作业Api请求成功后隐藏
    private View homeworkErrorLayout;

    /**
     * Created at the end of createAdvice. stopAdvice and saveStateAdvice dereference it, so it
     * must exist before either runs.
     */
    private FragmentNoteStateNotSaveManager noteStateManager;

    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onApiCompletedJoinPoint;
    private static JoinPoint.StaticPart onApiErrorJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onBackPressedJoinPoint;
    private static JoinPoint.StaticPart onActivityResultJoinPoint;

    private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint;


    private static JoinPoint.StaticPart onStopJoinPoint;

    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onPauseJoinPoint;

    static {
        // Runs once at class load, so every static part exists before the first lifecycle callback
        // uses it.
        initJoinPoints();
    }

    /**
     * Builds one static join point part per intercepted method; each part must stay paired
     * with the method that passes it to Factory.makeJP.
     */
    private static void initJoinPoints() {
        // The factory ties each static part to this class and source name.
        Factory factory = new Factory("MiddleHomeworkActivity.java", MiddleHomeworkActivity.class);
        onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        onApiCompletedJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 112);
        onApiErrorJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 172);
        onDestroyJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "", "", "", "void"), 211);
        onBackPressedJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "", "", "", "void"), 242);
        onActivityResultJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 260);
        onSaveInstanceStateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onSaveInstanceState", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "android.os.Bundle", "outState", "", "void"), 265);
        onStopJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onStop", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "", "", "", "void"), 271);
        onResumeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "", "", "", "void"), 277);
        onPauseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity", "", "", "", "void"), 284);
    }

    /**
     * Copied from the load_url_header extra and passed on to the web fragment. It is null when the
     * intent lacks the extra.
     */
    private String loadUrlHeader = "";


    /**
     * Starts the API request for the current id. It is called from createAdvice on a first launch
     * and from the retry listener after an error. The answer arrives through onApiCompleted or
     * onApiError.
     */
    final void requestData() {
        // A null id from the intent becomes an empty string before it goes into a request
        // parameter.
        if (TextUtils.isEmpty(homeworkId)) {
            homeworkId = "";
        }
        // Puts the error view into state 1 before the request. apiCompletedAdvice hides it and
        // apiErrorAdvice switches it to state 3.
        errorView.show(1);
        // The two exam types also clear the no-show eye-tip flag. The homework request leaves the
        // flag as it is.
        if (Utils.isStringEquals("newexam", goApiType)) {
            MiddleRequestFactory.request(new MiddleExamGoApiParameter(homeworkId), MiddleHomeworkActivity.this);
            EyeProtectManager.setNoShowEyeTip(false);
        } else if (Utils.isStringEquals("examination_history", goApiType)) {
            MiddleRequestFactory.request(new MiddleExamViewApiParameter(homeworkId), MiddleHomeworkActivity.this);
            EyeProtectManager.setNoShowEyeTip(false);
        } else {
            MiddleRequestFactory.request(new MiddleHomeworkApiParameter(homeworkId), MiddleHomeworkActivity.this);
        }


    }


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
    public boolean dispatchKeyEvent(KeyEvent event) {
        //处理返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-up of back is consumed: it calls onBackPressed and returns false
            // without passing the event on. Key-down and all other keys go to the superclass.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        try {
            // This and the other intercepted overrides follow one pattern. Each builds a runtime
            // join point from its static part, packs this and its arguments into a state array,
            // and lets SafeAspectJ run the matching closure, which calls the static advice.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$ResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrowUnchecked lets checked throwables from the advice leave this method unchanged
            // and undeclared.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$StopClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Event 3001 is sent asynchronously, and only after super.finish returns. The header back
        // button and backPressedAdvice both end up here.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3001));
    }


    /**
     * jion point（切入点）
     */
    final static void resumeAdvice(MiddleHomeworkActivity middleHomeworkActivity, JoinPoint joinPoint) {

        // A static method cannot use super, so each advice reaches the superclass through a
        // private helper on the instance.
        middleHomeworkActivity.superOnResume();
    }

    private void superOnResume() {
        super.onResume();
    }

    /**
     * jion point（切入点）
     */
    final static void stopAdvice(MiddleHomeworkActivity middleHomeworkActivity, JoinPoint joinPoint) {

        middleHomeworkActivity.superOnStop();

        // Runs after super.onStop, on the same manager that saveStateAdvice uses.
        middleHomeworkActivity.noteStateManager.invokeFragmentManagerNoteStateNotSaved(middleHomeworkActivity);

    }

    private void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$CreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    final static void createAdvice(MiddleHomeworkActivity middleHomeworkActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        middleHomeworkActivity.superOnCreate(savedInstanceState);
        middleHomeworkActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        middleHomeworkActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        middleHomeworkActivity.setContentView(R.layout.middle_common_webview_activity);


        // Extras are read on every creation, including recreation, so the ids are present again
        // even though no request is made then.
        middleHomeworkActivity.homeworkId = middleHomeworkActivity.getIntent().getStringExtra("key_homework_id");
        middleHomeworkActivity.subjectId = middleHomeworkActivity.getIntent().getIntExtra("key_subject_id", 0);
        middleHomeworkActivity.goApiType = middleHomeworkActivity.getIntent().getStringExtra("which_go_api");

        middleHomeworkActivity.loadUrlHeader = middleHomeworkActivity.getIntent().getStringExtra("load_url_header");


        middleHomeworkActivity.homeworkErrorLayout = middleHomeworkActivity.findViewById(R.id.middle_homework_error_layout);
        middleHomeworkActivity.errorView = (CustomErrorView) middleHomeworkActivity.findViewById(R.id.middle_common_error_view);
        middleHomeworkActivity.headerView = (MiddleCommonHeaderView) middleHomeworkActivity.findViewById(R.id.middle_homework_error_title);
        // The header starts invisible. apiErrorAdvice is the only code here that makes it visible.
        middleHomeworkActivity.headerView.setVisibility(View.INVISIBLE);
        middleHomeworkActivity.headerView.setImageVisible(View.VISIBLE, View.GONE);
        middleHomeworkActivity.headerView.setCenterTextBold();
        // The back listener finishes the activity only for click type 0.
        middleHomeworkActivity.headerView.setOnClickBackListener(new MiddleHomeworkActivity$1(middleHomeworkActivity));

        // On recreation the bundle is not null, so no request or network check is made. The
        // FragmentManager restores the fragment back stack instead.
        if (savedInstanceState == null) {
            middleHomeworkActivity.requestData();

            NetWorkControlManager.judgeNetWork(middleHomeworkActivity);
        }
        middleHomeworkActivity.noteStateManager = new FragmentNoteStateNotSaveManager();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, data, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$ApiCompletedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    /**
     * Turns a successful response into the web fragment's arguments. Unknown response types, a
     * null response or a missing item keep the defaults and add nothing.
     */
    final static void apiCompletedAdvice(MiddleHomeworkActivity middleHomeworkActivity, ApiResponseData data, JoinPoint joinPoint) {

        // A callback that arrives after finish is dropped before any view is touched.
        if (middleHomeworkActivity.isFinishing()) {
            return;
        }
        middleHomeworkActivity.errorView.hide();
        String jumpUrl = "";
        // These defaults apply when the response lacks values: a timeout of 15000, a voice ratio
        // of 1.0, and empty params.
        long loadTimeout = 15000L;
        float voice_ratio = 1.0F;
        String params = "";
        boolean needselfScore = false;


        if (data != null && data instanceof MiddleHomeworkApiResponseData) {
            MiddleHomeworkApiResponseData item = (MiddleHomeworkApiResponseData) data;
            MiddleHomeworkItem homeworkItem = item.getItem();
            if (homeworkItem != null) {
                params = item.getRawData();
                String jumpUrls = "";
                // A flag of 0 selects the fallback link; any other value selects the html5 url.
                if (homeworkItem.getHw_card_support_flag() == 0) {
                    jumpUrls = homeworkItem.getNot_support_homework_link();
                } else {
                    jumpUrls = homeworkItem.getHtml5_url();
                }

                // Urls starting with http, which includes https, are used as given. Anything else
                // is treated as a path and prefixed with StudentCoreConfig.apiBaseUrl; for example
                // "/hw/5" becomes apiBaseUrl + "/hw/5". Both kinds go through
                // ToolUtil.changeWebviewHost.
                if (jumpUrls != null && jumpUrls.startsWith("http"))
                    jumpUrl = ToolUtil.changeWebviewHost(jumpUrls);
                else
                    jumpUrl = ToolUtil.changeWebviewHost(StudentCoreConfig.apiBaseUrl + jumpUrls);
                voice_ratio = homeworkItem.getVoice_ratio();
                LoadUrlTimeOut loadUrlTimeOut = homeworkItem.getTimeout_param();
                if (loadUrlTimeOut != null)
                    loadTimeout = loadUrlTimeOut.getTimeOut();
                // Only the homework branch sets needselfScore, so exam responses keep false.
                needselfScore = homeworkItem.isNeed_background_score();
            }
        } else if (data instanceof MiddleExamGoResponseData) {
            // Exam responses clear the no-show eye-tip flag again, as requestData does for exam
            // requests.
            EyeProtectManager.setNoShowEyeTip(false);
            MiddleExamGoResponseData examData = (MiddleExamGoResponseData) data;
            MiddleExamInfoItem item = examData.getInfoItem();
            if (item != null) {
                LoadUrlTimeOut loadUrlTimeOut = item.getTimeout_param();
                if (loadUrlTimeOut != null)
                    loadTimeout = loadUrlTimeOut.getTimeOut();
                voice_ratio = item.getVoice_ratio();
                String html5Url = item.getHtml5_url();
                if (html5Url != null && html5Url.startsWith("http")) {
                    jumpUrl = ToolUtil.changeWebviewHost(html5Url);
                } else {
                    jumpUrl = ToolUtil.changeWebviewHost(StudentCoreConfig.apiBaseUrl + html5Url);
                }
                // params is set only when the exam item exists, so a missing item leaves it empty.
                params = examData.getRawData();
            }
        }
        // params is the raw response text. The fragment is shown only when it is non-empty, and
        // the error layout is hidden at the same time.
        if (!Utils.isStringEmpty(params)) {
            middleHomeworkActivity.homeworkErrorLayout.setVisibility(View.GONE);
            // The true argument marks the fragment as opened from homework.
            middleHomeworkActivity.showWebFragment(jumpUrl, params, voice_ratio, loadTimeout, true, needselfScore);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(errorCode), errorCodeMessage, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$ApiErrorClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * A callback that arrives after finish is ignored. Otherwise it shows the header and the error
     * view in state 3 with the server message, and installs a retry listener that calls
     * requestData again.
     */
    final static void apiErrorAdvice(MiddleHomeworkActivity middleHomeworkActivity, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
        if (middleHomeworkActivity.isFinishing()) {
            return;
        }
        middleHomeworkActivity.headerView.setVisibility(View.VISIBLE);
        middleHomeworkActivity.errorView.show(3, errorCodeMessage);
        // A new listener object is built on each error.
        middleHomeworkActivity.errorView.setRetryBtnOnClickListen(new MiddleHomeworkActivity$2(middleHomeworkActivity));
    }

    /**
     * 显示h5页面
     *
     * @param jumpUrl
     */
    private void showWebFragment(String jumpUrl, String params, Float voice_ratio, long loadTimeout, boolean jumpFromHomeWork, boolean needSelfScore) {
        if (isFinishing()) {
            return;
        }
        // Each call creates a new fragment, so every successful response adds another one under
        // the homework tag.
        Fragment tmpFragment = new StudentComonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", jumpUrl);
        bundle.putString("key_params", params);
        // The float from apiCompletedAdvice is boxed into the Float parameter and unboxed again
        // here.
        bundle.putFloat("key_voice_rate", voice_ratio);
        bundle.putString("key_homework_id", homeworkId);
        bundle.putInt("key_subject_id", subjectId);
        bundle.putLong("key_load_timeout", loadTimeout);
        bundle.putBoolean("key_from_homework", jumpFromHomeWork);
        bundle.putBoolean("key_need_self", needSelfScore);

        bundle.putString("load_url_header", loadUrlHeader);

        bundle.putString("key_from_where", "homework");
        bundle.putBoolean("show_feedback_icon", true);
        tmpFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment goes into middle_fragment_group and onto the back stack under the same
        // homework tag.
        ft.add(R.id.middle_fragment_group, tmpFragment, "homework");
        ft.addToBackStack("homework");
        // commitAllowingStateLoss lets the commit go through even when the API answer arrives
        // after onSaveInstanceState. In that case this transaction can be lost if the state is
        // later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        //手动调用处理返回事件
        try {
            JoinPoint joinPoint = Factory.makeJP(onBackPressedJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$BackPressedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }



    /**
     * Takes the last entry of getFragments as the top fragment. If it is a
     * StudentComonWebViewFragment, back is handed to it; otherwise nothing happens. The activity
     * finishes only when there are no fragments at all, or when anything in the block throws.
     */
    final static void backPressedAdvice(MiddleHomeworkActivity middleHomeworkActivity,  JoinPoint joinPoint) {
        try {
            List<Fragment> fragments = middleHomeworkActivity.getSupportFragmentManager().getFragments();
            int size = fragments.size();
            if (size > 0) {
                Fragment f = fragments.get(size - 1);
                if (f != null && f instanceof StudentComonWebViewFragment) {
                    ((StudentComonWebViewFragment) f).onBackPressed();
                }
            } else {
                middleHomeworkActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            middleHomeworkActivity.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, outState, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$SaveStateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * jion point（切入点）
     */
    final static void saveStateAdvice(MiddleHomeworkActivity middleHomeworkActivity,Bundle outState, JoinPoint joinPoint) {
        // The superclass saves state first, and the manager is called afterwards, as in
        // stopAdvice.
        middleHomeworkActivity.superOnSaveInstanceState(outState);
        middleHomeworkActivity.noteStateManager.invokeFragmentManagerNoteStateNotSaved(middleHomeworkActivity);

    }

    private void superOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$PauseClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * jion point（切入点）
     */
    final static void pauseAdvice(MiddleHomeworkActivity middleHomeworkActivity, JoinPoint joinPoint) {
        // Adds nothing beyond the superclass call.
        middleHomeworkActivity.superOnPause();


    }

    private void superOnPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // More than two arguments are passed as an Object array, with both codes boxed.
            JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$ActivityResultClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * jion point（切入点）
     */
    final static void activityResultAdvice(MiddleHomeworkActivity middleHomeworkActivity, int requestCode, int resultCode, Intent data , JoinPoint joinPoint) {

        middleHomeworkActivity.superOnActivityResult(requestCode, resultCode, data);

    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$DestroyClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * jion point（切入点）
     */
    final static void destroyAdvice(MiddleHomeworkActivity middleHomeworkActivity, JoinPoint joinPoint) {

        // super.onDestroy runs before the flag is set and event 3003 is sent.
        middleHomeworkActivity.superOnDestroy();
        //退出作业时去掉护眼标志
        EyeProtectManager.setNoShowEyeTip(true);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3003));
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    // 将受检异常原样抛出，无需在方法上声明
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast goes unchecked and the
        // original throwable escapes as is. The RuntimeException return type only lets callers put
        // throw in front of the call.
        throw (T) thrown;
    }

}
