/*
 * Restyles the library's network tool screen and routes its two actions to this app's screens.
 * onCreate, onDestroy and onCheckedChanged all follow the same pattern. Each builds a join point
 * from a shared static description, boxes its arguments into a closure, and lets SafeAspectJ's
 * around advice call the matching static body. onCreateBody calls the base onCreate first, then
 * sets up the status bar and recolours and resizes header and tool views. onDestroyBody releases
 * the status bar helper that onCreateBody created. goCheckNetWork opens the list screen, and
 * goCheckNetWorkSpeed opens a web view on a given address.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.checknetwork.CheckNetWorkToolActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCheckNetWorkToolActivity extends CheckNetWorkToolActivity {
    /**
     * These three descriptions are built together by initJoinPoints when the class loads. Each
     * makeJP call reads one of them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onCheckedChangedJoinPoint = null;

    /**
     * Created in onCreateBody and released in onDestroyBody. It stays null if onCreateBody has not
     * reached its assignment.
     */
    private StatusBarUtil statusBarUtil;

    static {
        initJoinPoints();
    }

    // Body of onCreate, run through the SafeAspectJ around advice.
    static final void onCreateBody(MiddleCheckNetWorkToolActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The base onCreate runs before any view lookup or any read of the inherited
        // headerLeftButton, headerTitle and toolIcon fields.
        activity.super$onCreate(savedInstanceState);

        // Builds the helper with the status bar colour resolved from resources and
        // fitsSystemWindows on. init then applies it.
        activity.statusBarUtil = StatusBarUtil.with(activity).
                statusBarColorInt(activity.getResources().getColor(R.color.status_bar_background)).fitsSystemWindows(true);
        activity.statusBarUtil.init();

        RelativeLayout titleLayout = (RelativeLayout) activity.findViewById(R.id.network_check_common_header_title_layout);
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.middle_white));

        // Puts the back selector drawable on the left of the inherited header button, with no
        // drawables on the other sides.
        activity.headerLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_class_back_selector, 0, 0, 0);
        activity.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        RelativeLayout checkNetWorkLayout = (RelativeLayout) activity.findViewById(R.id.network_check_network_tool_layout);
        checkNetWorkLayout.setBackgroundColor(activity.getResources().getColor(R.color.middle_me_bg_color));


        // toolIcon may be null, and the icon restyle is then skipped.
        if (activity.toolIcon != null) {
            activity.toolIcon.setImageResource(R.drawable.icon_launcher_student_192);
            ViewGroup.LayoutParams params = activity.toolIcon.getLayoutParams();
            // Sets the icon to a 60 dp square in pixels. At density 2.0 this gives 120 px, and at
            // density 3.0 it gives 180 px.
            params.height = activity.dpToPx(60);
            params.width = activity.dpToPx(60);
            activity.toolIcon.setLayoutParams(params);
        }

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckNetWorkToolActivity.java", MiddleCheckNetWorkToolActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 31);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity", "", "", "",
                "void"), 55);
        // onCheckedChanged is described with two parameters, a View v and a boolean isChecked,
        // matching the arguments makeJP receives.
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged",
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity",
                "android.view.View:boolean", "v:isChecked", "", "void"), 76);
    }

    /**
     * Converts dp to pixels with the current display density. The float result is truncated, not
     * rounded: 25 dp at density 1.5 is 37.5, which becomes 37.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    @Override
    public void goCheckNetWork() {
        // Opens the check list screen, MiddleCheckNetWorkActivity, on top of this one.
        Intent webView = new Intent(this, MiddleCheckNetWorkActivity.class);
        startActivity(webView);
    }

    @Override
    public void goCheckNetWorkSpeed(String speedCheckUrl) {
        Intent webView = new Intent(this, StudentCommonWebViewActivity.class);
        // The speed check address goes to StudentCommonWebViewActivity under the extra key
        // "load_url".
        webView.putExtra("load_url", speedCheckUrl);
        startActivity(webView);
    }

    @Override
    public void onCheckedChanged(View buttonView, boolean isChecked) {
        try {
            // isChecked is boxed once here for the join point and again for the closure's state
            // array.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckNetWorkToolActivity$OnCheckedChangedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // Any throw from the advice or the body reaches the catch and is passed on unchanged.
            aspect.aroundJoinPoint(new MiddleCheckNetWorkToolActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // onDestroy has no arguments, so the join point carries only this activity as
            // executing object and target.
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckNetWorkToolActivity$OnDestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of onDestroy, run through the SafeAspectJ around advice.
    static final void onDestroyBody(MiddleCheckNetWorkToolActivity activity, JoinPoint joinPoint) {
        // The base onDestroy runs first, then the status bar helper is released. The null check
        // covers cases where onCreateBody never assigned it.
        activity.super$onDestroy();
        if(activity.statusBarUtil != null) {
            activity.statusBarUtil.destroy();
        }
    }

    // Body of onCheckedChanged, run through the SafeAspectJ around advice.
    static final void onCheckedChangedBody(MiddleCheckNetWorkToolActivity activity, View buttonView, boolean isChecked, JoinPoint joinPoint) {
        // The body only forwards to the base handler. Reaching it through the helper keeps the
        // base behaviour inside the advice.
        activity.super$onCheckedChanged(buttonView, isChecked);
    }

    /**
     * Lets checked throwables pass through without being declared. Callers write throw
     * rethrow(...) so the catch block ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges let the static bodies reach the base class methods, which a static method
     * cannot call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCheckedChanged(View buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
    }

}
