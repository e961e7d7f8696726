/*
 * Abstract WebView fragment that acts as the native side of a JavaScript bridge for homework
 * pages. It reads launch options from its arguments, answers calls made by page script (loading
 * indicators, header setup, photo upload, audio, payment, sharing, location, navigation and exit
 * rules), and pushes results back through callJsFunction or jsBridge.callHandler. Page load state
 * lives in pageLoaded, loadTimedOut and loadFailed. loadUrl resets them, onPageFinished or
 * onHomeworkHtmlLoaded mark success, and loadTimeoutRunnable on mainHandler marks a timeout.
 * Event-center listeners are registered in onCreate and removed in onDestroy. Upload results
 * arrive through onActivityResult or event 5001 and are matched against a photoId that survives
 * recreation. Subclasses supply the views through the abstract methods, and every back action
 * funnels through handleBackPress.
 */
package com.Vellavio.mobile.homework.middle.fragment.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.cdn.ImgDomainManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.pay.OnPayResultListener;
import com.Vellavio.mobile.homework.library.pay.PayUtils;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.Config;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMediaPlayerActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleUserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleGetImageByHtmlActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleFromJSPicItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSPicture;
import com.Vellavio.mobile.homework.middle.bean.MiddleUploadPicReturnData;
import com.Vellavio.mobile.homework.middle.constant.MiddleCommonConstant;
import com.Vellavio.mobile.homework.middle.constant.MiddleJsToNativeNotification;
import com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.Vellavio.mobile.homework.middle.webkit.IJsCallNativeFunctionInterface;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sybelio.library.audioplayer2.AudioPlayerBridge;
import com.sybelio.library.audioplayer2.IAudioPlayerBridgeCallBack;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.library.datecollect.CollectDataManager;
import com.sybelio.library.datecollect.CollectDataUtil;
import com.sybelio.library.datecollect.CollectSettingData;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the JS-call interface so page script can invoke the public methods below. It also
 * receives audio bridge progress, location lookup results, share results and event-center
 * messages, and turns each into a call back into the page.
 */
