/*
 * Abstract base fragment that hosts a web page driven through a JavaScript bridge, handles the
 * page's native calls and sends results back. Most bridge methods check that the fragment is
 * attached and has an activity, then run their handling on the UI thread. Results go back through
 * callJsFunction, often twice: once as a dispatchDocumentEvent message and once as a direct call
 * to a named function. Lifecycle callbacks and several bridge methods pass their call and a
 * JoinPoint to the SafeAspectJ around advice, and the static ...Body method with the same
 * parameters does the work, reaching superclass code through the private callSuper... helpers.
 * Upload, network, video, lattice and popup events arrive through EventCenterManager listeners
 * that are registered in onCreate and removed in onDestroy, and photoId and voiceId tie upload
 * results to the requests this page made.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.library.advertisement.AdCustomDialog;
import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.advertisement.AdvertisementItem;
import com.Vellavio.mobile.homework.library.advertisement.DialogOnClickListener;
import com.Vellavio.mobile.homework.library.advertisement.ShowAdDialogManager;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.cdn.ImgDomainManager;
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeworkUploadInfo;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddlePracticeFeedbackActivity;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleSessionLoginApiParameter;
import com.Vellavio.mobile.homework.middle.bean.MIddleFromJSVoiceItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSVoiceItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleCommonPopupItemInfo;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSPicture;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSVoice;
import com.Vellavio.mobile.homework.middle.bean.MiddleUploadPicReturnData;
import com.Vellavio.mobile.homework.middle.constant.MiddleJsToNativeNotification;
import com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;
import com.Vellavio.mobile.homework.middle.view.HelpTipsDialog2;
import com.Vellavio.mobile.homework.middle.view.HelpTipsDialog3;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.google.gson.Gson;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.audioplayer1.bridge.AudioPlay1Bridge;
import com.sybelio.library.audioplayer2.AudioPlayerBridge;
import com.sybelio.library.audioplayer2.IAudioPlayerBridgeCallBack;
import com.sybelio.library.datecollect.CollectDataUtil;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.NativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply the header, the error view, the file-choose notice and the page-state
 * hooks. The listener interfaces let this one instance receive share results, location details,
 * audio player progress and EventCenterManager events.
 */
