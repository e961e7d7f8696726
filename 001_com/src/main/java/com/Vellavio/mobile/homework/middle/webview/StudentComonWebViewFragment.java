/*
 * Hosts a web page inside a fragment with a custom header bar, an error view, feedback and refresh
 * buttons, an optional close button and a modal overlay for a recording child fragment. It picks
 * the web view engine from a stored switch and answers page-script calls that preview photos, save
 * images and open other apps. Each lifecycle and click callback builds a join point and hands an
 * AroundClosure to SafeAspectJ; the matching static *Advice method holds the body and reaches the
 * parent class through the super$ helpers. View fields are bound only in viewCreatedAdvice, so any
 * method that touches them relies on onViewCreated having run first.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.XWalkCommonWebView;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MIddleFromJSVoiceItem;
import com.Vellavio.mobile.homework.middle.util.ImageUtils;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.hydra.IHydraWebView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentComonWebViewFragment extends StudentAbstarctWebViewFragment implements View.OnClickListener, MiddleCommonWebViewHeader.OnClickBackListener {

    /**
     * Static join-point parts, one per intercepted method; the static initializer builds each once
     * and every call reuses it.
     */
    private static JoinPoint.StaticPart onCreateView = null;
    private static JoinPoint.StaticPart onViewCreated = null;
    private static JoinPoint.StaticPart onDestroyView = null;
    private static JoinPoint.StaticPart onClick = null;
    private static JoinPoint.StaticPart onClickBackListener = null;
    private static JoinPoint.StaticPart onReceivedTitle = null;
    private static JoinPoint.StaticPart onBackPressed = null;
    private static JoinPoint.StaticPart getCommonHeaderView = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentComonWebViewFragment.java", StudentComonWebViewFragment.class);
        onCreateView = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 77);
        onViewCreated = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewCreated", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 83);
        onDestroyView = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroyView", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "", "", "", "void"), 120);
        onClick = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "android.view.View", "v", "", "void"), 125);
        onClickBackListener = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "int", "type", "", "void"), 196);
        onReceivedTitle = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onReceivedTitle", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "java.lang.String", "title", "", "void"), 270);
        onBackPressed = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "", "", "", "void"), 293);
        getCommonHeaderView = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "getCommonHeaderView", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment", "", "", "", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader"), 302);
    }

    /**
     * Bound in viewCreatedAdvice and null before then; getWebViewHeader hands this same instance
     * to the parent class.
     */
    protected MiddleCommonWebViewHeader commonHeader;//自定义顶部

    private LinearLayout feedbackIcon;//反馈按钮
    private LinearLayout refreshIcon;//刷新按钮
    private LinearLayout homeworkSetLayout;//反馈 刷新按钮布局
    /**
     * Shown and hidden by loadPageUrl, updatePageState and updateErrorView; it also hosts the
     * retry button that updateErrorView wires up.
     */
    protected CustomErrorView errorView;//自定义错误页

    /**
     * Overlay whose visibility follows the voice item's modal flag in bindRecordFrgment;
     * hideRecordFrgmentModelView hides it.
     */
    private ImageView modalView;//遮罩
    /**
     * Close button that setHeaderEnabled shows or hides and setupCloseButton places.
     */
    private AutoDownloadImgView closeImageView;
    @Override
    protected int getContainerId() {
        // Resource id of the layout group that holds the fragment, supplied to the parent class.
        return R.id.middle_fragment_group;
    }

    @Override
    protected int getWebViewContainerId() {
        // Resource id of the group the web view is placed in, supplied to the parent class.
        return R.id.middle_web_group;
    }

    private RelativeLayout webViewParent;//webView外层容器

    /**
     * When true, loadPageUrl skips the network check and init params and loads currentUrl directly
     * through loadLocalPage.
     */
    protected boolean isLocalPage = false;//页面来自本地资源，不拼接请求参数
    /**
     * Lets receivedTitleAdvice fall back to "详情" when the page gives no usable title and no title
     * was preset.
     */
    protected boolean useDefaultTitle = true;//无标题时显示"详情"
    /**
     * productId and productInfo work together: only when the id is nonzero and the info is
     * non-empty does the help click log the product event.
     */
    protected int productId = 0;
    protected String productInfo = "";
    /**
     * Chooses the help-click statistics label in clickBackListenerAdvice; values other than the
     * two handled cases log nothing.
     */
    protected String fromPage = "";

    /**
     * 本地页面按原地址加载，不走网络检查和参数拼接
     */
    protected void loadLocalPage() {
        // Loads currentUrl, not the url passed to loadPageUrl.
        webView.loadUrl(currentUrl);
    }

    @Override
    protected AbstractJsBridgeWebViewFragment createFragment(String url) {
        // Ignores url and returns a blank instance; any URL setup is left to the caller.
        return new StudentComonWebViewFragment();
    }

    @Override
    public void getLatticeState() {
        // Pen status defaults to false when never stored; it goes to analytics as a string and to
        // the page as a syncLatticeState event.
        boolean PenStatus = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_lattice_pen_connect_status", false);
        JsCustomEventMessage customEventMessage = JsCustomEventMessage.buildTriggerEvent("syncLatticeState", new Object[]{PenStatus});
        SensorsDataAPIManager.getInstance().otostudent_check_issue("getLatticeState()",PenStatus+"");
        callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{customEventMessage});
    }

    @Override
    protected void notifyChooseFile(String cb) {
        // Puts the cb string into the header's center text.
        commonHeader.setCenterText(cb);
    }

    /**
     * 根据开关选择webview内核
     */
    @Override
    protected IHydraWebView createWebView(String loadCore) {
        IHydraWebView hydraWebView = null;
        Object anInterface = null;

        // XWalk is chosen only when loadCore is not "system" and the stored switch is on; for
        // example loadCore "system" always gives CommonWebView whatever the switch says.
        if (!Utils.isStringEquals(loadCore, "system") && SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preference_webview_core_switch", false)) {
            hydraWebView = new XWalkCommonWebView(getActivity(), null);
            anInterface = new XWalkJsCallNativeInterface(this);
            if(StudentCoreConfig.isDebugMode()){
                YQZYToast.getCustomToast("新内核").show();
            }
            StudentStatisticsManager.onEventInfo("global", "op_load_webview", "crosswalk");
        } else {
            hydraWebView = new CommonWebView(getActivity(), null);
            anInterface = new CommonJsCallNativeInterface(this);
            if(StudentCoreConfig.isDebugMode()){
                YQZYToast.getCustomToast("系统内核").show();
            }
            StudentStatisticsManager.onEventInfo("global", "op_load_webview", "system");
        }

        // Each engine gets its matching bridge object, XWalkJsCallNativeInterface or
        // CommonJsCallNativeInterface, so script calls reach this fragment either way.
        hydraWebView.addJavascriptInterface(anInterface);
        return hydraWebView;
    }

    @Override
    protected void loadPageUrl(String url) {
        // Clears any earlier error before deciding, so a stale error page never lingers over a new
        // load.
        errorView.hide();
        // The emptiness test is on currentUrl, not on the url argument; when it is empty the
        // method toasts, reports the load error, shows error state 3 and stops.
        if (Utils.isStringEmpty(currentUrl)) {
            YQZYToast.getCustomToast("加载的地址为空！").show();
            onPageLoadError(currentUrl);
            errorView.show(3);
            return;
        }
        if (!isLocalPage) {
            // For remote pages the error view is shown in state 1 on a white background before the
            // load starts.
            errorView.setBackgroundColor(Color.WHITE);
            errorView.show(1);
            if (NetworkUtils.isNetworkAvailable()) {
                // getInitParams runs before the parent load, so each remote load, retries
                // included, goes through it first.
                getInitParams();
                super.loadPageUrl(url);
            } else {
                // Offline, nothing is loaded; the failure goes to onPageLoadError with the
                // requested url.
                onPageLoadError(url);
            }
        } else {
            loadLocalPage();
        }
    }

    @Override
    protected void setHeaderEnabled(boolean success) {
        closeImageView.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updatePageState(boolean success) {
        // A true flag shows the error view in state 1 and a false flag hides it.
        if (success) {
            errorView.show(1);
        } else {
            errorView.hide();
        }
    }

    @Override
    protected void updateErrorView(boolean success, String url) {
        // On success the error view hides and the web view shows; on failure the web view is
        // hidden, the error page shows state 3 with the url, and a new retry listener is attached
        // for each failure.
        if (success) {
            errorView.hide();
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.show(3, url);
            errorView.setRetryBtnOnClickListen(new StudentComonWebViewFragment$2(this));
        }
    }

    @Override
    public void bindRecordFrgment(HomeWorkRecordingFragment recordFragment, MIddleFromJSVoiceItem voiceItem) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The record fragment goes into middle_record_layout under the tag "record" and is shown
        // at once.
        fragmentTransaction.add(R.id.middle_record_layout, recordFragment, "record").show(
                recordFragment);
        // The back-stack entry lets a back press pop the record fragment before the page itself
        // goes back.
        fragmentTransaction.addToBackStack("record");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of the transaction not being restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
        if (voiceItem.isModal()) {
            modalView.setVisibility(View.VISIBLE);
        } else {
            modalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecordFrgmentModelView() {
        modalView.setVisibility(View.GONE);
        // Drops focus from whichever child of the web view container holds it; with no focused
        // child there is nothing to clear.
        if( webViewParent.getFocusedChild() != null){
            webViewParent.getFocusedChild().clearFocus();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewCreated, this, this, view, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Binds every view field; the parent's onViewCreated runs first so its setup is done before
     * the header, close button and error view are configured.
     */
    static final void viewCreatedAdvice(StudentComonWebViewFragment fragment, View view, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onViewCreated(view, savedInstanceState);
        fragment.commonHeader = (MiddleCommonWebViewHeader) view.findViewById(R.id.middle_common_webview_header);
        fragment.closeImageView = (AutoDownloadImgView) view.findViewById(R.id.middle_close_img_new);
        fragment.errorView = (CustomErrorView) view.findViewById(R.id.middle_common_error_view);
        fragment.modalView = (ImageView) view.findViewById(R.id.middle_modal_view);
        fragment.webViewParent = (RelativeLayout) view.findViewById(R.id.middle_common_webview_parent);
        fragment.homeworkSetLayout = (LinearLayout) view.findViewById(R.id.middle_homework_set_layot);
        fragment.feedbackIcon = (LinearLayout) view.findViewById(R.id.middle_feedback_icon);
        fragment.refreshIcon = (LinearLayout) view.findViewById(R.id.middle_refresh_icon);//刷新按钮
        // Both buttons share this fragment as listener and are told apart by id in
        // iconClickAdvice.
        fragment.feedbackIcon.setOnClickListener(fragment);
        fragment.refreshIcon.setOnClickListener(fragment);
        // The help button shows when the page came from homework with closeHelpEnabled off, when
        // fromWhere is "homework", or when showFeedbackIcon is set; for example fromHomework true
        // with closeHelpEnabled true still shows it if fromWhere equals "homework".
        if ((fragment.fromHomework && !fragment.closeHelpEnabled) ||
                Utils.isStringEquals("homework", fragment.fromWhere) ||
                fragment.showFeedbackIcon) {
            fragment.commonHeader.setImageVisible(View.VISIBLE, View.VISIBLE);
            fragment.commonHeader.setRightBackGroundResource(R.color.base_background_transparent, fragment.getString(R.string.middle_homework_help), fragment.getResources().getColor(R.color.middle_black_text_color));
        } else {
            fragment.commonHeader.setImageVisible(View.VISIBLE, View.GONE);
        }
        fragment.setupCloseButton(fragment.closeBtnPosition, fragment.closeImageView);
        // In full screen the header is hidden, but it is still given its title and listener below.
        if (!fragment.fullScreen) {
            fragment.commonHeader.setVisibility(View.VISIBLE);
        } else {
            fragment.commonHeader.setVisibility(View.GONE);
        }
        // Starts with the preset title; receivedTitleAdvice may replace it once the page reports
        // its own title.
        fragment.commonHeader.setCenterText(fragment.title);
        fragment.commonHeader.setCenterTextBold();
        fragment.commonHeader.setOnClickBackListener(fragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The three arguments are packed into one array for the join point and then repeated
            // in the closure state for the advice.
            JoinPoint joinPoint = Factory.makeJP(onCreateView, this, this, new Object[]{inflater, container, savedInstanceState});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View createViewAdvice(StudentComonWebViewFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.middle_common_web_fragment, container, false);
    }

    @Override
    protected MiddleCommonWebViewHeader getWebViewHeader() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getCommonHeaderView, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            return (MiddleCommonWebViewHeader) aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns commonHeader as bound in viewCreatedAdvice, which is null before onViewCreated.
     */
    static final MiddleCommonWebViewHeader commonHeaderViewAdvice(StudentComonWebViewFragment fragment, JoinPoint joinPoint) {
        return fragment.commonHeader;
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyView, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only delegates to the parent, so destroying the view adds nothing here beyond the advice
     * wrapping.
     */
    static final void destroyViewAdvice(StudentComonWebViewFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroyView();
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onBackPressed, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void backPressedAdvice(StudentComonWebViewFragment fragment, JoinPoint joinPoint) {
        // While a custom view is showing, back hides it instead of passing the press to the
        // parent.
        if (fragment.customView != null) {
            fragment.onHideCustomView();
        } else {
            fragment.super$onBackPressed();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onReceivedTitle, this, this, title);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, title, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void receivedTitleAdvice(StudentComonWebViewFragment fragment, String title, JoinPoint joinPoint) {
        //过滤网址形式的标题
        if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !Utils.isStringEquals(title, "about:blank") && !fragment.isCurrentUrl(title)) {
            // The parent receives the same title only after the header shows it.
            fragment.commonHeader.setCenterText(title);
            fragment.super$onReceivedTitle(title);
        } else if (Utils.isStringEmpty(fragment.title) && fragment.useDefaultTitle) {
            // Fallback only when no title was preset and useDefaultTitle is on; otherwise a
            // rejected title leaves the header as it was.
            fragment.commonHeader.setCenterText("详情");
            fragment.super$onReceivedTitle("详情");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClick, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure7(args).linkClosureAndJoinPoint(69648));
            // Click tracking runs only after iconClickAdvice returns without throwing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void iconClickAdvice(StudentComonWebViewFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.middle_feedback_icon) {
            // Feedback and refresh both hide the set layout that holds the two buttons after
            // acting.
            fragment.skipToOpinionHomeWork();
            fragment.homeworkSetLayout.setVisibility(View.GONE);
            StudentStatisticsManager.onEvent("homework","job_feedback");
        } else if (v.getId() == R.id.middle_refresh_icon) {
            // Refresh reloads currentUrl through loadPageUrl, so the usual error-view and network
            // checks apply.
            fragment.loadPageUrl(fragment.currentUrl);//刷新
            fragment.homeworkSetLayout.setVisibility(View.GONE);
            // All audio is stopped on refresh, so no playback goes on across the reload.
            AudioPlayManager.getInstance().stopAllAudio();
            StudentStatisticsManager.onEvent("homework","refresh_button");
        }
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickBackListener, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clickBackListenerAdvice(StudentComonWebViewFragment fragment, int type, JoinPoint joinPoint) {
        // Type 0 acts like the system back press; type 1 handles the header's right button; any
        // other value does nothing.
        if (type == 0) {
            fragment.onBackPressed();
        } else if (type == 1) {
            // needCallBack wins over rightButtonUrl: with both set, the callback runs and no
            // activity is started.
            if (!Utils.isStringEmpty(fragment.rightButtonUrl) || fragment.needCallBack) {
                if (fragment.needCallBack) {
                    // The "打印预览" label adds a photo-upload analytics event before the callback.
                    if(fragment.commonHeader.getRightText().equals("打印预览") ){
                        SensorsDataAPIManager.getInstance().onlineStu_Photo_upload("打印预览");
                    }
                    fragment.showTopBarBtnCallBack();
                } else {
                    // Opens rightButtonUrl in a new StudentCommonWebViewActivity titled with
                    // middle_mall_detail_text.
                    Intent itent = new Intent(fragment.getActivity(), StudentCommonWebViewActivity.class);
                    itent.putExtra("load_url", fragment.rightButtonUrl);
                    itent.putExtra("key_title", fragment.getString(R.string.middle_mall_detail_text));
                    fragment.startActivity(itent);
                }
            } else {
                // With neither a right-button URL nor a callback, the right button acts as help:
                // it opens the feedback page and reports a "帮助" click.
                fragment.skipToOpinionHomeWork();
                SensorsDataAPIManager.getInstance().reportClick("帮助");
                // The product event needs both a nonzero productId and a non-empty productInfo;
                // otherwise fromPage picks "history" or "wrong", and any other value logs no extra
                // event.
                if (fragment.productId != 0 && !Utils.isStringEmpty(fragment.productInfo)) {
                    StudentStatisticsManager.onEventInfo("m_gKhrlazC", "ProductdetailDoHk_Help", fragment.productId + "", fragment.productInfo);
                } else {
                    switch (fragment.fromPage) {
                        case "homework_history":
                            StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Other_Other_Help_Click", "history");
                            break;
                        case "mistakes_notebook":
                            StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Other_Other_Help_Click", "wrong");
                            break;
                    }
                }

            }
        }
    }

    private boolean isCurrentUrl(final String title){
        if(title != null && currentUrl.contains(title)){
            return true;
        }
        if(currentUrl.indexOf("?") != -1 && title.indexOf("?") != -1){
            String a = currentUrl.substring(0,currentUrl.indexOf("?"));
            String b = title.substring(0,title.indexOf("?"));
            if(a.contains(b)){
                return true;
            }
        }
        return false;
    }


    @Override
    public void showPhotoBrowser(String json) {
        // Calls arriving after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        // Script calls can arrive off the UI thread, so the viewer launch is posted to it.
        getActivity().runOnUiThread(new StudentComonWebViewFragment$1(this, json));
    }

    @Override
    public void saveImageToDisk(String json) {
        final Activity activity = getActivity();
        // With no activity, or one that is finishing, the image is not saved.
        if(activity == null || activity.isFinishing()){
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            String imgStream = jsonObject.optString("imgStream");
            String context = jsonObject.optString("context");
            // A non-empty url is preferred, and imgStream is used only when url is empty; the
            // callback does nothing with the result.
            ImageUtils.setImageToAlbum(getActivity(), Utils.isStringEmpty(url)?imgStream:url,
                    new ImageUtils.ISaveImageCallback() {
                        @Override
                        public void saveResult(boolean success, String message) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openOtherApp(final String json) {
        if (!isAdded()) {
            return;
        }
        // Posts only when an activity is present as well as the fragment being added.
        if(getActivity(  )!=null){
            getActivity().runOnUiThread(new StudentComonWebViewFragment$3(this, json));
        }

    }

    @Override
    public void openApp(final String appName) {
        if (!isAdded()) {
            return;
        }

        // Posted to the UI thread so that OpenAppManager runs there.
        getActivity().runOnUiThread(new StudentComonWebViewFragment$5(this, appName));

    }

    /**
     * Rethrows any Throwable unwrapped; the unchecked generic cast lets checked exceptions pass
     * through methods that declare none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static advice methods cannot call super, so these private helpers give them access to
     * the parent implementations.
     */
    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onReceivedTitle(String title) {
        super.onReceivedTitle(title);
    }

}