public abstract class MiddleAbstarctWebFragment extends AbstractJsBridgeWebViewFragment implements
        IJsCallNativeFunctionInterface,IAudioPlayerBridgeCallBack,CollectDataUtil.GetLocationDetailListener, YQShareManager.OnShareSuccessLinsenter,EventCenterManager.OnHandleEventListener{


    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate, so a pending photo
     * request id, voice id and currentParams survive activity recreation.
     */
    private static final String savePhotoIdKey = "save_photo_id";
    private static final String saveVoiceIdKey = "save_voice_id";
    private static final String saveCurrentParamsKey = "save_current_params";
    /**
     * Keys looked up inside the JSON string stored under "key_params" in buildNextPageBundle, used
     * only when this page has no subject or homework id of its own.
     */
    private static final String subjectIdKey = "subject_id";
    private static final String homeworkIdKey= "homework_id";
    /**
     * These five keys are shared between incoming fragment arguments, the link JSON read in
     * buildNextPageBundle and the extras put on intents, so a value written under one is read back
     * under the same name by the next page.
     */
    protected static final String closeHelpKey = "closeHelp";
    protected static final String quitMsgKey = "quitMsg";
    protected static final String closeBtnKey = "closeBtn";
    protected static final String pageCategoryKey = "pageCategory";
    /**
     * Read from the link JSON but stored in the next bundle as "key_is_record".
     */
    protected static final String isReadKey = "isRead";
    /**
     * Bundled asset played by showRecordPermissionTip while its dialog is visible.
     */
    protected static final String workNoticeAudioUrl = "file:///android_asset/play_audio_work_notice.mp3";

    /**
     * The two header backgrounds for which setHeaderStyle paints the help button text green; any
     * other background gets white text.
     */
    protected final int defaultHeaderColor = 0xfff2f2f2;
    protected final int whiteColor = 0xffffffff;

    /**
     * Set by onReceivedError. Cleared, together with loadTimedOut and pageLoaded, at the start of
     * every loadUrl.
     */
    protected boolean loadFailed = false;
    /**
     * Set only by loadTimeoutRunnable. While true, onHomeworkHtmlLoaded neither marks the page
     * loaded nor reports success, so a page that finishes after the timeout cannot hide the
     * timeout error.
     */
    protected boolean loadTimedOut = false;

    protected int subjectId = 0;
    protected String title = "";                        // 标题
    protected boolean showFeedbackIcon = false;         // 是否显示作业反馈
    protected String opinionInfo = "";
    /**
     * When true, handleBackPress returns at once, so back presses and the close button do nothing.
     * Page script sets it through setBackKeyUnEnable.
     */
    protected boolean disabled = false;
    /**
     * Starts true only when a non-empty quitMsg argument was passed. externalConfig can overwrite
     * it, and it is cleared before an exit that the user confirmed.
     */
    protected boolean confirmOnQuit = false;            // 返回时是否弹框
    /**
     * Not read here except to forward it unchanged to the next page's bundle.
     */
    protected boolean needSelf = false;
    protected String homeworkId = "";                   // 作业id
    protected boolean isRecord = false;
    protected boolean showCloseBtn = false;
    protected boolean closeHelp = false;
    protected String closeBtnPos = "";                  // 关闭按钮位置
    /**
     * Gates sendUploadPhotoCallback and sendVideoProgress, so results are not pushed into a page
     * that has not reported completion.
     */
    protected boolean pageLoaded = false;               // 页面是否加载完成
    /**
     * Made false in onCreate for pages opened from "homework" or "fairland", which makes
     * canGoBackWeb ignore WebView history. Only setCanGoBack turns it back on.
     */
    protected boolean canGoBackInWeb = true;            // 页面是否回退
    /**
     * Set by every setTopBarInfo call; notifyTopBarInfo sends its callbacks only while this is
     * true.
     */
    protected boolean needCallBack = false;
    /**
     * The field default is 1, but onCreate replaces it with 1.6 whenever arguments exist and carry
     * no "key_voice_rate". It is only forwarded to the next page.
     */
    private float voiceRate = 1f;
    /**
     * Milliseconds. scheduleLoadTimeout raises anything below 15000 to 15000 before posting.
     */
    private long loadTimeout = 15000;

    /**
     * When non-empty, replaces the message text of the exit dialog. externalConfig can overwrite
     * it.
     */
    private String quitMsg = "";

    /**
     * When true, both an unconfirmed back press and a confirmed exit call closeAllPages instead of
     * going back one step.
     */
    private boolean quitAllPage = false;

    /**
     * Id the page gave with its last take-photo request. Upload results are sent back under this
     * id, and event 5001 results are dropped unless their photo id equals it.
     */
    private String photoId = "";
    /**
     * Only saved and restored across recreation here.
     */
    private String voiceId = "";

    protected String postParams;								/*** POST请求参数 ***/
    protected boolean fromHomework;
    protected String fromWhere;

    /**
     * Holds whichever dialog was created last, the popup dialog or the location permission dialog.
     * Each dialog's own click handler dismisses this reference.
     */
    private MiddleSingleAlertDialog singleAlertDialog;
    private MiddleSingleAlertDialog recordPermissionDialog;

    private MiddleNormalDialog exitDialog;
    /**
     * Replaced on every showLoading call that shows a dialog; the previous one is dismissed first
     * so only one stays visible.
     */
    private Dialog loadingDialog;

    protected String pageCategory;

    /**
     * The right-button action target. needNativeInfo sets it from ruleUrl and setTopBarInfo sets
     * it once a right button is configured.
     */
    protected String nextAction;

    /**
     * Created in onCreate with this fragment as its callback and released in onDestroy. Audio
     * progress arrives through onPlayProgress, onBufferProgress and onLoadProgress.
     */
    protected AudioPlayerBridge audioPlayerBridge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImgDomainManager.initDomain();
        if (getArguments() != null) {
            title = getArguments().getString("key_title");
            // The default here differs from the field's initial value; see voiceRate.
            voiceRate = getArguments().getFloat("key_voice_rate", 1.6f);
            needSelf = getArguments().getBoolean("key_need_self", false);
            homeworkId = getArguments().getString("key_homework_id", "");
            isRecord = getArguments().getBoolean("key_is_record", false);
            loadTimeout = getArguments().getLong("key_load_timeout", 15000);
            pageCategory = getArguments().getString(pageCategoryKey, "");
            postParams = getArguments().getString("key_post_params");
            fromHomework = getArguments().getBoolean("key_from_homework", false);
            showFeedbackIcon = getArguments().getBoolean("show_feedback_icon");
            quitMsg  = getArguments().getString(quitMsgKey,"");
            showCloseBtn = getArguments().getBoolean("show_close_bt");
            closeHelp = getArguments().getBoolean(closeHelpKey, false);
            closeBtnPos = getArguments().getString("key_close_btn_pos");
            fromWhere = getArguments().getString("key_from_where","");
            // getInt yields 0 when the key is absent. buildNextPageBundle treats 0 as "no subject"
            // and then falls back to the subject in key_params.
            subjectId = getArguments().getInt("key_subject_id");
        }
        // A launch-time quit message alone is enough to make back presses ask for confirmation.
        if(!Utils.isStringEmpty(quitMsg)){
            confirmOnQuit = true;
        }
        // Pages opened from homework or from openFairylandPage (which sets "fairland") close on
        // back instead of walking their WebView history.
        if(Utils.isStringEquals(fromWhere, "homework") || Utils.isStringEquals(fromWhere, "fairland")){
            canGoBackInWeb = false;
        }
        // Each getString keeps the current field value as its default, so keys that
        // onSaveInstanceState skipped because they were empty leave the field untouched.
        if (savedInstanceState != null) {
            photoId = savedInstanceState.getString(savePhotoIdKey, photoId);
            currentParams = savedInstanceState.getString(saveCurrentParamsKey, currentParams);
            voiceId = savedInstanceState.getString(saveVoiceIdKey, voiceId);
        }
        // The four ids registered here are exactly the cases handled in onHandleEvent and the ones
        // removed in onDestroy; keep the three places in step when adding an id.
        audioPlayerBridge = new AudioPlayerBridge(this);
        EventCenterManager.addEventListener(5001,this);
        EventCenterManager.addEventListener(3003,this);
        EventCenterManager.addEventListener(5003,this);
        EventCenterManager.addEventListener(55002,this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Releases the player and unregisters the same four event ids as onCreate, so no event or
        // audio callback reaches a destroyed fragment.
        audioPlayerBridge.release();
        EventCenterManager.removeEventListener(5001,this);
        EventCenterManager.removeEventListener(3003,this);
        EventCenterManager.removeEventListener(5003,this);
        EventCenterManager.removeEventListener(55002,this);
        super.onDestroy();
    }

    /**
     * Called by onPageFinished to load the replacement URL that redirectUrls maps a finished URL
     * to.
     */
    protected abstract void loadPageUrl(String url);

    /**
     * Receives true and an empty message on success, or false with the text to show after an error
     * or timeout.
     */
    protected abstract void showLoadResult(boolean success, String errorMsg);

    /**
     * Driven by showLoading with "fullscreen" set and turned off by closeLoading.
     */
    protected abstract void setFullScreenLoading(boolean show);

    /**
     * Called from setCloseBtnVisible with the page's "visible" flag.
     */
    protected abstract void setHeaderVisible(boolean visible);

    /**
     * Used by every bridge call that changes the title bar; most callers check the result for null
     * before using it.
     */
    protected abstract MiddleCommonHeaderView getHeaderView();

    @Override
    public void onDestroyView() {
        // Statistics are sent only if the page stored a dump through saveDumpInfo.
        if (!Utils.isStringEmpty(opinionInfo)) {
            StudentStatisticsManager.onEventInfo("homework", "homework_exit_save_info",
                    opinionInfo + "");
        }
        // Cancels a pending timeout so the runnable cannot blank a WebView or report a result
        // after the view is gone.
        mainHandler.removeCallbacks(loadTimeoutRunnable);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are written, which lets onCreate fall back to field defaults for
        // the rest.
        if (!Utils.isStringEmpty(photoId)) {
            outState.putString(savePhotoIdKey, photoId);
        }
        if (!Utils.isStringEmpty(voiceId)) {
            outState.putString(saveVoiceIdKey, voiceId);
        }
        if (!Utils.isStringEmpty(currentParams)) {
            outState.putString(saveCurrentParamsKey, currentParams);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 300 ends this activity with RESULT_OK. Code
        // 303 is the request code used by showTakePhoto, and its result JSON is read from the
        // "upload_success_return_data" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (requestCode == 303) {
                if (data != null) {
                    String uploadResultData = data
                            .getStringExtra("upload_success_return_data");
                    handleUploadResult(uploadResultData);
                }
            }
        }
    }

    /**
     * Converts an upload result JSON into the page's picture format and delivers it under the
     * current photoId, then broadcasts event 5000. For example, a result with two images yields a
     * callback item holding photoId and two entries of id, url and thumb url. When the parsed
     * result has no file part, nothing is sent.
     */
    private void handleUploadResult(String uploadResultData) {
        MiddleUploadPicReturnData uploadPicReturnData = GsonUtils.getGson().fromJson(uploadResultData, MiddleUploadPicReturnData.class);
        MiddleUploadPicReturnData.LoadFile  loadFile = uploadPicReturnData.getFile();
        if(loadFile != null) {
            List<MiddleUploadPicReturnData.LoadPicture> loadPictureList = loadFile.getImageList();
            List<MiddleJSPicture> middleJSPictureList = new ArrayList<MiddleJSPicture>();

            for(MiddleUploadPicReturnData.LoadPicture loadPicture : loadPictureList) {
                middleJSPictureList.add(new MiddleJSPicture(loadPicture.getId(), loadPicture.getUrl(), loadPicture.getThumbUrl()));
            }

            MiddleCallBackJSItem callBackJSItem = new MiddleCallBackJSItem(photoId,middleJSPictureList);
            String jsonParams = GsonUtils.getGson().toJson(callBackJSItem);
            sendUploadPhotoCallback(jsonParams);
            // The 5000 broadcast goes out only after a result carried a file part.
            EventCenterManager.sendEvent(new EventCenterManager.EventMessage(5000));

        }
    }

    @Override
    public void reportSeverityError(final String reason) {
        // Like most bridge methods below, this checks isAdded and posts its work to the UI thread
        // before touching views or the activity.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StudentToast.getCustomToastDefault(reason).show();
                }
            });
        }
    }

    @Override
    public void redirectLogin(String reason) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reason text is not shown; the user is logged out and the activity
                    // finished.
                    LoginStateManager.logoutAndFinish(getActivity());
                }
            });
        }
    }

    @Override
    public void loadSubTitle(String title, String subTitle) {

    }

    @Override
    protected void setHeaderStyle(final String title, final int bgColor, final int backgroundColor) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiddleCommonHeaderView headerView = getHeaderView();
                    // Checked again inside the runnable because the fragment can be detached
                    // between posting and running.
                    if (isAdded() && headerView != null) {
                        if (!Utils.isStringEmpty(title)) {
                            MiddleAbstarctWebFragment.this.title = title;
                            headerView.setCenterText(title);
                        }
                        if (bgColor != 0xff8d9aa2) {
                            headerView.setCenterTextColor(bgColor);
                        }

                        headerView.setBackgroundColor(backgroundColor);

                        if(backgroundColor == defaultHeaderColor || backgroundColor == whiteColor) {

                            headerView.setRightButton(R.color.base_background_transparent,
                                    getString(R.string.middle_homework_help),
                                    getResources().getColor(R.color.middle_common_green_color));
                        } else {
                            headerView.setRightButton(R.color.base_background_transparent,
                                    getString(R.string.middle_homework_help),
                                    getResources().getColor(R.color.base_white));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void questionSolved() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Signals success to the caller before closing, just as request code 300 does
                    // in onActivityResult.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void questionNotSolved() {

    }

    @Override
    public void getParameterFromService(String enableHelp, String enableOnLine,
                                        String serviceType) {

    }

    @Override
    public void canShowDialog() {

    }


    @Override
    public void returnHome() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes every page instead of only this one; exitService behaves the same
                    // way.
                    closeAllPages();
                }
            });
        }
    }
    @Override
    public void jumpToCustomService(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(getActivity(),MiddleWebViewForServiceActivity.class);
                        intent.putExtra("key_post_params",params);
                        intent.putExtra("load_url",CustomerServiceUtils.getCustomerServiceUrl());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void showHandWritingPanel(String params) {

    }

    @Override
    public void setHandWritingInfo(String jsonParams) {

    }

    @Override
    public void doMsHomework(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String homeworkId = jsonObject.optString("homework_id");
                        boolean pageViewable = true;
                        // page_viewable stays true when the key is missing or not a boolean,
                        // because getBoolean throws and the catch ignores it.
                        try{
                            pageViewable = jsonObject.getBoolean("page_viewable");

                        } catch (Exception e){

                        }
                        String whichGoApi = jsonObject.optString("hw_card_variety");
                        String headers = jsonObject.optString("headers");
                        Intent intent = new Intent(getActivity(), MiddleHomeworkActivity.class);
                        intent.putExtra("key_homework_id", homeworkId);
                        intent.putExtra("which_go_api", whichGoApi);
                        intent.putExtra("support_flag", 1);
                        intent.putExtra("load_url_header", headers);
                        getActivity().overridePendingTransition(0, 0);
                        // With page_viewable false this activity finishes before the homework
                        // activity starts, so the new page replaces it instead of stacking on top.
                        // The zero transitions suppress the animation.
                        if (!pageViewable) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** 获取shareData 回调 */
    @Override
    public void getShareData(String title, String subTitle, String icon, String url) {

    }
    @Override
    protected void appendInitParams(JSONObject jsonObject){
        super.appendInitParams(jsonObject);
        try {
            if(Utils.isStringEmpty(jsonObject.optString("domain"))){
                jsonObject.put("domain", ToolUtil.changeWebviewHost(StudentConfig.BASE_URL));
            }
            String img_domain = jsonObject.optString("img_domain");
            String cdnPath = ToolUtil.changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", ""));
            jsonObject.put("best_cdn", cdnPath);
            YrLogger.debug("CDN", "best_cdn------>" + cdnPath);
            // img_domain falls back to the stored image domain path only when no best CDN path is
            // stored. For example, with an empty cdn_best_path and a stored img_domain_path,
            // img_domain receives changeImgScheme of that stored path.
            if(Utils.isStringEmpty(img_domain)){
                String imgDominPath = ToolUtil.changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", ""));
                if(Utils.isStringEmpty(cdnPath)){
                    cdnPath  = imgDominPath;
                }
                YrLogger.debug("CDN", "img_domian---->" + cdnPath);
                jsonObject.put("img_domain", cdnPath);
            }
            if (Utils.isStringEmpty(jsonObject.optString("cdn_list"))) {
                // An empty or malformed stored list makes the JSONArray constructor throw, so
                // ktwelve and close_accelerator are then not added.
                String cdnList = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");
                jsonObject.put("cdn_list", new JSONArray(cdnList));
            }

            if (LoginStateManager.isLoggedIn()) {
                UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
                if (item != null) {
                    jsonObject.put("ktwelve", item.getKtwelve());
                }
            }
            jsonObject.put("close_accelerator", ToolUtil.isCloseHardwareAccelerator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void buildNextPageBundle(Bundle bundle,JSONObject jsonObject) {
        super.buildNextPageBundle(bundle, jsonObject);
        String pageCategary = jsonObject.optString(pageCategoryKey);
        boolean isRecord = jsonObject.optBoolean(isReadKey, false);
        boolean closeHelp = jsonObject.optBoolean(closeHelpKey, true);
        String qMsg = jsonObject.optString(quitMsgKey);
        String closeBtnPos = jsonObject.optString(closeBtnKey);
        bundle.putBoolean(closeHelpKey, closeHelp);
        bundle.putString("key_homework_id",homeworkId);
        bundle.putBoolean("key_is_record",isRecord);
        bundle.putBoolean("key_from_homework", fromHomework);
        // The literal equals pageCategoryKey, which is the key onCreate reads.
        bundle.putString("pageCategory",pageCategary);
        bundle.putBoolean("key_need_self",needSelf);
        bundle.putFloat("key_voice_rate",voiceRate);
        bundle.putLong("key_load_timeout", loadTimeout);
        bundle.putString(quitMsgKey,qMsg);
        bundle.putString("key_from_where",fromWhere);
        bundle.putString("key_close_btn_pos", closeBtnPos);
        // Fills gaps from the next page's own params. A subject id of 0 is replaced by subject_id,
        // and an empty homework id is replaced by homework_id. For example, with subjectId 0,
        // homeworkId "" and key_params {"subject_id":3,"homework_id":"h1"}, the bundle gets 3 and
        // "h1". If key_params is not valid JSON, both puts below are skipped: key_subject_id is
        // then absent and key_homework_id keeps the value put earlier.
        String params = bundle.getString("key_params");
        String paramsHomeWorkId = homeworkId;
        int iSubjectId = subjectId;
        try {
            if(!Utils.isStringEmpty(params)) {
                JSONObject parmasObj = new JSONObject(params);
                if (iSubjectId == 0) {
                    iSubjectId = parmasObj.optInt(subjectIdKey);
                }
                if(Utils.isStringEmpty(paramsHomeWorkId)){
                    paramsHomeWorkId = parmasObj.optString(homeworkIdKey);
                }
            }
            bundle.putInt("key_subject_id",iSubjectId);
            bundle.putString("key_homework_id",paramsHomeWorkId);

        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void showPopupDialog(final String params) {
        if(null != getActivity() && !getActivity().isFinishing()) {
            singleAlertDialog = MiddlePopupDialogManager.getPopupDialog(getActivity(), new MiddlePopupDialogManager.DialogClickListener() {
                @Override
                public void onDetailClick() {
                    Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                    intent.putExtra("load_url", Config.BASE_URL + StaticResourceDataManager.POPUP_PAGE_PATH);
                    getActivity().startActivity(intent);
                }

                @Override
                public void onCloseClick() {
                    if (singleAlertDialog != null && singleAlertDialog.isShowing()) {
                        singleAlertDialog.dismiss();
                    }
                    continueAfterPopup(params);
                }
            });

        }

    }

    @Override
    public void showLoading(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        boolean loading = jsonObject.optBoolean("show", false);
                        boolean isFullScreen = jsonObject
                                .optBoolean("fullscreen", false);
                        if (isFullScreen) {
                            setFullScreenLoading(true);
                        } else if (loading) {
                            String content = jsonObject.optString("content");
                            if (loadingDialog != null
                                    && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = StudentDialog
                                    .getLoadingDialog(getActivity(), content);
                            loadingDialog.show();
                        } else {
                            if (loadingDialog != null
                                    && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    @Override
    public void closeLoading(String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setFullScreenLoading(false);
                }
            });

        }
    }

    @Override
    public void openSecondWebview(String url) {
        if (!getActivity().isFinishing() && isAdded()) {
            openWebPage(getActivity(), url);
        }
    }

    @Override
    public void innerJump(final String JsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(JsonParams);
                        String type = jsonObject.optString("name");
                        JSONObject paramsObject = jsonObject.optJSONObject("params");
                        if (Utils.isStringEquals(type, "math_condition")) {
                            ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");
                            sszService.openMathCondition(getActivity());
                        } else if (Utils.isStringEquals(type, "math_history_paper")) {
                            String homeworkId = paramsObject
                                    .optString("homework_id");
                            int homeworkTypeNo = paramsObject
                                    .getInt("homework_type_no");
                            ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");
                            sszService.openMathHistoryPaper(getActivity(), homeworkId,
                                    homeworkTypeNo);
                        }
                        boolean pageViewable = true;
                        if (jsonObject.has("page_viewable")) {
                            pageViewable = jsonObject.optBoolean("page_viewable");
                        }

                        // With page_viewable false, confirmation is cleared first so
                        // handleBackPress leaves this page without showing the exit dialog.
                        if (!pageViewable) {
                            confirmOnQuit = false;
                            handleBackPress();
                            getActivity().overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    @Override
    public void playerVideo(String params) {
        if(isAdded() && !Utils.isStringEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                JSONArray urlList = new JSONArray(jsonObject.optString("urlList"));

                String videoUrl = "";

                if(urlList != null && urlList.length() != 0) {
                    videoUrl = urlList.get(0).toString();
                }

                String title = jsonObject.optString("title");
                String placeholderImageUrl = jsonObject.optString("placeholderImageUrl");
                boolean isFullScreen = jsonObject.optBoolean("isFullScreen");

                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                int position_x = jsonObject.optInt("position_x");
                int position_y = jsonObject.optInt("position_y");

                Intent intent = new Intent(getActivity(), MiddleMediaPlayerActivity.class);
                intent.putExtra(StudentMediaPlayerActivity.KEY_VIDEO_TITLE,title);
                intent.putExtra(StudentMediaPlayerActivity.KEY_VIDEO_URL,videoUrl);
                intent.putExtra(StudentMediaPlayerActivity.KEY_VIDEO_EXTRA,"");
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void startRecord(String recorderId, String initParams, boolean isRT) {

    }

    @Override
    public void stopRecord(String recorderId) {

    }

    @Override
    public void playRecord(String recorderId) {

    }

    @Override
    public void setRecordState(boolean recording, boolean finished) {

    }

    @Override
    public void onHomeworkHtmlLoaded() {
        if (isAdded()) {
            if (!loadTimedOut) {
                pageLoaded = true;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!loadTimedOut) {
                        showLoadResult(true, "");
                    }
                }
            });
        }
    }

    @Override
    public void saveDumpInfo(String opinionInfo) {
        this.opinionInfo = opinionInfo;
    }

    @Override
    public void exitService() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeAllPages();
                }
            });
        }
    }




    @Override
    public void showTakePhoto(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiddleFromJSPicItem middleFromJsPicItem = GsonUtils.getGson().fromJson(params, MiddleFromJSPicItem.class);
                    boolean show = middleFromJsPicItem.isShow();
                    try {
                        if (show) {
                            photoId = middleFromJsPicItem.getPhotoId();
                            Intent intent = new Intent(getActivity(),MiddleHomeWorkTakeImageActivity.class);
                            intent.putExtra("image_max_count",middleFromJsPicItem.getPhotoNum());
                            if(Utils.isStringEmpty(middleFromJsPicItem.getUploadUrl())) {
                                intent.putExtra("upload_request_url","zx/mstudent/homework/upload");
                            } else {
                                intent.putExtra("upload_request_url",middleFromJsPicItem.getUploadUrl());
                            }
                            intent.putExtra("photo_id",photoId);
                            JSONObject requestObj = new JSONObject();
                            requestObj.put("homework_id",homeworkId);
                            intent.putExtra("upload_request_parameter",requestObj.toString());
                            getActivity().startActivityFromFragment(MiddleAbstarctWebFragment.this,intent, 303);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
    @Override
    public void refreshState(String s) {
    }

    @Override
    public void externalConfig(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        confirmOnQuit = jsonObject.optBoolean("confirmOnQuit");
                        quitMsg = jsonObject.optString("confirmOnQuitMsg");
                        quitAllPage = jsonObject.optBoolean("quitAllPage");
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    @Override
    public void shareInfo(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String shareTitle = jsonObject.optString("title");
                        String shareContent = jsonObject.optString("content");
                        String shareUrl = jsonObject.optString("url");
                        String shareIcon = jsonObject.optString("icon");
                        MiddleShareUrlDialog shareDialog = new MiddleShareUrlDialog(
                                getActivity(), shareTitle, shareContent,
                                shareIcon, shareUrl, true);
                        shareDialog.setOnShareSuccessLinstener(MiddleAbstarctWebFragment.this);
                        shareDialog.show();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }
    @Override
    public void completeHomework() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CollectDataManager.getInstance().startCollect(getActivity(),
                            CollectSettingData.getInstance().completeSetting);
                }
            });
        }
    }
    @Override
    public void beginHomework() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CollectDataManager.getInstance().startCollect(getActivity(),
                            CollectSettingData.getInstance().beginSetting);
                }
            });
        }
    }

    @Override
    public void startHtmlLoad(String reason, final int timeoutMs) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(loadTimeoutRunnable);
                    mainHandler.postDelayed(loadTimeoutRunnable, timeoutMs);
                }
            });
        }
    }

    @Override
    public void reportHtmlLoadError(String errorCode, final String errorMsg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(loadTimeoutRunnable);

                    showLoadResult(false, errorMsg);
                }
            });
        }
    }

    @Override
    public void needNativeInfo(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String ruleUrl = jsonObject.optString("ruleUrl");
                        String pageTitle = jsonObject.optString("title");
                        MiddleCommonHeaderView headerView = getHeaderView();
                        if (!Utils.isStringEmpty(ruleUrl)) {
                            nextAction = ruleUrl;
                            headerView.setRightText(getString(R.string.middle_mall_detail_text));
                            headerView.setRightTextColor(-1);
                            headerView.setViewVisibility(0,0);
                        } else {
                            headerView.setViewVisibility(0, View.GONE);
                        }
                        if (!Utils.isStringEmpty(pageTitle)) {
                            headerView.setCenterText(pageTitle);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    @Override
    public void getLocation() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   CollectDataUtil.getLocationDetail(getActivity(),MiddleAbstarctWebFragment.this);
                }
            });
        }
    }

    @Override
    public void getImageByHtml(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!Utils.isStringEmpty(params)){
                        try {
                            JSONObject jsonObject = new JSONObject(params);

                            String uploadUrlPath = jsonObject.optString("uploadUrlPath");
                            boolean needAlbum = jsonObject.optBoolean("NeedAlbum");
                            boolean needCamera = jsonObject.optBoolean("NeedCamera");
                            JSONObject uploadPara = jsonObject.optJSONObject("uploadPara");
                            Intent intent = new Intent(getActivity(),MiddleGetImageByHtmlActivity.class);
                            intent.putExtra("upload_request_url",uploadUrlPath);
                            intent.putExtra("need_album",needAlbum);
                            intent.putExtra("need_camera",needCamera);
                            intent.putExtra("upload_request_parameter",uploadPara.toString());
                            startActivity(intent);
                        } catch (Exception e){

                        }
                    }

                }
            });
        }
    }

    @Override
    public void notifyNetworkError() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CheckNetUtils times = new CheckNetUtils(getActivity());
                    times.startCheckNet();
                }
            });
        }
    }

    @Override
    public void setTopBarInfo(String s) {
        if(isAdded() && !Utils.isStringEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                final boolean show = jsonObject.has("show") ? jsonObject.optBoolean("show") : true;
                final String rightText = jsonObject.optString("rightText");
                final String rightTextColor = jsonObject.optString("rightTextColor");
                final String nextAction = jsonObject.optString("nextAction");
                final String rightImage = jsonObject.optString("rightImage");
                needCallBack = jsonObject.optBoolean("needCallBack");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiddleCommonHeaderView headerView = getHeaderView();
                        if(headerView != null) {
                            headerView.setVisibility(show ? View.VISIBLE : View.GONE);
                            if(!show || Utils.isStringEmpty(rightText) || (Utils.isStringEmpty(nextAction) && Utils.isStringEmpty(rightImage))) {
                                return;
                            }

                            if(!Utils.isStringEmpty(rightImage)) {
                                headerView.setRightImage(rightImage);
                                headerView.setRightVisibility(View.VISIBLE);
                            } else {
                                headerView.setRightText(rightText);
                                headerView.setRightVisibility(View.VISIBLE);
                                if(!Utils.isStringEmpty(rightTextColor)&&!Utils.isStringEquals(rightTextColor,"undefine")){
                                    try {
                                        // An optional leading '#' is stripped and the rest parsed
                                        // as hex, then forced opaque, so "#ff6600" gives
                                        // 0xffff6600. An eight-digit value such as "80ff6600"
                                        // exceeds the int range, throws NumberFormatException, and
                                        // leaves the color unchanged.
                                        String colorHex = rightTextColor.startsWith("#") ? rightTextColor.substring(1) : rightTextColor;
                                        headerView.setRightTextColor(0xff000000|Integer.valueOf(colorHex,16));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The qualified name is needed because the local nextAction shadows
                            // the field. The field changes only after a button was actually
                            // configured.
                            MiddleAbstarctWebFragment.this.nextAction = nextAction;
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openLiveStream(String JsonParams) {

    }

    /**
     * Sends nothing unless the last setTopBarInfo asked for a callback. When it did, the page is
     * notified both through the generic custom event and through the dedicated callback function.
     */
    public void notifyTopBarInfo() {
        if(needCallBack) {
            JsCustomEventMessage cevent = JsCustomEventMessage.create("setTopBarInfoCallBack",null);
            callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cevent});
            callJsFunction(MiddleNativeCallJsFunctionName.SET_TOP_BAR_INFO_CALLBACK, new Object[]{""});
        }
    }

    @Override
    public void timeStatistics(String params) {
        try {
            JSONObject object = new JSONObject(params);
            String type = object.optString("type");
            String pageId = object.optString("pageId");
            String productId = object.optString("productId");
            String etc = object.optString("etc");
            if (Utils.isStringEquals(type, "0")) {
                StudentStatisticsManager.onEventTimeStart(productId,pageId,etc);
            } else if(Utils.isStringEquals(type,"1")){
                StudentStatisticsManager.onEventTimeEnd(productId,pageId,etc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payOrder(final String params) {
        if(isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(params);
                        String callback = object.optString("handler");
                        final NativeCallJsFunctionName payCallbackJsFunctionName = new NativeCallJsFunctionName(callback, "");
                        PayUtils.pay(getActivity(), params, new OnPayResultListener() {
                            @Override
                            public void onPayResult(int orderType, String msg, int code) {
                                try {
                                    JSONObject payResultObject = new JSONObject();
                                    payResultObject.put("orderType", orderType);
                                    payResultObject.put("msg", msg);
                                    payResultObject.put("code", code);
                                    callJsFunction(payCallbackJsFunctionName, new String[]{payResultObject.toString()});
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void openFairylandPage(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String url = jsonObject.optString("url");
                        String header = jsonObject.optString("name");
                        String jsParams = jsonObject.optString("initParams");
                        String orientation = jsonObject.optString("orientation");
                        String newCore = jsonObject.optString("useNewCore");
                        boolean isFullScreen = jsonObject.optBoolean("fullScreen");
                        boolean closeHelp =  jsonObject.optBoolean("closeHelp");
                        String qMsg = jsonObject.optString("quitMsg");
                        String headers = jsonObject.optString("headers");
                        String closeBtnPos = jsonObject.optString("closeBtn");
                        boolean pageViewable = true;
                        try {
                            if (jsonObject.has("page_viewable")) {
                                pageViewable = jsonObject.optBoolean("page_viewable");
                            }
                        } catch (Exception e){

                        }
                        if (!Utils.isStringEmpty(url)) {
                            Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                            // Only pages whose name starts with "fairyland_app" get the close
                            // button.
                            if (!Utils.isStringEmpty(header) && header.startsWith("fairyland_app")) {
                                intent.putExtra("show_close_bt", true);
                            }
                            // Landscape orientation implies full screen even when fullScreen is
                            // false.
                            if(Utils.isStringEquals(orientation, "landscape") || isFullScreen){
                                intent.putExtra("full_screen", true);
                            }
                            intent.putExtra("orientation", orientation);
                            intent.putExtra("key_params", jsParams);
                            intent.putExtra("load_url", url);
                            intent.putExtra("new_core", newCore);
                            intent.putExtra(closeHelpKey, closeHelp);
                            intent.putExtra(quitMsgKey, qMsg);
                            intent.putExtra("load_url_header", headers);
                            intent.putExtra("key_close_btn_pos", closeBtnPos);
                            intent.putExtra("key_from_where", "fairland");
                            if (!pageViewable) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void setCloseBtnVisible(final String params) {
        if(isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        boolean visible = jsonObject.optBoolean("visible");
                        setHeaderVisible(visible);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void setBackKeyUnEnable(final String params) {
        if(isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        disabled = jsonObject.optBoolean("unenable");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void sendNotification(int notification) {
        if(MiddleJsToNativeNotification.NOTIFICATION_EVENTS.get(notification) != null) {
            EventCenterManager.sendEvent(new EventCenterManager.EventMessage(MiddleJsToNativeNotification.NOTIFICATION_EVENTS.get(notification)));
        }
    }
    @Override
    public void setCanGoBack() {
        canGoBackInWeb = true;
    }

    @Override
    public void closeVideo(String s) {
        if(isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventCenterManager.sendEvent(new EventCenterManager.EventMessage(55003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * This and the following audio methods forward the raw params string to the bridge unchanged.
     * Results come back through the progress callbacks further down.
     */
    @Override
    public void playAudio(String params) {
        audioPlayerBridge.playAudio(params);
    }

    @Override
    public void pauseAudio(String params) {
        audioPlayerBridge.pauseAudio(params);
    }

    @Override
    public void resumeAudio(String params) {
        audioPlayerBridge.resumeAudio(params);
    }

    @Override
    public void stopAudio(String params) {
        audioPlayerBridge.stopAudio(params);
    }

    @Override
    public void seekAudio(String params) {
        audioPlayerBridge.seekAudio(params);
    }

    @Override
    public void setAudioRate(String params) {
        audioPlayerBridge.setAudioRate(params);
    }

    @Override
    public void setAudioVolume(String params) {
        audioPlayerBridge.setAudioVolume(params);
    }

    @Override
    public void setAudioMute(String params) {
        audioPlayerBridge.setAudioMute(params);
    }

    @Override
    protected void loadUrl(String url){
        pageLoaded = false;
        loadTimedOut = false;
        loadFailed = false;
        super.loadUrl(url);
    }
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message){
        if(message != null) {
            switch (message.mEvent){
                case 5001:
                    if(message.mObject instanceof UploadSuccessMessageData){
                        UploadSuccessMessageData uploadSuccessMessageData = (UploadSuccessMessageData) message.mObject;
                        if(Utils.isStringEquals(photoId, uploadSuccessMessageData.getPhotoId())){
                            handleUploadResult(uploadSuccessMessageData.getResult());
                        }
                    }
                    break;
                case 3003:
                    if(isAdded() && NetworkUtils.isNetworkAvailable()){
                        reload();
                    }
                    break;
                case 5003:
                   if(message.mObject instanceof UploadSuccessMessageData){
                       UploadSuccessMessageData uploadSuccessMessageData = (UploadSuccessMessageData) message.mObject;
                       if(Utils.isStringEquals( uploadSuccessMessageData.getType(),UploadSuccessMessageData.TYPE_HTML)) {
                           sendImageToHtml(uploadSuccessMessageData.getResult());
                       }
                   }
                    break;
                case 55002:
                    if(message.mObject != null){
                        if(message.mObject instanceof VedioPlayState){
                            sendVideoProgress((VedioPlayState) message.mObject);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fires when no success arrived in time. It marks the timeout, loads a blank page into the
     * WebView, shows the timeout message and logs currentUrl. It does nothing if the page already
     * loaded.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {
        public void run() {
            if (!pageLoaded) {
                loadTimedOut = true;
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                showLoadResult(false, "页面加载超时，请点击重新加载");
                RequestAndLoadUrlLogUtil.logTimeout(currentUrl);
            }
        }
    };

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (isAdded() && !fromHomework) {
            pageLoaded = true;
            showLoadResult(true, "");
            String newUrl = redirectUrls.get(url);
            if (!Utils.isStringEmpty(newUrl)) {
                loadPageUrl(newUrl);
            }
        }
    }

    @Override
    public void onReceivedError(String url) {
        super.onReceivedError(url);
        if (isAdded()) {
            // The message shown depends on current connectivity: a retry prompt when online, the
            // no-network string when offline.
            loadFailed = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        showLoadResult(false, "页面加载失败,请重试。");
                    } else {
                        showLoadResult(false,
                                getString(R.string.middle_error_no_network));
                    }
                }
            });
        }
    }

    @Override
    protected void initWebView(){
        super.initWebView();

    }

    @Override
    public void onLocationSuccess(LocationDeatilData data) {
        sendLocation(new Gson().toJson(data));
    }

    @Override
    public void onLocationFailed(int errorType) {
        try {
            JSONObject errorObject = new JSONObject();
            if (errorType == 12) {
                errorObject.put("errorCode", 1);
                showLocationPermissionDialog();
            } else {
                errorObject.put("errorCode", 2);
            }
            sendLocation(errorObject.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    public void onShareResult(final boolean result,final SHARE_MEDIA platform) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result",result);
                        jsonObject.put("channel",MiddleCommonConstant.PLATFORM_NAMES.get(platform));
                        jsBridge.callHandler("shareResultCallBack",new Object[]{jsonObject},MiddleAbstarctWebFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onVolumeTooLow() {
        StudentToast.getIconToast(R.drawable.middle_voice_icon, "音量过小，请调整音量大小。",
                0, true).show();
    }

    private void sendUploadPhotoCallback(final String params) {
        // Dropped silently when the page has not reported completion, so a result arriving before
        // load is lost. The same payload goes out three ways: a custom event, the named callback
        // function and a bridge handler.
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsCustomEventMessage cEvent = JsCustomEventMessage.create("uploadPhotoCallback",new Object[]{params});
                        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
                        callJsFunction(MiddleNativeCallJsFunctionName.UPLOAD_PHOTO_CALLBACK,
                                new Object[]{params});
                        jsBridge.callHandler("uploadPhotoCallback",new Object[]{params},MiddleAbstarctWebFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each audio progress callback wraps the bridge's info in a named custom event for the page.
     */
    @Override
    public void onPlayProgress(JSONObject info) {
        JsCustomEventMessage cEvent = JsCustomEventMessage.create("audio_playProgress",new Object[]{info});
        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
    }

    @Override
    public void onBufferProgress(JSONObject info) {
        JsCustomEventMessage cEvent = JsCustomEventMessage.create("audio_bufferProgress",new Object[]{info});
        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
    }

    @Override
    public void onLoadProgress(JSONObject info) {
        JsCustomEventMessage cEvent = JsCustomEventMessage.create("audio_loadProgress",new Object[]{info});
        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
    }

    private void sendImageToHtml(final String params) {
        // Unlike sendUploadPhotoCallback, this does not wait for pageLoaded. It sends both a
        // custom event and the dedicated set-image function.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsCustomEventMessage cEvent = JsCustomEventMessage.create("setImageToHtml",new Object[]{params});
                        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
                        callJsFunction(MiddleNativeCallJsFunctionName.SET_IMAGE_TO_HTML,
                                new Object[]{params});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void sendVideoProgress(final VedioPlayState vedioPlayState) {
        // Sends video progress only to a loaded page, calling into the page directly without
        // posting to the UI thread.
        if(isAdded() && getActivity() != null && pageLoaded) {
            JsCustomEventMessage cEvent = JsCustomEventMessage.create("playVideoProgress",new Object[]{vedioPlayState.getPlayInfo()});
            callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
        }
    }

    private void sendLocation(final String params) {
        // Used for both success and error payloads, through a custom event and the dedicated
        // set-location function.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsCustomEventMessage cEvent = JsCustomEventMessage.create("setLocation",new Object[]{params});
                        callJsFunction(MiddleNativeCallJsFunctionName.CUSTOM_EVENT, new Object[]{cEvent});
                        callJsFunction(MiddleNativeCallJsFunctionName.SET_LOCATION,
                                new Object[]{params});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void showLocationPermissionDialog(){
        // Records a statistics event, then replaces singleAlertDialog with a one-button dialog
        // whose button only dismisses it.
        StudentStatisticsManager.onEvent("positioning_authority","no_authority_popup");
        singleAlertDialog = MiddleDialog.getSingleAlertDialog(getActivity(), getString(R.string.student_location_dialog_title), getString(R.string.student_location_dialog_text),
                new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        if (singleAlertDialog != null && singleAlertDialog.isShowing()) {
                            singleAlertDialog.dismiss();
                        }
                    }
                }, null,false);
        singleAlertDialog.show();
    }


    protected boolean canGoBackWeb(){
        // When canGoBackInWeb is false this reports no history, so back closes the page even if
        // the WebView could go back.
        return canGoBackInWeb ? webView.canGoBack() : false;
    }

    protected void goBackWeb(){
        webView.goBack();
    }

    /**
     * Central back handler used by the close button, innerJump and onExitConfirmed. Nothing
     * happens while detached or disabled. If confirmation is required, the exit dialog is shown
     * instead. Otherwise it closes all pages when quitAllPage is set, steps back in WebView
     * history when allowed, or finishes the page. For example, a page opened with fromWhere
     * "fairland" and no quit message finishes on back even when it has history.
     */
    public void handleBackPress() {
        try {
            if (!isAdded() || getActivity() == null || disabled) {
                return;
            }

            if (!confirmOnQuit) {
                if (quitAllPage) {
                    closeAllPages();
                } else if (canGoBackWeb()) {
                    goBackWeb();
                } else {
                    finishPage();
                }
            } else {
                showExitDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The dialog is built once and reused. quitMsg, when non-empty, replaces its message on every
     * showing. Confirming clears confirmOnQuit and proceeds; cancelling does nothing. Tapping
     * outside dismisses it.
     */
    protected void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = MiddleDialog.getNormalDialog(getActivity(),
                    getActivity().getString(R.string.middle_exit_title),
                    getActivity().getString(R.string.middle_exit_common_content),
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            confirmOnQuit = false;
                            onExitConfirmed();
                        }
                    }, new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {
                        }

                    }, false, "确定", "取消");
        }
        if(!Utils.isStringEmpty(quitMsg)) {
            exitDialog.setMessage(quitMsg);
        }
        exitDialog.setCancelOutside(true);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    protected void onExitConfirmed() {
        // Clearing the flag first makes the re-entered handleBackPress take the non-dialog branch;
        // otherwise it would only show this dialog again.
        confirmOnQuit = false;
        if (quitAllPage) {
            closeAllPages();
        } else {
            handleBackPress();
        }
    }
    protected void scheduleLoadTimeout(final String params){
        // Only homework pages get this timeout, since they do not count onPageFinished as success.
        // The delay is at least 15 seconds: 8000 becomes 15000, while 20000 stays as given.
        if (fromHomework) {
            if(loadTimeout < 15000){
                loadTimeout = 15000;
            }
            mainHandler.postDelayed(loadTimeoutRunnable,loadTimeout);
        }
    }

    protected void openOpinionPage(){
        // Passes the dump saved by saveDumpInfo to the feedback page.
        Intent intent = new Intent(getActivity(), MiddleUserOpinionForHomeworkActivity.class);
        intent.putExtra("opinion_info", opinionInfo);
        startActivity(intent);
    }

    /**
     * Shows the recording permission tip until the user confirms it once; later calls load
     * currentUrl directly. Confirming stores the flag, stops the notice audio and loads
     * currentUrl. While the dialog is up, the notice asset plays and the tip view shows a drawable
     * below its text. setBounds is required because setCompoundDrawables draws with the drawable's
     * existing bounds.
     */
    protected void showRecordPermissionTip() {
        // 录音权限检测
        boolean isShow = SharedPreferencesManager.getBoolean(
                "shared_preferences_set", "record_permission_tip", true);
        if (isShow) {
            if (recordPermissionDialog != null
                    && recordPermissionDialog.isShowing()) {
                recordPermissionDialog.dismiss();
            }
            recordPermissionDialog = MiddleDialog.getSingleAlertDialog(
                    getActivity(),
                    getString(R.string.middle_voice_title),
                    getString(R.string.middle_voice_msg),
                    new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            // 录音权限提示框
                            SharedPreferencesManager.putBoolean(
                                    "shared_preferences_set",
                                    "record_permission_tip", false);
                            audioPlayer.stop();
                            loadUrl(currentUrl);
                        }
                    }, null, false);
            recordPermissionDialog.show();
            Drawable drawable = getResources().getDrawable(
                    R.drawable.middle_recorder_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextView tv = recordPermissionDialog.getTipView();
            tv.setVisibility(View.VISIBLE);
            tv.setCompoundDrawables(null, null, null, drawable);
            audioPlayer
                    .playAudio(workNoticeAudioUrl);

        } else {
            loadUrl(currentUrl);
        }
    }

    /**
     * Static so it can be called with any Activity context; the context is cast to Activity, so
     * other contexts throw a ClassCastException. webType "ssz" opens the page through the
     * "ssz_module" service. Otherwise a non-empty url opens the common web view with the given
     * headers. page_close finishes the calling activity in either case. Empty params do nothing,
     * and parse errors are only printed.
     */
    public static void openWebPage(final Context context, final String params) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isParamsEmpty = Utils.isStringEmpty(params);
                    try {
                        if (!isParamsEmpty) {
                            JSONObject registerObject = new JSONObject(params);
                            String   type = registerObject.optString("webType");
                            String   url = registerObject.optString("url");
                            boolean  pageClose = registerObject.optBoolean("page_close", false);
                            if (Utils.isStringEquals(type, "ssz")) {
                                ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");
                                sszService.openSszPage(context, url);
                            } else if (!Utils.isStringEmpty(url)) {
                                String headers = registerObject.optString("headers");
                                Intent intent = new Intent(context, MiddleCommonWebViewActivity.class);
                                intent.putExtra("load_url", url);
                                intent.putExtra("load_url_header", headers);
                                context.startActivity(intent);
                            }
                            if (pageClose) {
                                ((Activity) context).finish();
                                ((Activity)context).overridePendingTransition(0, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Places and shows the close button from the page's JSON; empty params leave it untouched.
     * "topLeft" pins it to the top left, and any other position pins it to the top right. Side and
     * bottom margins are 18 dp. A positionY of 0 or below becomes 28, so {"positionY":0} gives a
     * top margin of dip2px(28). A remote icon uses the local icon as fallback, and a click acts as
     * a back press through handleBackPress.
     */
    protected  void layoutCloseButton(String params,AutoDownloadImgView closeButton) {
        boolean isEmpty = Utils.isStringEmpty(params);
        try {
            if(!isEmpty) {
                JSONObject jsonObject = new JSONObject(params);
                String position = jsonObject.optString("position");
                String iconUrl = jsonObject.optString("iconUrl");
                int positionY = jsonObject.optInt("positionY");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                if(Utils.isStringEquals(position,"topLeft")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                if(positionY <= 0) {
                    positionY = 28;
                }
                layoutParams.setMargins(Utils.dip2px(18),Utils.dip2px(positionY),Utils.dip2px(18),Utils.dip2px(18));
                closeButton.setLayoutParams(layoutParams);

                if(!Utils.isStringEmpty(iconUrl)) {
                    closeButton.setImageUrl(iconUrl,R.drawable.middle_close_btn_icon);
                } else {
                    closeButton.setBackgroundResource(R.drawable.middle_close_btn_icon);
                }
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBackPress();
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