public abstract class StudentAbstarctWebViewFragment extends AbstractJsBridgeWebViewFragment implements
        IJsCallNativeFunctionInterface, YQShareManager.OnShareSuccessLinsenter, CollectDataUtil.GetLocationDetailListener,
        IAudioPlayerBridgeCallBack, EventCenterManager.OnHandleEventListener {

    /**
     * Static signatures for the wrapped methods, filled once by initJoinPoints from the static
     * initializer. Each wrapper passes its own signature to Factory.makeJP so the advice knows
     * which method and arguments it is running for.
     */
    private static JoinPoint.StaticPart JP_ON_CREATE;
    private static JoinPoint.StaticPart JP_ON_DESTROY;
    private static JoinPoint.StaticPart JP_ON_DESTROY_VIEW;
    private static JoinPoint.StaticPart JP_ON_SAVE_INSTANCE_STATE;
    private static JoinPoint.StaticPart JP_ON_ACTIVITY_RESULT;
    private static JoinPoint.StaticPart JP_QUESTION_SOLVE_FOR_HELP;
    private static JoinPoint.StaticPart JP_QUESTION_NOT_SOLVE_FOR_HELP;
    private static JoinPoint.StaticPart JP_OPEN_SECOND_WEBVIEW;
    private static JoinPoint.StaticPart JP_EXTERNAL_CONFIG;
    private static JoinPoint.StaticPart JP_GET_LOCATION;
    private static JoinPoint.StaticPart JP_SEND_NOTIFICATION;
    private static JoinPoint.StaticPart JP_ON_HANDLE_EVENT;
    private static JoinPoint.StaticPart JP_ON_PAGE_LOAD_SUCCESS;
    private static JoinPoint.StaticPart JP_ON_PAGE_LOAD_ERROR;
    private static JoinPoint.StaticPart JP_SHOW_NO_CAMERA_PERSSION;
    private static JoinPoint.StaticPart JP_GET_LOCATION_DETAIL_SUCCESS;
    private static JoinPoint.StaticPart JP_GET_LOCATION_DETAIL_FAILED;
    private static JoinPoint.StaticPart JP_ON_VOLUME_TOO_SMALL;
    private static JoinPoint.StaticPart JP_ON_PLAY_PROGRESS_CALL_BACK;
    private static JoinPoint.StaticPart JP_ON_BUFFER_PROGRESS_CALL_BACK;
    private static JoinPoint.StaticPart JP_ON_LOAD_PROGRESS_CALL_BACK;
    private static JoinPoint.StaticPart JP_CALLSET_LOCATION_CALLBACK;
    private static JoinPoint.StaticPart JP_SHOW_PERMISSION_DIALOG;
    private static JoinPoint.StaticPart JP_ON_BACK_PRESSED;
    private static JoinPoint.StaticPart JP_SKIP_TO_OPINION_HOME_WORK;
    private static JoinPoint.StaticPart JP_LOGIN_BY_SESSION;
    private static JoinPoint.StaticPart JP_ON_RESUME;
    private static JoinPoint.StaticPart JP_ON_PAUSE;
    private static JoinPoint.StaticPart JP_ON_STOP;

    /**
     * 播放音频提示
     */
    protected static final String PLAY_AUDIO_NOTICE_URL = "file:///android_asset/play_audio_work_notice.mp3";

    /**
     * 帮助提示开关
     */
    protected static final String CLOSE_HELP_KEY = "closeHelp";
    /**
     * 退出提示字段
     */
    protected static final String QUIT_MSG_KEY = "quitMsg";
    /**
     * 关闭按钮
     */
    protected static final String CLOSE_BTN_KEY = "closeBtn";
    /**
     * 页面类型
     */
    protected static final String PAGE_CATEGORY_KEY = "pageCategory";
    /**
     * Page parameter that fillPageArguments reads and forwards to the next page as key_is_record;
     * onCreateBody then reads it back into isRecord.
     */
    protected static final String IS_READ_KEY = "isRead";

    /**
     * Bundle keys for the state that onSaveInstanceStateBody writes and onCreateBody restores, so
     * a pending photo or voice upload still matches its id after the fragment is recreated.
     */
    private static final String SAVE_PHOTO_ID_KEY = "save_photo_id";
    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";
    private static final String SAVE_CURRENT_PARAMS_KEY = "save_current_params";
    /**
     * Keys looked up inside the key_params JSON by fillPageArguments when this fragment has no
     * subject id or homework id of its own.
     */
    private static final String SUBJECT_ID_KEY = "subject_id";
    private static final String HOMEWORK_ID_KEY = "homework_id";

    /**
     * Player behind the audio_* bridge calls. It is created in onCreateBody and released in
     * onDestroyBody, so it is null before onCreate and must not be used after onDestroy.
     */
    protected AudioPlayerBridge audioPlayerBridge;
    protected String homeworkType;
    protected String fromWhere;
    /**
     * Ad slot passed to AdRequestManager; onBackPressedBody uses it to decide between the ad
     * dialog, the quit confirmation and a plain close.
     */
    protected String adPosition;
    /**
     * A new dialog is built by showPermissionDialogBody each time location permission is missing.
     */
    MiddleSingleAlertDialog locationDialog;
    private MiddleSingleAlertDialog recordPermissionDialog;
    /**
     * Built on the first showExitConfirmDialog call and reused afterwards, so later calls only
     * update its message.
     */
    private MiddleNormalDialog exitDialog;
    Dialog loadingDialog;
    /**
     * Cache for forceNoteStateNotSaved. Once both the method and its target are found, they are
     * reused without walking the class chain again.
     */
    private Method noteStateNotSavedMethod;
    private Object fragmentManagerObject;
    /**
     * Recording overlay now shown, set by startRecordingFragment and cleared after a voice upload
     * result or when back dismisses it. While it is non-null, back closes the overlay first.
     */
    protected HomeWorkRecordingFragment recordingFragment;
    protected String pageCategory;
    /**
     * Read from key_from_homework. When true, onPageLoadSuccessBody leaves pageLoaded to
     * homeworkHTMLLoaded, and showHelpTipsIfNeeded starts the load timeout.
     */
    protected boolean fromHomework;

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white. onCreateBody copies this value and
     * defaultTextColor into the superclass colour fields.
     */
    protected final int defaultBackgroundColor = -1;
    protected final int defaultTextColor = 0xFF171717;
    private final int defaultValueTwo = 2;
    private final int defaultValueOne = 1;

    /**
     * loadPageUrl resets the three load flags together before each load; only onPageLoadErrorBody
     * sets pageLoadFailed.
     */
    protected boolean pageLoadFailed = false;
    protected boolean homeworkHtmlLoaded = false;
    protected int subjectId = 0;
    protected String title = "";
    protected boolean showFeedbackIcon = false;
    /**
     * Last text the page sent through saveDumpInfo. onDestroyViewBody reports it, and
     * skipToOpinionHomeWorkBody forwards it as opinion_info.
     */
    protected String dumpInfo = "";
    /**
     * When true, onBackPressedBody returns at once and back does nothing in this fragment.
     */
    protected boolean skipBackHandling = false;
    /**
     * Set in onCreateBody when the arguments carry a quit message. onBackKeyPressedInner clears
     * it, so after that the quit dialog depends on confirmBeforeExit alone.
     */
    protected boolean showQuitConfirm = false;
    protected boolean needSelf = false;
    protected String homeworkId = "";
    protected boolean isRecord = false;
    protected boolean showCloseButton = false;
    protected boolean closeHelpEnabled = false;
    protected String closeBtnPosition = "";
    /**
     * Gates calls into the page: upload notices, video progress and event 60002 are sent only once
     * this is true.
     */
    protected boolean pageLoaded = false;
    /**
     * Holds the needCallBack flag from the last setTopBarInfo call; showTopBarBtnCallBack notifies
     * the page only while it is true.
     */
    protected boolean needCallBack = false;
    /**
     * Forwarded to the next page as key_voice_rate. When arguments exist, onCreateBody reads it
     * with a default of 1.6, so this 1.0 applies only when there are no arguments.
     */
    private float voiceRate = 1.0f;
    /**
     * Delay before loadTimeoutRunnable fires. showHelpTipsIfNeeded raises any value below 15000 ms
     * to 15000 ms.
     */
    private long loadTimeoutMs = 15000L;
    /**
     * Custom text for the exit dialog. A non-empty value from the arguments also turns on
     * showQuitConfirm.
     */
    String quitMsg = "";
    boolean confirmBeforeExit = false;
    /**
     * Set by externalConfig from the page's quitAllPage flag.
     */
    boolean quitAllPage = false;
    /**
     * Cleared by innerJump when the page asks to be closed (page_viewable false).
     */
    boolean pageViewable = true;
    /**
     * Target of the header's right button, set by nativeNeedInfo (ruleUrl) and setTopBarInfo.
     */
    protected String rightButtonUrl = "";
    /**
     * Ids the page gave its pending photo and voice requests. Upload events with other ids are
     * ignored, and voiceId is also handed to the recording fragment as record_id.
     */
    String photoId = "";
    String voiceId = "";

    /**
     * h5加载超时处理
     */
    final Runnable loadTimeoutRunnable = new StudentAbstarctWebViewFragment$1(this);

    /**
     * 显示帮助引导
     */
    private Boolean showHelpTips = true;

    /**
     * Simple class names that end the superclass walk in forceNoteStateNotSaved. Matching uses the
     * simple name only, so any class named Activity or FragmentActivity stops the walk.
     */
    private final String[] activityClassNames = new String[]{"Activity", "FragmentActivity"};

    static {
        // Runs once when the class loads, so every JP_ field is set before any wrapper can use it.
        initJoinPoints();
    }

    /**
     * Finds a field named mFragments in the first ancestor whose simple name is in
     * activityClassNames, reads it from this instance and calls its no-argument noteStateNotSaved
     * method by reflection. Any exception on the way is printed and ignored.
     */
    private void forceNoteStateNotSaved() {
        // Below Honeycomb the call is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            // Fast path once an earlier call has found and cached both the method and its target.
            if (noteStateNotSavedMethod != null && fragmentManagerObject != null) {
                noteStateNotSavedMethod.invoke(fragmentManagerObject);
                return;
            }
            Class<?> clazz = getClass();
            String simpleName;
            // Walks up from the runtime class. If no ancestor matches, clazz becomes null and
            // simpleName empty, and the next getSuperclass call on null throws, which the catch
            // below absorbs.
            do {
                clazz = clazz.getSuperclass();
                if (clazz != null) {
                    simpleName = clazz.getSimpleName();
                } else {
                    simpleName = "";
                }
            } while (!activityClassNames[0].equals(simpleName) && !activityClassNames[1].equals(simpleName));
            // findField throws NoSuchFieldException when the walk ended on a null class or the
            // field is missing. The target is cached even if the method lookup returns null, and
            // the fast path then stays off because it needs both.
            Field field = findField(clazz, "mFragments");
            if (field != null) {
                fragmentManagerObject = field.get(this);
                Method method = findMethod(fragmentManagerObject, "noteStateNotSaved", new Class[0]);
                noteStateNotSavedMethod = method;
                if (method != null) {
                    method.invoke(fragmentManagerObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for the ten event ids that onHandleEventBody handles. This list must match
     * removeEventListeners exactly, or a destroyed fragment stays registered and keeps receiving
     * events.
     */
    private void addEventListeners() {
        EventCenterManager.addEventListener(5001, this);
        EventCenterManager.addEventListener(3003, this);
        EventCenterManager.addEventListener(5003, this);
        EventCenterManager.addEventListener(55002, this);
        EventCenterManager.addEventListener(50001, this);
        EventCenterManager.addEventListener(60001, this);
        EventCenterManager.addEventListener(60002, this);
        EventCenterManager.addEventListener(55004, this);
        EventCenterManager.addEventListener(1046, this);
        EventCenterManager.addEventListener(36871, this);
    }

    /**
     * Ends the duration measurement that reportPaperDuration_Start began in onResumeBody. It
     * reports only when the header exists and has a non-empty centre title, tagged with this class
     * name and the current URL.
     */
    private void reportPageDurationEnd() {
        if (getWebViewHeader() != null && !Utils.isStringEmpty(getWebViewHeader().getCenterText())) {
            SensorsDataAPIManager.getInstance()
                    .reportPaperDuration_End(getClass().getCanonicalName(), getWebViewHeader().getCenterText(), currentUrl);
        }
    }

    private void removeEventListeners() {
        EventCenterManager.deleteEventListener(5001, this);
        EventCenterManager.deleteEventListener(3003, this);
        EventCenterManager.deleteEventListener(5003, this);
        EventCenterManager.deleteEventListener(55002, this);
        EventCenterManager.deleteEventListener(50001, this);
        EventCenterManager.deleteEventListener(60001, this);
        EventCenterManager.deleteEventListener(60002, this);
        EventCenterManager.deleteEventListener(55004, this);
        EventCenterManager.deleteEventListener(1046, this);
        EventCenterManager.deleteEventListener(36871, this);
    }

    /**
     * Package-level static bridges that let code outside this class but in the same package reach
     * private members and the shared superclass uiHandler.
     */
    static void navigateToMainAfterLogin(StudentAbstarctWebViewFragment fragment) {
        fragment.navigateToMainAfterLogin();
    }

    /**
     * All three handler accessors return the same superclass uiHandler; only their names differ.
     */
    static Handler uiHandlerForRescheduleRemove() {
        return AbstractJsBridgeWebViewFragment.uiHandler;
    }

    static Handler uiHandlerForReschedulePost() {
        return AbstractJsBridgeWebViewFragment.uiHandler;
    }

    static Handler uiHandlerForTimeoutCancel() {
        return AbstractJsBridgeWebViewFragment.uiHandler;
    }

    /**
     * Builds one static signature per wrapped method. The first string is the
     * java.lang.reflect.Modifier value (1 public, 2 private, 4 protected). It is followed by the
     * name, the declaring type, the colon-separated parameter types and names, the declared
     * exceptions and the return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment.class);
        JP_ON_CREATE = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 216);
        JP_ON_DESTROY = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 326);
        JP_SEND_NOTIFICATION = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendNotification",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "int", "notificationId",
                        "", "void"), 1391);
        JP_ON_HANDLE_EVENT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleEvent",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment",
                        "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 1484);
        JP_ON_PAGE_LOAD_SUCCESS = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageLoadSuccess",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String", "url",
                        "", "void"), 1569);
        JP_ON_PAGE_LOAD_ERROR = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageLoadError",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String", "url",
                        "", "void"), 1616);
        JP_SHOW_NO_CAMERA_PERSSION = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "showNoCameraPerssion",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 1662);
        JP_GET_LOCATION_DETAIL_SUCCESS = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocationDetailSuccess",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment",
                        "com.sybelio.library.datecollect.bean.LocationDeatilData", "locationDetail", "", "void"), 1667);
        JP_GET_LOCATION_DETAIL_FAILED = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocationDetailFailed",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "int", "errorCode", "",
                        "void"), 1673);
        JP_ON_VOLUME_TOO_SMALL = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVolumeTooSmall",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 1765);
        JP_ON_PLAY_PROGRESS_CALL_BACK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPlayProgressCallBack",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "org.json.JSONObject",
                        "params", "", "void"), 1830);
        JP_ON_BUFFER_PROGRESS_CALL_BACK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBufferProgressCallBack",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "org.json.JSONObject",
                        "params", "", "void"), 1838);
        JP_ON_DESTROY_VIEW = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 334);
        JP_ON_LOAD_PROGRESS_CALL_BACK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLoadProgressCallBack",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "org.json.JSONObject",
                        "params", "", "void"), 1847);
        JP_CALLSET_LOCATION_CALLBACK = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callsetLocationCallback",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String",
                        "json", "", "void"), 1904);
        JP_SHOW_PERMISSION_DIALOG = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "showPermissionDialog",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 1928);
        JP_ON_BACK_PRESSED = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 1956);
        JP_SKIP_TO_OPINION_HOME_WORK = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "skipToOpinionHomeWork",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 2067);
        JP_LOGIN_BY_SESSION = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loginBySession",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String:int",
                        "sessionkey:vendor", "", "void"), 2242);
        JP_ON_RESUME = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 2417);
        JP_ON_PAUSE = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 2423);
        JP_ON_STOP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 2632);
        JP_ON_SAVE_INSTANCE_STATE = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSaveInstanceState",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "android.os.Bundle",
                        "outState", "", "void"), 346);
        JP_ON_ACTIVITY_RESULT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment",
                        "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 366);
        JP_QUESTION_SOLVE_FOR_HELP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "questionSolveForHelp",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 511);
        JP_QUESTION_NOT_SOLVE_FOR_HELP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "questionNotSolveForHelp",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 524);
        JP_OPEN_SECOND_WEBVIEW = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openSecondWebview",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String",
                        "jsonInfo", "", "void"), 788);
        JP_EXTERNAL_CONFIG = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "externalConfig",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "java.lang.String",
                        "json", "", "void"), 992);
        JP_GET_LOCATION = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocation",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment", "", "", "", "void"), 1145);
    }

    /**
     * 登录成功后，跳转到首页
     */
    private void navigateToMainAfterLogin() {
        // Needs an attached fragment. It puts from=1 into the intent and shows the success toast
        // after starting MainActivity.
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", 1);
            startActivity(intent);
            YQZYToast.getCustomToast("登录成功").show();
        }
    }

    /**
     * Each audio_* call passes the page's JSON straight to audioPlayerBridge on the calling
     * thread, without the attachment check the other bridge methods use.
     */
    @Override
    public void audio_init(String json) {
        audioPlayerBridge.audio_init(json);
    }

    @Override
    public void audio_load(String json) {
        audioPlayerBridge.audio_load(json);
    }

    @Override
    public void audio_pause(String json) {
        audioPlayerBridge.audio_pause(json);
    }

    @Override
    public void audio_play(String json) {
        audioPlayerBridge.audio_play(json);
    }

    @Override
    public void audio_resume(String json) {
        audioPlayerBridge.audio_resume(json);
    }

    @Override
    public void audio_seek(String json) {
        audioPlayerBridge.audio_seek(json);
    }

    @Override
    public void audio_setVolume(String json) {
        audioPlayerBridge.audio_setVolume(json);
    }

    @Override
    public void audio_stop(String json) {
        audioPlayerBridge.audio_stop(json);
    }

    /**
     * Pattern shared by most bridge methods below: do nothing unless the fragment is attached and
     * has an activity, then run the handling on the UI thread whatever thread the call came in on.
     */
    @Override
    public void beginhomework() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$22(this));
        }
    }

    @Override
    public void closeLoading(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$12(this));
        }
    }

    @Override
    public void closeVideo(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$33(this));
        }
    }

    @Override
    public void completehomework() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$21(this));
        }
    }

    @Override
    public void doMSHomework(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$9(this, json));
        }
    }

    @Override
    public void exitFromService() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$17(this));
        }
    }

    /**
     * Wrapper pattern used by the lifecycle methods and several bridge methods. It builds a
     * JoinPoint with the call's arguments, packs this, the arguments and the JoinPoint into the
     * state array, and runs it through SafeAspectJ's around advice. Any Throwable is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public void externalConfig(String json) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_EXTERNAL_CONFIG, this, this, json);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, json, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure17(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void getImageByHtml(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$27(this, json));
        }
    }

    @Override
    public void getLocation() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_GET_LOCATION, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure19(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void getLocationDetailFailed(int errorCode) {
        try {
            // The int is boxed with Conversions.intObject because the JoinPoint and the state
            // array carry only objects; the Body method receives it back as an int.
            JoinPoint joinPoint = Factory.makeJP(JP_GET_LOCATION_DETAIL_FAILED, this, this, Conversions.intObject(errorCode));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(errorCode), joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure33(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void getLocationDetailSuccess(LocationDeatilData locationDetail) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_GET_LOCATION_DETAIL_SUCCESS, this, this, locationDetail);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, locationDetail, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure31(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void goHome() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$7(this));
        }
    }

    /**
     * pageLoaded is set here only while homeworkHtmlLoaded is still false. Unlike its neighbours,
     * this method checks only isAdded before calling getActivity.
     */
    @Override
    public void homeworkHTMLLoaded() {
        if (!isAdded()) {
            return;
        }
        if (!homeworkHtmlLoaded) {
            pageLoaded = true;
        }
        getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$16(this));
    }

    @Override
    public void htmlLoadError(String url, String message) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$24(this, message));
        }
    }

    @Override
    public void htmlLoadStart(String url, int progress) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$23(this, progress));
        }
    }

    @Override
    public void innerJump(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$13(this, json));
        }
    }

    @Override
    public void jumpToCustomService(String json) {
        // Only isAdded is checked before getActivity is used.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$8(this, json));
    }

    @Override
    public void log_b(String type, String json) {
        // Type sc sends the event JSON to the Sensors analytics manager; any other type goes to
        // StudentStatisticsManager.
        if (Utils.isStringEquals("sc", type)) {
            SensorsDataAPIManager.getInstance().onEventRealTimeByJs(json);
        } else {
            StudentStatisticsManager.onEventRealTimeByJs(json);
        }
    }

    @Override
    public void nativeNeedInfo(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$25(this, json));
        }
    }

    @Override
    public void notifyH5NetworkError() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$28(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_ACTIVITY_RESULT, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragmentActivityResultClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_BACK_PRESSED, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure47(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBufferProgressCallBack(JSONObject params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_BUFFER_PROGRESS_CALL_BACK, this, this, params);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, params, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure39(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_CREATE, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_DESTROY, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_DESTROY_VIEW, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_HANDLE_EVENT, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, eventMessage, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure23(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onLoadProgressCallBack(JSONObject params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_LOAD_PROGRESS_CALL_BACK, this, this, params);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, params, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure41(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPageLoadError(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_PAGE_LOAD_ERROR, this, this, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, url, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure27(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPageLoadSuccess(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_PAGE_LOAD_SUCCESS, this, this, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, url, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure25(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_PAUSE, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragmentPauseClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPlayProgressCallBack(JSONObject params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_PLAY_PROGRESS_CALL_BACK, this, this, params);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, params, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure37(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_RESUME, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragmentResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_SAVE_INSTANCE_STATE, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, outState, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_STOP, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragmentStopClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onVolumeTooSmall() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_VOLUME_TOO_SMALL, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure35(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void openFairylandPage(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$30(this, json));
        }
    }

    @Override
    public void openLiveStream(String json) {
        // Unlike the other bridge methods, this one checks for an activity and non-empty JSON but
        // not isAdded.
        if (getActivity() != null && !Utils.isStringEmpty(json)) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$50(this, json));
        }
    }

    /**
     * The context must be an Activity, because it is cast to one to reach runOnUiThread. A null
     * context is ignored.
     */
    public void openOtherWebViewActivity(Context context, String json) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new StudentAbstarctWebViewFragment$45(this, json, context));
        }
    }

    @Override
    public void openSecondWebview(String jsonInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_OPEN_SECOND_WEBVIEW, this, this, jsonInfo);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, jsonInfo, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure15(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void oralStopRecord(String json) {
        // Reports a stop_record event with the id field of the JSON (an empty id when the JSON
        // cannot be parsed) before the superclass handles the stop.
        StudentStatisticsManager.onEventInfo("record", "stop_record", getIdFromJson(json));
        super.oralStopRecord(json);
    }

    @Override
    public void pauseVideo(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$15(this));
        }
    }

    @Override
    public void playerVideo(String json) {
        // An empty JSON string is dropped before anything is posted.
        if (isAdded() && getActivity() != null && !Utils.isStringEmpty(json)) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$14(this, json));
        }
    }

    @Override
    public void questionNotSolveForHelp() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_QUESTION_NOT_SOLVE_FOR_HELP, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure13(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void questionSolveForHelp() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_QUESTION_SOLVE_FOR_HELP, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void redirectLogin(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$4(this));
        }
    }

    @Override
    public void saveDumpInfo(String dumpInfo) {
        this.dumpInfo = dumpInfo;
    }

    @Override
    public void sendNotification(int notificationId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_SEND_NOTIFICATION, this, this, Conversions.intObject(notificationId));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(notificationId), joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure21(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setAudioParams(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$53(this, json));
        }
    }

    @Override
    public void setBackKeyUnEnable(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$32(this, json));
        }
    }

    @Override
    public void setCanGoBack() {
        // Sets the superclass canGoBack flag. onCreateBody clears it for pages opened from
        // homework, and this call turns it back on.
        canGoBack = true;
    }

    @Override
    public void setCloseBtnVisible(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$31(this, json));
        }
    }

    @Override
    public void setNewbieGuide(String json) {
        if (isAdded() && getActivity() != null) {
            // Posting is wrapped in a try, so a failure to schedule is printed rather than thrown
            // back into the bridge.
            try {
                getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$51(this, json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSettingSwitch(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$47(this, json));
        }
    }

    @Override
    public void setTopBarInfo(String json) {
        // Parses the JSON on the calling thread and posts only the view changes to the UI thread.
        // Empty JSON does nothing, and parse errors are printed.
        if (!isAdded()) {
            return;
        }
        if (!Utils.isStringEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                boolean show = true;
                // show stays true when the key is absent. When the key is present, optBoolean
                // gives false unless the value is true or the string "true".
                if (jsonObject.has("show")) {
                    show = jsonObject.optBoolean("show");
                }
                String rightText = jsonObject.optString("rightText");
                String rightTextColor = jsonObject.optString("rightTextColor");
                String nextAction = jsonObject.optString("nextAction");
                String rightImage = jsonObject.optString("rightImage");
                // Stored before posting, so showTopBarBtnCallBack sees the flag even before the
                // posted UI work runs.
                needCallBack = jsonObject.optBoolean("needCallBack");
                boolean fullScreen = jsonObject.optBoolean("fullScreen", false);
                String statusBarStyle = jsonObject.optString("statusBarStyle", "");
                getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$29(this, fullScreen, statusBarStyle, show,
                        rightText, rightImage, nextAction, rightTextColor));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTopBarRightItems(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$54(this, json));
        }
    }

    @Override
    public void severityError(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$2(this, json));
        }
    }

    @Override
    public void shareInfo(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$20(this, json));
        }
    }

    @Override
    public void shareInfoTarget(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$52(this, json));
        }
    }

    @Override
    public void shareResult(boolean isSuccess, int shareTarget) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$37(this, isSuccess, shareTarget));
        }
    }

    @Override
    public void showLoading(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$10(this, json));
        }
    }

    @Override
    public void showLoadingView(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$11(this, json));
        }
    }

    @Override
    public void showTakePhoto(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$18(this, json));
        }
    }

    /**
     * Sends the notice twice: as a setTopBarInfoCallBack document event, and as a direct
     * setTopBarInfoCallBack call with an empty string.
     */
    public void showTopBarBtnCallBack() {
        if (needCallBack) {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setTopBarInfoCallBack", null);
            callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
            callJsFunction(MiddleNativeCallJsFunctionName.setTopBarInfoCallBack, new Object[]{""});
        }
    }

    @Override
    public void showVoicePanel(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$3(this, json));
        }
    }

    @Override
    public void threePartyAuth(String sessionKeyJsonString) {
        // Missing keys fall back to optString's empty string and optInt's 0. Invalid JSON is
        // printed and no login starts.
        if (!TextUtils.isEmpty(sessionKeyJsonString)) {
            try {
                JSONObject data = new JSONObject(sessionKeyJsonString);
                loginBySession(data.optString("session_key"), data.optInt("vendor"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void timeStatistics(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            String pageId = jsonObject.optString("pageId");
            String productId = jsonObject.optString("productId");
            String etc = jsonObject.optString("etc");
            // Type 0 starts and type 1 ends a timed statistic keyed by product id and page id. Any
            // other type does nothing, and bad JSON is printed.
            if (Utils.isStringEquals(type, "0")) {
                StudentStatisticsManager.onEventTimeStart(productId, pageId, etc);
            } else if (Utils.isStringEquals(type, "1")) {
                StudentStatisticsManager.onEventTimeEnd(productId, pageId, etc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static final void questionSolveForHelpBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // Runs the help handling on the UI thread only while the fragment is attached.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$6(fragment));
        }
    }

    static final void showNoCameraPerssionBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        fragment.callSuperShowNoCameraPerssion();
    }

    private void notifyUploadPhoto(String json) {
        // Sends only after the page has reported itself loaded. Results that arrive earlier are
        // dropped, not queued.
        if (isAdded() && pageLoaded && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$38(this, json));
        }
    }

    // 从json中获取 id
    private String getIdFromJson(String json) {
        try {
            // optString returns an empty string when there is no id. Invalid JSON is printed and
            // also gives an empty string.
            return new JSONObject(json).optString("id");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns an upload result into the page's picture callback. Each LoadPicture becomes a
     * MiddleJSPicture with its id, URL and thumbnail URL, grouped under photoId, and then event
     * 5000 is sent.
     */
    private void handleUploadPhotoResult(String json) {
        MiddleUploadPicReturnData uploadPicReturnData = GsonUtils.getGsson().fromJson(json, MiddleUploadPicReturnData.class);
        // Gson returns null for a null or empty string, so a missing result stops here.
        if (uploadPicReturnData == null) {
            return;
        }
        MiddleUploadPicReturnData.LoadFile loadFile = uploadPicReturnData.getFile();
        if (loadFile != null) {
            List<MiddleJSPicture> imageItems = new ArrayList<>();
            for (MiddleUploadPicReturnData.LoadPicture loadPicture : loadFile.getImageList()) {
                imageItems.add(new MiddleJSPicture(loadPicture.getId(), loadPicture.getUrl(), loadPicture.getThumbUrl()));
            }
            // 将图片集合转成json字符串
            MiddleCallBackJSItem jsItem = new MiddleCallBackJSItem(photoId, imageItems);
            notifyUploadPhoto(GsonUtils.getGsson().toJson(jsItem));
            // Sent only when the result carried a file section.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
        }
    }

    @Override
    protected void showCameraPermissionToast() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_SHOW_NO_CAMERA_PERSSION, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure29(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows the exit confirmation and tells the page through notifyExternalConfig(true) that it is
     * open.
     */
    protected void showExitConfirmDialog() {
        if (isAdded() && getActivity() != null) {
            if (exitDialog == null) {
                exitDialog = MiddleDialog.getMiddleAlertDialog(getActivity(),
                        getActivity().getString(R.string.middle_exit_title),
                        getActivity().getString(R.string.middle_exit_common_content),
                        new StudentAbstarctWebViewFragment$42(this), new StudentAbstarctWebViewFragment$43(this), false,
                        "确定", "取消");
            }
            // An empty quitMsg keeps whatever message the dialog already shows, which at first is
            // the common exit content string.
            if (!Utils.isStringEmpty(quitMsg)) {
                exitDialog.setMessage(quitMsg);
            }
            exitDialog.setGravityBySelf(true);
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
            // The page is told the dialog is open on every call, even when the dialog was already
            // showing.
            notifyExternalConfig(true);
        }
    }

    protected void showAdDialog() {
        // The ad dialog's negative button closes the page. The positive button reports the ad,
        // opens its URL in StudentCommonWebViewActivity under load_url, and then closes this page.
        ShowAdDialogManager.getInstance().showMiddleAdDialog(getActivity(), adPosition, new DialogOnClickListener() {
            @Override
            public void doNegative(AdCustomDialog dialog) {
                dialog.dismiss();
                closePage();
            }

            @Override
            public void doPositive(AdCustomDialog dialog, AdvertisementItem adItemData) {
                dialog.dismiss();
                String adId = adItemData.getAd_id();
                String adUrl = adItemData.getAd_url();
                AdRequestManager.getInstance().handleMiddleAdIncuserview(adId, "1");
                Intent intent = new Intent(getActivity(), StudentCommonWebViewActivity.class);
                intent.putExtra("load_url", adUrl);
                startActivity(intent);
                closePage();
            }
        });
    }

    protected void showPermissionDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_SHOW_PERMISSION_DIALOG, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure45(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * When the record_permission_tip preference is true (the default), shows a new voice
     * permission dialog with an image under its message and plays the notice audio; otherwise
     * reloads the current page.
     */
    protected void showRecordPermissionTip() {
        if (isAdded() && getActivity() != null) {
            if (SharedPreferencesManager.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
                // Any dialog still showing from an earlier call is dismissed first, so at most one
                // is on screen.
                if (recordPermissionDialog != null && recordPermissionDialog.isShowing()) {
                    recordPermissionDialog.dismiss();
                }
                recordPermissionDialog = MiddleDialog.getSingleAlertDialog(getActivity(),
                        getString(R.string.middle_voice_title), getString(R.string.middle_voice_msg),
                        new StudentAbstarctWebViewFragment$44(this), null, false);
                recordPermissionDialog.show();
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first; without this the image would not be drawn.
                Drawable right = getResources().getDrawable(R.drawable.middle_recorder_right);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                TextView alertMessageView = recordPermissionDialog.getAlertMessageTextView();
                alertMessageView.setVisibility(View.VISIBLE);
                alertMessageView.setCompoundDrawables(null, null, null, right);
                // Uses the AudioPlay1Bridge built in initAudioPlayBridge, not the
                // audioPlayerBridge that serves the page's audio_* calls.
                audioPlayBridge.playAudio(PLAY_AUDIO_NOTICE_URL);
            } else {
                // Reloads currentUrl through the loadPageUrl override.
                loadPageUrl(currentUrl);
            }
        }
    }

    protected void skipToOpinionHomeWork() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_SKIP_TO_OPINION_HOME_WORK, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure49(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    protected void goBackWebView() {
        // 返回到上个WebView
        webView.goBack();
    }

    static void notifyExternalConfig(StudentAbstarctWebViewFragment fragment, boolean show) {
        fragment.notifyExternalConfig(show);
    }

    /**
     * Releases the audio player and removes every event listener before the superclass teardown,
     * so no further event reaches this fragment once it is destroyed.
     */
    static final void onDestroyBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        fragment.audioPlayerBridge.release();
        fragment.removeEventListeners();
        fragment.callSuperOnDestroy();
    }

    static final void openSecondWebviewBody(StudentAbstarctWebViewFragment fragment, String jsonInfo, JoinPoint joinPoint) {
        // Opens the other web view with the activity as context, only while the fragment is
        // attached.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.openOtherWebViewActivity(fragment.getActivity(), jsonInfo);
        }
    }

    static final void onResumeBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // The superclass resume runs first, then the page duration timer starts;
        // reportPageDurationEnd in onPauseBody ends it.
        fragment.callSuperOnResume();
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    private void notifySetImageToHtml(String json) {
        // Used for event 5003 image results, which get no id check, unlike the photoId match for
        // event 5001.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$39(this, json));
        }
    }

    private void callsetLocationCallback(String json) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_CALLSET_LOCATION_CALLBACK, this, this, json);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, json, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure43(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void showNoPermissionDialog(String permission) {
        // Skipped when the activity is missing or finishing. The permission name is handed to the
        // dialog's listener.
        if (getActivity() != null && !getActivity().isFinishing()) {
            RemindDialogManager.getInstance()
                    .showRecordDeviceDialog(getActivity(), new StudentAbstarctWebViewFragment$36(this, permission));
        }
    }

    @Override
    protected void initAudioPlayBridge() {
        // 播放音频组件
        audioPlayBridge = new AudioPlay1Bridge(this, true);
        audioPlayBridge.setOnPerpareLoadedListener(this);
    }

    static final void onDestroyViewBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // Non-empty dump info is reported as homework_exit_save_info before teardown.
        if (!Utils.isStringEmpty(fragment.dumpInfo)) {
            StudentStatisticsManager.onEvent("homework", "homework_exit_save_info", "" + fragment.dumpInfo);
        }
        // The pending load timeout is cancelled here, so loadTimeoutRunnable cannot run after the
        // view is destroyed.
        AbstractJsBridgeWebViewFragment.uiHandler.removeCallbacks(fragment.loadTimeoutRunnable);
        fragment.callSuperOnDestroyView();
    }

    /**
     * Sends the voice upload result three ways: as an uploadVoiceCallback document event, as a
     * direct uploadVoiceCallback call, and through jsCallBackManager. Any exception is printed.
     */
    private void uploadVoiceCallback(String json) {
        if (isAdded() && getActivity() != null) {
            try {
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadVoiceCallback",
                        new Object[]{json});
                callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
                callJsFunction(MiddleNativeCallJsFunctionName.uploadVoiceCallback, new Object[]{json});
                jsCallBackManager.notifyCallBack("uploadVoiceCallback", new String[]{json}, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static final void showPermissionDialogBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // Records the no_authority_popup statistic, then builds and shows a new location dialog
        // each time, replacing the field's previous value.
        StudentStatisticsManager.onEvent("positioning_authority", "no_authority_popup");
        fragment.locationDialog = MiddleDialog.getSingleAlertDialog(fragment.getActivity(),
                fragment.getString(R.string.student_location_dialog_title),
                fragment.getString(R.string.student_location_dialog_text),
                new StudentAbstarctWebViewFragment$41(fragment), null, false);
        fragment.locationDialog.show();
    }

    @Override
    protected boolean canGoBackInWebView() {
        return super.canGoBackInWebView();
    }

    static void showNewbieGuide(StudentAbstarctWebViewFragment fragment, String type, String extra) {
        fragment.showNewbieGuide(type, extra);
    }

    static final void onSaveInstanceStateBody(StudentAbstarctWebViewFragment fragment, Bundle outState, JoinPoint joinPoint) {
        // Writes only non-empty ids and params. When a key is absent, the restore in onCreateBody
        // keeps the field's current value as its default.
        if (!Utils.isStringEmpty(fragment.photoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, fragment.photoId);
        }
        if (!Utils.isStringEmpty(fragment.voiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, fragment.voiceId);
        }
        if (!Utils.isStringEmpty(fragment.initParams)) {
            outState.putString(SAVE_CURRENT_PARAMS_KEY, fragment.initParams);
        }
        fragment.callSuperOnSaveInstanceState(outState);
        // This must follow the superclass save, because it resets the saved-state mark that the
        // save has just set.
        fragment.forceNoteStateNotSaved();
    }

    static final void onPauseBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // The superclass pause runs first, then the page duration measurement ends.
        fragment.callSuperOnPause();
        fragment.reportPageDurationEnd();
    }

    static final void onStopBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        fragment.callSuperOnStop();
    }

    static final void onVolumeTooSmallBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        YQZYToast.getCustomToast("音量过小，请调整音量大小。", 1, true).show();
    }

    static final void skipToOpinionHomeWorkBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        // Opens the feedback screen with dumpInfo as opinion_info, only while the fragment is
        // attached.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MiddlePracticeFeedbackActivity.class);
            intent.putExtra("opinion_info", fragment.dumpInfo);
            fragment.startActivity(intent);
        }
    }

    protected void onBackKeyPressedInner() {
        // Clearing showQuitConfirm first means onBackPressedBody can no longer take its
        // quit-message branch, so from here on the exit dialog appears only through
        // confirmBeforeExit.
        showQuitConfirm = false;
        if (confirmBeforeExit) {
            showExitConfirmDialog();
        } else {
            onBackPressed();
        }
    }

    static void startRecordingFragment(StudentAbstarctWebViewFragment fragment, MIddleFromJSVoiceItem item) {
        fragment.startRecordingFragment(item);
    }

    /**
     * Resets the load flags before each load. When currentUrl carries build_params set to false or
     * 0, the WebView loads currentUrl directly and the superclass load is skipped.
     */
    @Override
    protected void loadPageUrl(String url) {
        pageLoaded = false;
        homeworkHtmlLoaded = false;
        pageLoadFailed = false;
        // getBooleanQueryParameter gives true when the parameter is absent. For example,
        // ...?build_params=0 loads currentUrl as it is, while ...?build_params=1 or no parameter
        // goes to super.loadPageUrl(url). The check reads currentUrl, not the url argument.
        if (!Uri.parse(currentUrl).getBooleanQueryParameter("build_params", true)) {
            webView.loadUrl(currentUrl);
            return;
        }
        super.loadPageUrl(url);
    }

    // 作业页面开始加载超时计时
    protected void showHelpTipsIfNeeded(String url) {
        if (!fromHomework) {
            return;
        }
        // Example: a key_load_timeout of 8000 is raised to 15000 before posting, while 20000 is
        // used as it is. Pages not opened from homework post nothing.
        if (loadTimeoutMs < 15000L) {
            loadTimeoutMs = 15000L;
        }
        AbstractJsBridgeWebViewFragment.uiHandler.postDelayed(loadTimeoutRunnable, loadTimeoutMs);
    }

    /**
     * The superclass onCreate runs first. Then the page arguments are read into fields and the
     * upload ids and params are restored from saved state. Last, the audio player is created, the
     * default colours are set and the event listeners are registered.
     */
    static final void onCreateBody(StudentAbstarctWebViewFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.callSuperOnCreate(savedInstanceState);
        ImgDomainManager.requestTryAgain();
        if (fragment.getArguments() != null) {
            fragment.title = fragment.getArguments().getString("key_title");
            // These defaults differ from the field initialisers: voiceRate becomes 1.6 when the
            // key is missing, and loadTimeoutMs becomes 15000.
            fragment.voiceRate = fragment.getArguments().getFloat("key_voice_rate", 1.6f);
            fragment.needSelf = fragment.getArguments().getBoolean("key_need_self", false);
            fragment.homeworkId = fragment.getArguments().getString("key_homework_id", "");
            fragment.isRecord = fragment.getArguments().getBoolean("key_is_record", false);
            fragment.loadTimeoutMs = fragment.getArguments().getLong("key_load_timeout", 15000L);
            fragment.pageCategory = fragment.getArguments().getString(PAGE_CATEGORY_KEY, "");
            fragment.fromHomework = fragment.getArguments().getBoolean("key_from_homework", false);
            fragment.showFeedbackIcon = fragment.getArguments().getBoolean("show_feedback_icon");
            fragment.quitMsg = fragment.getArguments().getString(QUIT_MSG_KEY, "");
            fragment.showCloseButton = fragment.getArguments().getBoolean("show_close_bt");
            fragment.closeHelpEnabled = fragment.getArguments().getBoolean(CLOSE_HELP_KEY, false);
            fragment.closeBtnPosition = fragment.getArguments().getString("key_close_btn_pos");
            fragment.fromWhere = fragment.getArguments().getString("key_from_where", "");
            fragment.subjectId = fragment.getArguments().getInt("key_subject_id");
        }
        // A non-empty quit message makes the back key show the exit dialog before leaving.
        if (!Utils.isStringEmpty(fragment.quitMsg)) {
            fragment.showQuitConfirm = true;
        }
        // Pages opened from homework start with canGoBack false until the page calls setCanGoBack.
        if (Utils.isStringEquals(fragment.fromWhere, "homework")) {
            fragment.canGoBack = false;
        }
        // Saved values override arguments and defaults only for the keys that
        // onSaveInstanceStateBody wrote.
        if (savedInstanceState != null) {
            fragment.photoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, fragment.photoId);
            fragment.initParams = savedInstanceState.getString(SAVE_CURRENT_PARAMS_KEY, fragment.initParams);
            fragment.voiceId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, fragment.voiceId);
        }
        // The page's audio player exists only from this point on; audio_* calls made earlier would
        // reach a null bridge.
        fragment.audioPlayerBridge = new AudioPlayerBridge(fragment);
        fragment.backgroundColor = fragment.defaultBackgroundColor;
        fragment.textColor = fragment.defaultTextColor;
        // This registration pairs with the removal in onDestroyBody.
        fragment.addEventListeners();
    }

    static final void onPageLoadErrorBody(StudentAbstarctWebViewFragment fragment, String url, JoinPoint joinPoint) {
        // The superclass handles the error first. pageLoadFailed is set only while the fragment is
        // attached, and then the error handling is posted.
        fragment.callSuperOnPageLoadError(url);
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.pageLoadFailed = true;
            fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$35(fragment));
        }
    }

    static final void onPlayProgressCallBackBody(StudentAbstarctWebViewFragment fragment, JSONObject params, JoinPoint joinPoint) {
        // Forwards audio player progress to the page as an audio_playProgress document event
        // carrying the player's JSON.
        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("audio_playProgress",
                new Object[]{params});
        fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
    }

    static final void externalConfigBody(StudentAbstarctWebViewFragment fragment, String json, JoinPoint joinPoint) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$19(fragment, json));
        }
    }

    static final void onPageLoadSuccessBody(StudentAbstarctWebViewFragment fragment, String url, JoinPoint joinPoint) {
        fragment.callSuperOnPageLoadSuccess(url);
        if (!fragment.isAdded()) {
            return;
        }
        // Homework pages skip this block, because homeworkHTMLLoaded sets their pageLoaded
        // instead. Other pages are marked loaded, and updateErrorView is called with showTopBar
        // true and an empty message. A title stored in titleMap for this URL is then passed to
        // notifyChooseFile.
        if (!fragment.fromHomework) {
            fragment.pageLoaded = true;
            fragment.updateErrorView(true, "");
            String title = fragment.titleMap.get(url);
            if (!Utils.isStringEmpty(title)) {
                fragment.notifyChooseFile(title);
            }
        }
    }

    static final void sendNotificationBody(StudentAbstarctWebViewFragment fragment, int notificationId, JoinPoint joinPoint) {
        // Looks up the page's notification id in notificationEventMap and, if it is mapped, sends
        // the mapped event id asynchronously. Unmapped ids are ignored.
        if (MiddleJsToNativeNotification.notificationEventMap.get(notificationId) != null) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                    MiddleJsToNativeNotification.notificationEventMap.get(Integer.valueOf(notificationId)).intValue()));
        }
    }

    static final void onLoadProgressCallBackBody(StudentAbstarctWebViewFragment fragment, JSONObject params, JoinPoint joinPoint) {
        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("audio_loadProgress",
                new Object[]{params});
        fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
    }

    static final void onBackPressedBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        try {
            // Back is ignored while detached or while skipBackHandling is set. Any exception in
            // the handling below is printed.
            if (!fragment.isAdded() || fragment.getActivity() == null || fragment.skipBackHandling) {
                return;
            }
            // Example: with a quit message and no ad due for adPosition, the exit dialog shows. If
            // an ad is due, this branch is skipped, and unless confirmBeforeExit is set, back goes
            // on to the WebView or the ad dialog.
            if (!AdRequestManager.getInstance().isShowMiddleDialog(fragment.adPosition) && fragment.showQuitConfirm) {
                fragment.showExitConfirmDialog();
            } else if (fragment.confirmBeforeExit) {
                fragment.showExitConfirmDialog();
            } else if (fragment.canGoBackInWebView()) {
                // An open recording overlay takes the back press first: it is hidden, told about
                // the back press and forgotten, and the WebView stays on its page.
                if (fragment.recordingFragment != null) {
                    fragment.hideRecordFrgmentModelView();
                    fragment.recordingFragment.onBackPress();
                    fragment.recordingFragment = null;
                    return;
                }
                fragment.goBackWebView();
            } else {
                // At the top of the history the overlay is closed too, but handling goes on to the
                // ad dialog or the page close.
                if (fragment.recordingFragment != null) {
                    fragment.hideRecordFrgmentModelView();
                    fragment.recordingFragment.onBackPress();
                    fragment.recordingFragment = null;
                }
                // With no history left, an ad due for adPosition is shown; otherwise the page
                // closes directly.
                if (AdRequestManager.getInstance().isShowMiddleDialog(fragment.adPosition)) {
                    // 显示广告框
                    fragment.showAdDialog();
                } else {
                    fragment.closePage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page whether the exit dialog is showing, both as an externalConfigCallback
     * document event and as a direct call.
     */
    private void notifyExternalConfig(boolean showOrHide) {
        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("externalConfigCallback",
                new Object[]{showOrHide});
        callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
        callJsFunction(MiddleNativeCallJsFunctionName.externalConfigCallback, new Object[]{Boolean.valueOf(showOrHide)});
    }

    private void showNewbieGuide(String type, String extra) {
        if (getActivity() == null) {
            return;
        }
        // helper_guide shows HelpTipsDialog2 when the shared_preferences_is_show_help_tips
        // preference is true (default true), and keeps the value in showHelpTips. o2o_answer_hints
        // shows HelpTipsDialog3 when LocalDataManager allows it.
        if ("helper_guide".equals(type)) {
            showHelpTips = SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "shared_preferences_is_show_help_tips", true);
            if (showHelpTips) {
                HelpTipsDialog2.getInstance().show(getActivity().getSupportFragmentManager(), "helpTips");
            }
        } else if ("o2o_answer_hints".equals(type)) {
            if (LocalDataManager.getO2OHomeworkTipsDialogStatus()) {
                HelpTipsDialog3.getInstance().show(getActivity().getSupportFragmentManager(), "helpTips_o2o");
            }
        } else if (!"answer_countdown".equals(type) && !"recording_hints".equals(type)) {
            "immediately_recording_hints".equals(type);
        }
    }

    /**
     * Result codes other than Activity.RESULT_OK do nothing. Request 300 passes
     * OK to the host activity and finishes it. Request 303 needs non-null data to handle the photo
     * upload.
     */
    static final void onActivityResultBody(StudentAbstarctWebViewFragment fragment, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint) {
        // The superclass handles every request first, whatever the result code.
        fragment.callSuperOnActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else if (requestCode == 303 && data != null) {
                fragment.handleUploadPhotoResult(data.getStringExtra("upload_success_return_data"));
            }
        }
    }

    /**
     * Builds the recording overlay's arguments from the page's size limits and upload URL, then
     * hands the overlay to the subclass through bindRecordFrgment.
     */
    private void startRecordingFragment(MIddleFromJSVoiceItem item) {
        recordingFragment = new MiddleHomeWorkRecordingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("audio_size_max", item.getMaxSize());
        bundle.putLong("audio_size_min", item.getMinSize());
        bundle.putInt("skip_from", 1);
        if (Utils.isStringEmpty(item.getUploadUrl())) {
            // An empty upload URL from the page falls back to this default path.
            bundle.putString("upload_request_url", "/v1/student/file/upload.vpage");
        } else {
            bundle.putString("upload_request_url", item.getUploadUrl());
        }
        // record_id is set to voiceId, which lets the later upload event 5001 be matched back to
        // this request.
        bundle.putString("record_id", voiceId);
        bundle.putString("help_intent_uri", "sampleapp://platform.open.api.example/student/primary/help/");
        bundle.putString("help_load_url", "/resources/apps/hwh5/faq/联系客服-结果页-作业问题1.vhapp");
        recordingFragment.setArguments(bundle);
        bindRecordFrgment(recordingFragment, item);
    }

    @Override
    protected void updateTitleStyle(String url, int code, int extra) {
        // The superclass styling runs on the calling thread first. The subclass-side update is
        // posted to the UI thread only while the fragment is attached.
        super.updateTitleStyle(url, code, extra);
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$5(this, url, code, extra));
    }

    /**
     * Adds device, CDN and user fields to the init params sent to the page, after the superclass
     * adds its own. Keys the superclass already filled (domain, img_domain, cdn_list) are left
     * alone. An exception stops the remaining additions and is printed.
     */
    @Override
    protected void appendExtraParams(JSONObject jsonObject) {
        String schoolId = "";
        super.appendExtraParams(jsonObject);
        try {
            // domain falls back to the API base URL converted to the web-view host, but only when
            // the superclass left it empty.
            if (Utils.isStringEmpty(jsonObject.optString("domain"))) {
                jsonObject.put("domain", ToolUtil.changeWebviewHost(StudentCoreConfig.apiBaseUrl));
            }
            String imgDomainSection = jsonObject.optString("img_domain");
            String bestCdnPath = ToolUtil.changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set",
                    "cdn_best_path", ""));
            // best_cdn is written even when it is an empty string.
            jsonObject.put("best_cdn", bestCdnPath);
            YrLogger.v("CDN", "best_cdn------>" + bestCdnPath);
            // Example: with img_domain absent, cdn_best_path empty and img_domain_path set,
            // img_domain gets the scheme-adjusted img_domain_path. With cdn_best_path set,
            // img_domain equals best_cdn.
            if (Utils.isStringEmpty(imgDomainSection)) {
                String imgDomainPath = ToolUtil.changeImgScheme(SharedPreferencesManager.getString("shared_preferences_set",
                        "img_domain_path", ""));
                if (Utils.isStringEmpty(bestCdnPath)) {
                    bestCdnPath = imgDomainPath;
                }
                YrLogger.v("CDN", "img_domian---->" + bestCdnPath);
                jsonObject.put("img_domain", bestCdnPath);
            }
            if (Utils.isStringEmpty(jsonObject.optString("cdn_list"))) {
                String cdnListString = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");
                // The stored cdn_list_path must be a JSON array string. An empty or malformed
                // value is skipped, and the later keys (ktwelve, system_type, school_id and the
                // rest) are still added.
                try {
                    jsonObject.put("cdn_list", new JSONArray(cdnListString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // City and grade fields are added only for a logged-in user who has a user record.
            if (UserInfoManager.isLogin()) {
                UserInfo userInfoItem = UserInfoData.getInstance().getUserInfoItem();
                if (userInfoItem != null) {
                    jsonObject.put("ktwelve", userInfoItem.getKtwelve());
                    jsonObject.put("city_code", userInfoItem.getCity_code());
                    jsonObject.put("city_name", userInfoItem.getCity_name());
                }
            }
            jsonObject.put("close_accelerator", ToolUtil.isCloseHardwareAccelerator());
            jsonObject.put("system_type", "Android");
            // The status bar height is sent in dp, converted from the pixel height.
            jsonObject.put("status_bar_height", Utils.px2dip(StatusBarUtil.getStatusBarHeight(getActivity())));
            jsonObject.put("screen_density", DeviceInfo.getScreenDensity());
            boolean latticeConnectStatus = SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "shared_preferences_lattice_pen_connect_status", false);
            SensorsDataAPIManager.getInstance().otostudent_check_issue("appendInitParams()", "" + latticeConnectStatus);
            jsonObject.put("latticeState", latticeConnectStatus);
            UserInfo userInfoItem = UserInfoData.getInstance().getUserInfoItem();
            // school_id falls back to an empty string when there is no user record, logged in or
            // not.
            jsonObject.put("school_id", userInfoItem != null ? userInfoItem.getSchool_id() : schoolId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fillPageArguments(Bundle args, JSONObject param) {
        // Fills the arguments for the next page. Category, read flag, help, quit message and close
        // button come from the page's values; homework id, flags, voice rate, timeout and origin
        // come from this page.
        super.fillPageArguments(args, param);
        String pageCategory = param.optString(PAGE_CATEGORY_KEY);
        boolean isRead = param.optBoolean(IS_READ_KEY, false);
        // closeHelp defaults to true here, while onCreateBody reads it with a default of false.
        boolean closeHelp = param.optBoolean(CLOSE_HELP_KEY, true);
        String quitMsg = param.optString(QUIT_MSG_KEY);
        String closeBtn = param.optString(CLOSE_BTN_KEY);
        args.putBoolean(CLOSE_HELP_KEY, closeHelp);
        args.putString("key_homework_id", homeworkId);
        args.putBoolean("key_is_record", isRead);
        args.putBoolean("key_from_homework", fromHomework);
        args.putString(PAGE_CATEGORY_KEY, pageCategory);
        args.putBoolean("key_need_self", needSelf);
        args.putFloat("key_voice_rate", voiceRate);
        args.putLong("key_load_timeout", loadTimeoutMs);
        args.putString(QUIT_MSG_KEY, quitMsg);
        args.putString("key_from_where", fromWhere);
        args.putString("key_close_btn_pos", closeBtn);

        // Subject id and homework id fall back to key_params only when this page has none. For
        // example, subjectId 0 with key_params {"subject_id":103} writes 103, while subjectId 101
        // keeps 101. A parse failure leaves key_homework_id as written above and key_subject_id
        // unset.
        String parames = args.getString("key_params");
        String homeworkIDBak = homeworkId;
        int subjectBak = subjectId;
        try {
            if (!Utils.isStringEmpty(parames)) {
                JSONObject jsonObject = new JSONObject(parames);
                if (subjectBak == 0) {
                    subjectBak = jsonObject.optInt(SUBJECT_ID_KEY);
                }
                if (Utils.isStringEmpty(homeworkIDBak)) {
                    homeworkIDBak = jsonObject.optString(HOMEWORK_ID_KEY);
                }
            }
            args.putInt("key_subject_id", subjectBak);
            args.putString("key_homework_id", homeworkIDBak);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static final void getLocationBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$26(fragment));
        }
    }

    static final void onHandleEventBody(StudentAbstarctWebViewFragment fragment, EventCenterManager.EventMessage eventMessage,
            JoinPoint joinPoint) {
        // Events are dispatched by id. A null message is ignored, and ids not listed below do
        // nothing.
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.mEvent) {
            case 1046:
                // 1046 is handled on the UI thread only while the fragment is attached.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$34(fragment, eventMessage));
                }
                break;
            case 3003:
                // 3003 reloads the page only while the fragment is attached and the network is
                // available.
                if (fragment.isAdded() && NetworkUtils.isNetworkAvailable()) {
                    fragment.reloadWebView();
                }
                break;
            case 5001: {
                Object eventObject = eventMessage.mObject;
                // A 5001 upload result applies only when its id matches this page's photoId or
                // voiceId, so results for other pages are ignored. One message goes through both
                // checks.
                if (eventObject instanceof UploadSuccessMessageData) {
                    UploadSuccessMessageData data = (UploadSuccessMessageData) eventObject;
                    if (Utils.isStringEquals(data.getType(), UploadSuccessMessageData.IMAGE_TYPE)
                            && Utils.isStringEquals(fragment.photoId, data.getId())) {
                        fragment.handleUploadPhotoResult(data.getJsonData());
                    }
                    if (Utils.isStringEquals(data.getType(), UploadSuccessMessageData.AUDIO_TYPE)
                            && Utils.isStringEquals(fragment.voiceId, data.getId())) {
                        fragment.handleUploadVoiceResult(data.getJsonData(), data.getRecordTime());
                    }
                }
                break;
            }
            case 5003: {
                Object eventObject = eventMessage.mObject;
                // 5003 passes image results to the page without matching any id.
                if (eventObject instanceof UploadSuccessMessageData) {
                    UploadSuccessMessageData data = (UploadSuccessMessageData) eventObject;
                    if (Utils.isStringEquals(data.getType(), UploadSuccessMessageData.IMAGE_TYPE)) {
                        fragment.notifySetImageToHtml(data.getJsonData());
                    }
                }
                break;
            }
            case 36871: {
                // 36871 logs the Boolean payload, then forwards it as a syncLatticeState document
                // event.
                Boolean latticeState = (Boolean) eventMessage.mObject;
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("syncLatticeState",
                        new Object[]{latticeState});
                SensorsDataAPIManager.getInstance().otostudent_check_issue("onHandleEvent()", "" + latticeState);
                fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
                break;
            }
            case 50001: {
                // 50001 unboxes the payload, then sends it as an eyeProtectCover document event
                // and as a direct call.
                boolean eyeProtect = (Boolean) eventMessage.mObject;
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("eyeProtectCover",
                        new Object[]{eyeProtect});
                fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
                fragment.callJsFunction(MiddleNativeCallJsFunctionName.eyeProtectCover, new Object[]{Boolean.valueOf(eyeProtect)});
                break;
            }
            case 55002: {
                Object eventObject = eventMessage.mObject;
                // 55002 forwards video progress, which notifyVideoPlayProgress sends only after
                // the page has loaded.
                if (eventObject != null && eventObject instanceof VedioPlayState) {
                    fragment.notifyVideoPlayProgress((VedioPlayState) eventObject);
                }
                break;
            }
            case 55004: {
                Object eventObject = eventMessage.mObject;
                // 55004 passes a ready-made JsCustomEventMessage straight to the page.
                if (eventObject != null && eventObject instanceof JsCustomEventMessage) {
                    fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{eventObject});
                }
                break;
            }
            case 60001: {
                // 60001 calls the page function named by the popup item's action, with the item's
                // index as its argument.
                MiddleCommonPopupItemInfo itemInfo = (MiddleCommonPopupItemInfo) eventMessage.mObject;
                fragment.callJsFunction(new NativeCallJsFunctionName(itemInfo.getAction(), ""),
                        new Object[]{itemInfo.getIndex()});
                break;
            }
            case 60002:
                // 60002 calls the page function named by the payload's string form, with no
                // arguments, once the page has loaded.
                if (fragment.pageLoaded) {
                    fragment.callJsFunction(new NativeCallJsFunctionName(eventMessage.mObject.toString(), ""), new Object[0]);
                }
                break;
            default:
                break;
        }
    }

    static final void getLocationDetailSuccessBody(StudentAbstarctWebViewFragment fragment, LocationDeatilData locationDetail,
            JoinPoint joinPoint) {
        // Location details go to the page as Gson JSON.
        fragment.callsetLocationCallback(new Gson().toJson(locationDetail));
    }

    static final void getLocationDetailFailedBody(StudentAbstarctWebViewFragment fragment, int errorCode, JoinPoint joinPoint) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Error code 12 is reported to the page as errorCode 1 and also opens the location
            // permission dialog; every other code becomes errorCode 2. A JSONException drops the
            // callback.
            if (errorCode == 12) {
                jsonObject.put("errorCode", 1);
                fragment.showPermissionDialog();
            } else {
                jsonObject.put("errorCode", 2);
            }
            fragment.callsetLocationCallback(jsonObject.toString());
        } catch (JSONException e) {
        }
    }

    private void handleUploadVoiceResult(String json, long recordTime) {
        // Empty JSON still sends the page a callback under voiceId, with an empty voice list, and
        // closes the overlay.
        if (Utils.isStringEmpty(json)) {
            MiddleCallBackJSVoiceItem item = new MiddleCallBackJSVoiceItem(voiceId, new ArrayList<>());
            uploadVoiceCallback(GsonUtils.getGsson().toJson(item));
            hideRecordFrgmentModelView();
            recordingFragment = null;
            return;
        }
        // Each URL under the audio key becomes a voice entry with an empty id and the given record
        // time, and event 5000 follows. Without files or audio URLs nothing is sent and the
        // overlay stays, but recordingFragment is still cleared.
        Map<String, List<String>> files = GsonUtils.getGsson().fromJson(json, HomeworkUploadInfo.class).getFiles();
        if (files != null) {
            List<String> voiceUrls = files.get(UploadSuccessMessageData.AUDIO_TYPE);
            if (voiceUrls != null) {
                List<MiddleJSVoice> voices = new ArrayList<>();
                for (String voiceUrl : voiceUrls) {
                    voices.add(new MiddleJSVoice("", voiceUrl, recordTime));
                }
                MiddleCallBackJSVoiceItem item = new MiddleCallBackJSVoiceItem(voiceId, voices);
                uploadVoiceCallback(GsonUtils.getGsson().toJson(item));
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
                hideRecordFrgmentModelView();
            }
        }
        recordingFragment = null;
    }

    static final void onBufferProgressCallBackBody(StudentAbstarctWebViewFragment fragment, JSONObject params, JoinPoint joinPoint) {
        // Buffer progress is forwarded as an audio_bufferProgress document event.
        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("audio_bufferProgress",
                new Object[]{params});
        fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
    }

    private void notifyVideoPlayProgress(VedioPlayState state) {
        if (isAdded() && getActivity() != null && pageLoaded) {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("playVideoProgress",
                    new Object[]{state.toJSONObject()});
            callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
        }
    }

    static final void callsetLocationCallbackBody(StudentAbstarctWebViewFragment fragment, String json, JoinPoint joinPoint) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new StudentAbstarctWebViewFragment$40(fragment, json));
        }
    }

    /**
     * Places and shows the close button from the page's JSON. topLeft aligns it to the top left
     * and any other position to the top right; the left, right and bottom margins are 18 dp.
     */
    protected void setupCloseButton(String json, AutoDownloadImgView view) {
        if (!Utils.isStringEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String position = jsonObject.optString("position");
                String iconUrl = jsonObject.optString("iconUrl");
                int positionY = jsonObject.optInt("positionY");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (Utils.isStringEquals(position, "topLeft")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                // A positionY of 0 or below gives a 28 dp top margin; for example, positionY 40
                // gives a 40 dp top margin, converted to pixels by dip2px.
                int topMargin = positionY <= 0 ? 28 : positionY;
                layoutParams.setMargins(Utils.dip2px(18.0F), Utils.dip2px(topMargin), Utils.dip2px(18.0F), Utils.dip2px(18.0F));
                view.setLayoutParams(layoutParams);
                // An icon URL is loaded with the built-in icon as fallback; without one, the
                // built-in icon becomes the background.
                if (!Utils.isStringEmpty(iconUrl)) {
                    view.setUrl(iconUrl, R.drawable.middle_close_btn_icon);
                } else {
                    view.setBackgroundResource(R.drawable.middle_close_btn_icon);
                }
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new StudentAbstarctWebViewFragment$46(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loginBySession(String sessionKey, int vendor) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_LOGIN_BY_SESSION, this, this, sessionKey, Conversions.intObject(vendor));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, sessionKey, Conversions.intObject(vendor), joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$AjcClosure51(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void loginBySessionBody(StudentAbstarctWebViewFragment fragment, String sessionKey, int vendor,
            JoinPoint joinPoint) {
        // Sends the session login request; the response listener decides what follows.
        MiddleRequestFactory.request(new MiddleSessionLoginApiParameter(sessionKey, vendor),
                new StudentAbstarctWebViewFragment$48(fragment));
    }

    /**
     * Looks only in the given class, not in its ancestors, and makes the field accessible. A null
     * class throws NoSuchFieldException.
     */
    private Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        if (clazz == null) {
            throw new NoSuchFieldException();
        }
        Field declaredField;
        try {
            declaredField = clazz.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
        } finally {
            clazz.getSuperclass();
        }
        return declaredField;
    }

    /**
     * Searches the target's class and then each superclass up to Object. Each miss is printed, and
     * null comes back when no class declares the method.
     */
    private Method findMethod(Object target, String methodName, Class<?>... parameterTypes) {
        Class<?> clazz = target.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Maps a playback rate to a progress value centred on 50: rate 1.0 gives 50, 1.6 gives 110 and
     * 0.5 gives 0. The cast truncates toward zero.
     */
    private int rateToProgress(float rate) {
        return (int) ((rate - 1.0F) * 100.0F + 50.0F);
    }

    static final void questionNotSolveForHelpBody(StudentAbstarctWebViewFragment fragment, JoinPoint joinPoint) {
    }

    /**
     * onPageLoadSuccessBody calls this with showTopBar true and an empty message for pages not
     * opened from homework.
     */
    protected abstract void updateErrorView(boolean showTopBar, String errorMessage);

    protected abstract void setHeaderEnabled(boolean isShow);

    /**
     * Receives the recording fragment with its arguments already set; startRecordingFragment
     * stores it in recordingFragment before this call.
     */
    public void bindRecordFrgment(HomeWorkRecordingFragment fragment, MIddleFromJSVoiceItem item) {
    }

    protected abstract void updatePageState(boolean enabled);

    @Override
    public void getParameterFromCustomService(String appKey, String argument, String resultCode) {
    }

    @Override
    public void getShareData(String showMenu, String title, String content, String url) {
    }

    @Override
    public void getSubTitle(String showMenu, String subtitle) {
    }

    /**
     * Called before recordingFragment is cleared on back and after voice upload results; the base
     * version is empty.
     */
    public void hideRecordFrgmentModelView() {
    }

    /**
     * Receives the title stored in titleMap for a loaded URL, and only when that title is
     * non-empty.
     */
    protected abstract void notifyChooseFile(String callback);

    @Override
    public void isCanShowDialog() {
    }

    /**
     * May return null; reportPageDurationEnd checks for null before using it.
     */
    protected abstract MiddleCommonWebViewHeader getWebViewHeader();

    @Override
    public void payOrder(String json) {
    }

    @Override
    public void playRecord(String json) {
    }

    @Override
    @Deprecated
    public void print_current_paper(String json) {
    }

    @Override
    public void quitHomework(boolean force, boolean isFinish) {
    }

    @Override
    public void refreshState(String json) {
    }

    @Override
    public void setHandWritingInfo(String json) {
    }

    @Override
    public void showHandWritingPanel(String json) {
    }

    @Override
    public void startRecord(String json, String recordFileName, boolean showVolumeUi) {
    }

    @Override
    public void stopRecord(String json) {
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave the wrappers without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // treats that path as ending there.
        throw (T) thrown;
    }

    /**
     * The static ...Body methods cannot use super, so these private helpers give them the
     * superclass implementations; each one only forwards the call.
     */
    private void callSuperShowNoCameraPerssion() {
        super.showCameraPermissionToast();
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    private void callSuperOnDestroyView() {
        super.onDestroyView();
    }

    private void callSuperOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void callSuperOnPause() {
        super.onPause();
    }

    private void callSuperOnStop() {
        super.onStop();
    }

    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnPageLoadError(String url) {
        super.onPageLoadError(url);
    }

    private void callSuperOnPageLoadSuccess(String url) {
        super.onPageLoadSuccess(url);
    }

    private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
