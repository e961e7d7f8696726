/*
 * Hosts the online customer-service page: onCreate fetches the service URL and the caller's
 * service_params extra, then adds a web-view fragment that receives both as arguments. Each of the
 * five lifecycle overrides packs its arguments and a join point into a closure and hands it to
 * SafeAspectJ's around advice; the closure, when run, calls the matching advice method, which
 * holds the real work. Back presses go to the topmost fragment when it is a
 * StudentComonWebViewFragment, and the activity finishes when no fragment is attached or the
 * lookup throws. serviceUrl also serves as the report URL.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment;
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 在线客服Activity
 */
public class MiddleOnlineServiceActiivty extends MyBaseFragmentActivity {

    /**
     * Set once by the static initializer; every makeJP call in the lifecycle methods reads these,
     * so they must be filled before the first lifecycle call.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onPausePart = null;
    private static JoinPoint.StaticPart onActivityResultPart = null;
    private static JoinPoint.StaticPart onBackPressedPart = null;

    /**
     * Set in onCreateAdvice and read by fillReportUrl and the fragment arguments; it starts
     * non-null, so fillReportUrl never returns null before onCreate.
     */
    private String serviceUrl = "";

    /**
     * Null when the intent has no service_params extra; passed on unchanged to the fragment.
     */
    private String serviceParams;

    static {
        initJoinPointParts();
    }

    /**
     * Builds the static join point descriptions used when dispatching lifecycle calls through the aspect.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("MiddleOnlineServiceActiivty.java", MiddleOnlineServiceActiivty.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleOnlineServiceActiivty", "android.os.Bundle",
                "savedInstanceState", "", "void"), 39);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleOnlineServiceActiivty", "", "", "", "void"), 51);
        onPausePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleOnlineServiceActiivty", "", "", "", "void"), 58);
        onActivityResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult",
                "com.Vellavio.mobile.homework.middle.activity.MiddleOnlineServiceActiivty",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 70);
        onBackPressedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                "com.Vellavio.mobile.homework.middle.activity.MiddleOnlineServiceActiivty", "", "", "", "void"), 88);
    }

    @Override
    public String fillReportUrl() {
        return serviceUrl;
    }

    @Override
    public String fillReportTitle() {
        return "在线客服";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point records this activity as both this and target, plus the bundle. The
            // state array holds the same values in the order OnCreateClosure reads them.
            JoinPoint jpJoinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, jpJoinPoint};
            // Any Throwable raised by the aspect or the advice is rethrown unchanged.
            aspect.aroundJoinPoint(new MiddleOnlineServiceActiivty$OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the status bar colour before super.onCreate. The layout and both fields are set before
     * showWebViewFragment, which copies the fields into the fragment arguments and adds the
     * fragment into a container from this layout.
     */
    final void onCreateAdvice(Bundle savedInstanceState, JoinPoint jpJoinPoint) {
        ToolUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_common_webview_activity);
        serviceUrl = CustomerServiceUtils.getCustomerServiceUrl();
        serviceParams = getIntent().getStringExtra("service_params");
        // Only on first creation; after recreation the fragment manager restores the fragment it
        // already holds, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            showWebViewFragment();
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint jpJoinPoint = Factory.makeJP(onResumePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jpJoinPoint};
            aspect.aroundJoinPoint(new MiddleOnlineServiceActiivty$OnResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    final void onResumeAdvice(JoinPoint jpJoinPoint) {
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint jpJoinPoint = Factory.makeJP(onPausePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jpJoinPoint};
            aspect.aroundJoinPoint(new MiddleOnlineServiceActiivty$OnPauseClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    final void onPauseAdvice(JoinPoint jpJoinPoint) {
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down goes to onBackPressed and is not passed to the superclass; every other
        // event, back key up included, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 显示WebView Fragment
     */
    private void showWebViewFragment() {
        Fragment commonWebViewFragment = new OnlineServiceWebViewViewFragment();
        Bundle args = new Bundle();
        args.putString("load_url", serviceUrl);
        args.putString("service_params", serviceParams);
        commonWebViewFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.middle_fragment_group, commonWebViewFragment, "commonwebView");
        transaction.addToBackStack("commonwebView");
        // Commits even after state has been saved, in which case the transaction can be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Both ints are boxed here for the join point and again for the state array, where
            // OnActivityResultClosure unboxes slots 1 and 2.
            JoinPoint jpJoinPoint = Factory.makeJP(onActivityResultPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, jpJoinPoint};
            aspect.aroundJoinPoint(new MiddleOnlineServiceActiivty$OnActivityResultClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    final void onActivityResultAdvice(int requestCode, int resultCode, Intent data, JoinPoint jpJoinPoint) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint jpJoinPoint = Factory.makeJP(onBackPressedPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jpJoinPoint};
            aspect.aroundJoinPoint(new MiddleOnlineServiceActiivty$OnBackPressedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Static, so it takes the activity explicitly. Only the last fragment in the manager's list is
     * checked. With [A, web] where web is a StudentComonWebViewFragment, web handles the press. If
     * the last entry is another type or null, nothing happens, and only an empty list finishes the
     * activity.
     */
    static final void onBackPressedAdvice(MiddleOnlineServiceActiivty activity, JoinPoint jpJoinPoint) {
        try {
            FragmentManager fmanager = activity.getSupportFragmentManager();
            List<Fragment> fragmentList = fmanager.getFragments();
            int listSize = fragmentList.size();
            if (listSize > 0) {
                Fragment currentFragment = fragmentList.get(listSize - 1);
                if (currentFragment != null && currentFragment instanceof StudentComonWebViewFragment) {
                    ((StudentComonWebViewFragment) currentFragment).onBackPressed();
                }
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    /**
     * Rethrows any throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through unwrapped; callers write
        // throw rethrow(x) so the compiler sees the branch end, though this never returns
        // normally.
        throw (T) thrown;
    }
}
