/*
 * Hosts one web view fragment and sends eight methods (the lifecycle callbacks, onActivityResult,
 * onBackPressed and setScreenOrientation) through AspectJ around advice. Each of them builds a
 * JoinPoint from a static part prepared once in the static initializer, packs itself, its
 * arguments and that JoinPoint into an array, and gives the SafeAspectJ aspect a matching closure.
 * When the aspect proceeds, the closure's run calls a static handle method, which reaches the
 * framework implementation through a private super helper. onCreate copies launch extras,
 * including ones parsed from a data URI, into fields and fragment arguments, and finish later uses
 * two of those fields to reopen the main screen and post an event.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.manager.FragmentNoteStateNotSaveManager;
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class StudentCommonWebViewActivity extends MyBaseFragmentActivity {

    /**
     * One static part per wrapped method; all eight are filled in by initJoinPoints from the
     * static initializer, so they are set before any instance builds a JoinPoint from them.
     */
    private static JoinPoint.StaticPart onSaveInstanceStateStaticPart;
    private static JoinPoint.StaticPart onStopStaticPart;
    private static JoinPoint.StaticPart setScreenOrientationStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onBackPressedStaticPart;
    private static JoinPoint.StaticPart onActivityResultStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onPauseStaticPart;

    /**
     * Created at the end of handleOnCreate and used by handleOnStop and handleOnSaveInstanceState,
     * which the activity lifecycle only runs after onCreate.
     */
    private FragmentNoteStateNotSaveManager fragmentStateManager;
    /**
     * These empty defaults hold only until handleOnCreate reads the intent; getStringExtra returns
     * null for a missing key, so title, params and fromWhere can end up null rather than empty.
     */
    private String loadUrl = "";
    private String title = "";
    private boolean isO2o = false;
    private String params = "";
    /**
     * When true, finish posts event 3001 through EventCenterManager before closing.
     */
    private boolean freshHomeworkInfo = false;
    private String fromWhere = "";

    // 关闭时需要在主页打开的 fragment 类型
    private Class<?> fragmentOpenType;

    static {
        initJoinPoints();
    }

    /**
     * Each signature names the declaring class, parameter types and parameter names, so a change
     * to a wrapped method's parameters must be mirrored here for its JoinPoint to describe it. The
     * modifier strings follow java.lang.reflect.Modifier: "4" marks the protected callbacks and
     * "1" the public onBackPressed and setScreenOrientation.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StudentCommonWebViewActivity.java", StudentCommonWebViewActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 47);
        onBackPressedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "", "", "", "void"), 130);
        onActivityResultStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 180);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "", "", "", "void"), 199);
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "", "", "", "void"), 206);
        onSaveInstanceStateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSaveInstanceState",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "android.os.Bundle",
                "outState", "", "void"), 213);
        onStopStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "", "", "", "void"), 219);
        setScreenOrientationStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setScreenOrientation",
                "com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity", "java.lang.String",
                "orientation", "", "void"), 224);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The JoinPoint gets this as both this and target and the Bundle as its argument; the
        // closure state {this, savedInstanceState, point} must keep the order that
        // HandleOnCreateClosure.run casts by index. The real body runs only when the aspect
        // proceeds into the closure.
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new HandleOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onCreate, static so the closure can call it; it reaches Activity.onCreate through
     * superOnCreate because a static method cannot use super. The base class is initialised first,
     * before the window format, content view and fragment are touched.
     */
    static final void handleOnCreate(StudentCommonWebViewActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        String orientation = "";
        String quitMsg = "";
        boolean full_screen = false;
        boolean close_bt = false;
        boolean closeHelp = false;
        boolean feedbackBt = false;
        String loadUrlHeader = "";
        String new_web_core = "";
        // Without an intent, every local keeps its empty or false default and the fields stay as
        // initialised.
        if (activity.getIntent() != null) {
            Uri schemeUri = activity.getIntent().getData();
            // Parameters carried in a launch URI are merged into the extras before any are read,
            // replacing extras with the same key, so a URI can supply the same settings as a
            // normal intent.
            if (schemeUri != null) {
                Bundle extras = MiddleToolUtils.hanleUriToBundle(schemeUri);
                if (extras != null) {
                    activity.getIntent().putExtras(extras);
                }
            }
            activity.loadUrl = activity.getIntent().getStringExtra("load_url");
            String loadUrlLog = "load_url:----->" + activity.loadUrl;
            activity.title = activity.getIntent().getStringExtra("key_title");
            activity.params = activity.getIntent().getStringExtra("key_params");
            activity.isO2o = activity.getIntent().getBooleanExtra("key_is_o2o", false);
            // getSerializableExtra gives null when the key is absent, and a null type makes finish
            // skip starting MainActivity.
            activity.fragmentOpenType = (Class<?>)activity.getIntent().getSerializableExtra("fragment_open_type");
            activity.freshHomeworkInfo = activity.getIntent().getBooleanExtra("fresh_homework_info", false);
            // Only the value returned by ToolUtil.buildUrlByDefaultParams is kept and later handed
            // to the fragment.
            activity.loadUrl = ToolUtil.buildUrlByDefaultParams(activity.loadUrl);

            feedbackBt = activity.getIntent().getBooleanExtra("show_feedback_icon", false);
            loadUrlHeader = activity.getIntent().getStringExtra("load_url_header");
            closeHelp = activity.getIntent().getBooleanExtra("closeHelp", false);
            close_bt = activity.getIntent().getBooleanExtra("show_close_bt", false);
            full_screen = activity.getIntent().getBooleanExtra("full_screen", false);

            quitMsg = activity.getIntent().getStringExtra("quitMsg");
            orientation = activity.getIntent().getStringExtra("orientation");
            new_web_core = activity.getIntent().getStringExtra("new_web_core");
            activity.fromWhere = activity.getIntent().getStringExtra("key_from_where");
        }
        // Runs outside the intent check; reportNotificationOpen handles a null intent itself.
        activity.reportNotificationOpen(activity.getIntent());
        activity.setContentView(R.layout.middle_common_webview_group);
        // Only on a first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate under the same tag.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            StudentComonWebViewFragment fragment = new StudentComonWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("load_url", activity.loadUrl);
            bundle.putString("key_title", activity.title);
            bundle.putBoolean("key_is_o2o", activity.isO2o);
            bundle.putString("key_params", activity.params);
            bundle.putBoolean("show_feedback_icon", feedbackBt);
            bundle.putString("load_url_header", loadUrlHeader);
            bundle.putBoolean("closeHelp", closeHelp);
            bundle.putBoolean("show_close_bt", close_bt);
            bundle.putBoolean("full_screen", full_screen);
            bundle.putString("orientation", orientation);
            bundle.putString("quitMsg", quitMsg);
            bundle.putString("key_from_where", activity.fromWhere);
            bundle.putString("new_web_core", new_web_core);
            bundle.putBoolean("isNoNetHook", activity.getIntent().getBooleanExtra("isNoNetHook", false));

            // appendParams is forwarded only for a logged-out user; when logged in, the key is
            // absent from the fragment's arguments.
            if (!UserInfoManager.isLogin()) {
                bundle.putBoolean("appendParams", activity.getIntent().getBooleanExtra("appendParams", false));
            }
            fragment.setArguments(bundle);
            transaction.add(R.id.middle_fragment_group, (Fragment)fragment, "common_webview");
            transaction.addToBackStack("common_webview");
            // commitAllowingStateLoss does not throw if state has already been saved; the commit
            // may then be missing after a restore.
            transaction.commitAllowingStateLoss();
        }
        // 支持横竖屏窗口切换
        activity.setScreenOrientation(orientation);

        // Set after setContentView and the fragment commit; nothing earlier in onCreate uses it.
        activity.fragmentStateManager = new FragmentNoteStateNotSaveManager();
    }

    @Override
    protected void onPause() {
        try {
            // Same wrapping as onCreate, with closure state {this, point} matching
            // HandleOnPauseClosure's indexes.
            JoinPoint point = Factory.makeJP(onPauseStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new HandleOnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only forwards to Activity.onPause through superOnPause; nothing else happens on pause.
     */
    static final void handleOnPause(StudentCommonWebViewActivity activity, JoinPoint point) {
        activity.superOnPause();
    }

    @Override
    protected void onResume() {
        try {
            // Same wrapping as onCreate, with closure state {this, point} matching
            // HandleOnResumeClosure's indexes.
            JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new HandleOnResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only forwards to Activity.onResume through superOnResume.
     */
    static final void handleOnResume(StudentCommonWebViewActivity activity, JoinPoint point) {
        activity.superOnResume();
    }

    /**
     * Back-key releases go to onBackPressed and the event is then reported unhandled by returning
     * false; the back-key press and every other key go to the default dispatch. Example: one back
     * press yields ACTION_DOWN, passed to super, then ACTION_UP, which triggers onBackPressed
     * once.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 在 onBackPressed() 中处理返回键。
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs before the activity closes: with a fragmentOpenType from the launch intent it first
     * starts MainActivity carrying that type, and with fresh_homework_info set it posts event 3001
     * asynchronously. super.finish is called last in every case.
     */
    @Override
    public void finish() {
        if (fragmentOpenType != null) {
            Intent intent = new Intent(StudentCommonWebViewActivity.this, MainActivity.class);
            intent.putExtra("fragment_open_type", fragmentOpenType);
            startActivity(intent);
        }

        if (freshHomeworkInfo) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3001));
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        try {
            // Same wrapping as onCreate, with closure state {this, point} matching
            // HandleOnStopClosure's indexes.
            JoinPoint point = Factory.makeJP(onStopStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new HandleOnStopClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The base onStop runs first, then fragmentStateManager is invoked with this activity;
     * handleOnSaveInstanceState does the same pair.
     */
    static final void handleOnStop(StudentCommonWebViewActivity activity, JoinPoint point) {
        activity.superOnStop();
        activity.fragmentStateManager.invokeFragmentManagerNoteStateNotSaved(activity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Same wrapping as onCreate, with closure state {this, outState, point} matching
            // HandleOnSaveInstanceStateClosure's indexes.
            JoinPoint point = Factory.makeJP(onSaveInstanceStateStaticPart, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, outState, point};
            aspect.aroundJoinPoint(new HandleOnSaveInstanceStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The base implementation writes into outState before fragmentStateManager is invoked,
     * mirroring handleOnStop.
     */
    static final void handleOnSaveInstanceState(StudentCommonWebViewActivity activity, Bundle outState, JoinPoint point) {
        activity.superOnSaveInstanceState(outState);
        activity.fragmentStateManager.invokeFragmentManagerNoteStateNotSaved(activity);
    }

    @Override
    public void onBackPressed() {
        try {
            // Reached from dispatchKeyEvent on back-key release as well as from the framework; the
            // closure state {this, point} matches HandleOnBackPressedClosure.
            JoinPoint point = Factory.makeJP(onBackPressedStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new HandleOnBackPressedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Treats the last entry of getFragments as the top fragment. If it is a
     * StudentComonWebViewFragment, that fragment's onBackPressed decides what happens and the
     * activity is not finished here; if it is another fragment type, back does nothing; with no
     * fragments, the activity finishes. Example: [web] → web.onBackPressed(); [] → finish().
     */
    static final void handleOnBackPressed(StudentCommonWebViewActivity activity, JoinPoint point) {
        try {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            int size = fragments.size();
            if (size > 0) {
                Fragment fragment = fragments.get(size - 1);
                if (fragment != null && fragment instanceof StudentComonWebViewFragment) {
                    ((StudentComonWebViewFragment)fragment).onBackPressed();
                }
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // Any exception while looking up or delegating is printed and the activity is
            // finished, so a failure still closes the screen.
            e.printStackTrace();
            activity.finish();
        }

    }

    @Override
    public String fillReportTitle() {
        // Supplies an empty title to the base class's report hook.
        return "";
    }

    /**
     * Logs a global notification_message_open event only when the intent carries a non-empty
     * from_noticefaction_rawdata value; a null intent logs nothing.
     */
    private void reportNotificationOpen(Intent intent) {
        // 通知消息打开统计
        if (intent != null) {
            String rawdata = intent.getStringExtra("from_noticefaction_rawdata");
            if (!Utils.isStringEmpty(rawdata)) {
                StudentStatisticsManager.onEvent("global",
                        "notification_message_open",
                        "" + rawdata);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Both codes are boxed with Conversions.intObject for the JoinPoint arguments and
            // again for the closure state; HandleOnActivityResultClosure unboxes them with
            // intValue, so {this, requestCode, resultCode, data, point} must stay in step with its
            // indexes.
            JoinPoint point = Factory.makeJP(onActivityResultStaticPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            aspect.aroundJoinPoint(new HandleOnActivityResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleOnActivityResult(StudentCommonWebViewActivity activity, int requestCode, int resultCode,
            Intent data, JoinPoint point) {
        // Only forwards to the base implementation; no result is handled here.
        activity.superOnActivityResult(requestCode, resultCode, data);
    }

    public void setScreenOrientation(String orientation) {
        try {
            // Public and wrapped like the lifecycle methods; handleOnCreate calls it with the
            // intent's orientation extra on every creation, including recreation.
            JoinPoint point = Factory.makeJP(setScreenOrientationStaticPart, this, this, orientation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, orientation, point};
            aspect.aroundJoinPoint(new HandleSetScreenOrientationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleSetScreenOrientation(StudentCommonWebViewActivity activity, String orientation, JoinPoint point) {
        // Only a value equal to "landscape" locks landscape; the empty default and every other
        // value lock portrait. Example: "landscape" → SCREEN_ORIENTATION_LANDSCAPE, "" or
        // "portrait" → SCREEN_ORIENTATION_PORTRAIT.
        if (Utils.isStringEquals(orientation, "landscape")) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 如果有其他参数，默认使用竖屏模式。
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 将受检异常原样抛出，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site and the cast is erased, so the original object is
        // thrown; the method never returns, and its RuntimeException return type only lets callers
        // write throw rethrow(...) so each catch block visibly ends.
        throw (T) thrown;
    }

    /**
     * These private helpers exist because the static handle methods cannot use super; each one
     * only calls the framework implementation of its callback.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
