/*
 * Drives the main student screen of an Android activity by turning lifecycle callbacks, activity
 * results and UI commands into state changes, network loads and statistics events. Two entry
 * points meet here. handleMessage first tries a small internal table and then hands the id to the
 * current state from the state manager. receiveCommand runs data loads, routing and device
 * actions, and forwards any id it does not list to the UI manager. Data travels in pooled Cargo
 * containers keyed by integers; each method that obtains one releases it after the synchronous
 * call returns, and asynchronous results from the managers and NetService come back as new
 * messages such as 45, 50 or 124. On creation the entry type given to the constructor picks the
 * first state, and route beans, whether built from the entry cargo or received through command
 * 235, are dispatched by routeJson, often after checkPaperStatusAndOpen fetches the paper's
 * status.
 */
package com.galvevio.student.main.controller;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.Controller;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.listener.action.SszAction2;
import com.galvevio.base.listener.action.SszAction3;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.RestartUtil;
import com.galvevio.common.utils.ScreenshotDetector;
import com.galvevio.student.main.popupwindow.OperaSelectPopupWindow;
import com.galvevio.student.main.screen.answer.StateAnswerDetail;
import com.galvevio.student.main.screen.medal.StateOthersMedalWall;
import com.galvevio.student.main.state.StateCamera;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StateCompletedVacationJob;
import com.galvevio.student.main.state.StateHeroes;
import com.galvevio.student.main.state.StateHomeWork;
import com.galvevio.student.main.state.StateMain;
import com.galvevio.student.main.state.StateMedal;
import com.galvevio.student.main.state.StateMedalDetail;
import com.galvevio.student.main.state.StatePaperReport;
import com.galvevio.student.main.state.StateRank;
import com.galvevio.student.main.state.StateSimulationTest;
import com.galvevio.student.main.state.StateStudentWrongQuestionFollowUp;
import com.galvevio.student.main.state.StateVacationJob;
import com.galvevio.student.main.state.mockexam.StateOpenMockExamList;
import com.galvevio.student.main.state.smallteacher.StateSmallTeacherTaskList;
import com.galvevio.student.manager.ConditionManager;
import com.galvevio.student.manager.ImproveManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.service.net.bean.GetPaperStatusBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.net.bean.GetUnreadStudentMedal;
import com.galvevio.student.service.net.bean.GetWrongQuesFollowUpBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.service.net.bean.RouteJsonBean;
import com.galvevio.student.service.net.service.TokenOverdueObserver;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.service.storage.preferences.PermissionCheckSharedPreferences;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.FileUtil;
import com.galvevio.student.util.PaperTypeUtil;
import com.galvevio.student.util.TimeUtil;
import com.sybelio.library.router.YQRouter;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Subclass of Controller; the activity, uiManager and stateManager fields used throughout are
 * inherited from it.
 */
public class MainController extends Controller {

    private static final String TAG = "MainController";
    /**
     * Entry types for the three-argument constructor, matched in routeByEntryType. The sums give
     * ENTRY_MAIN 100, ENTRY_MEDAL 101, ENTRY_PAPER 102, ENTRY_MASTERY 103, ENTRY_ME 104 and
     * ENTRY_WRONG_QUESTION 105, so the values stay distinct even though they are declared out of
     * numeric order.
     */
    public static final int ENTRY_MAIN = 100;
    public static final int ENTRY_MEDAL = 100 + 1;
    public static final int ENTRY_PAPER = 100 + 1 + 1;
    public static final int ENTRY_ME = 100 + 1 + 1 + 1 + 1;
    public static final int ENTRY_MASTERY = 100 + 1 + 1 + 1;
    public static final int ENTRY_WRONG_QUESTION = 100 + 1 + 1 + 1 + 1 + 1;
    /**
     * The MSG_ constants continue the same numbering: MSG_DO_PAPER is 106 and each following one
     * adds one, ending with MSG_MOCK_EXAM_LIST at 113. routeByEntryType compares them against
     * entryType in the same way as the ENTRY_ values.
     */
    public static final int MSG_DO_PAPER = 100 + 1 + 1 + 1 + 1 + 1 + 1;//路由到do_paper界面
    public static final int MSG_OTHERS_MEDAL_WALL = MSG_DO_PAPER + 1;
    public static final int MSG_RANK = MSG_OTHERS_MEDAL_WALL + 1;
    public static final int MSG_SMALL_TEACHER_LIST = MSG_RANK + 1;
    public static final int MSG_COMMON_WEB = MSG_SMALL_TEACHER_LIST + 1;
    public static final int MSG_PAPER_REPORT = MSG_COMMON_WEB + 1;
    public static final int MSG_ANSWER_DETAIL = MSG_PAPER_REPORT + 1;
    public static final int MSG_MOCK_EXAM_LIST = MSG_ANSWER_DETAIL + 1; // 打开线下测评列表

    private static final int PAPER_TYPE_ONE = 1;
    private static final int PAPER_TYPE_TWO = 2;
    private static final int PAPER_TYPE_THREE = 3;
    private static final int PAPER_TYPE_FOUR = 4;
    private static final int PAPER_TYPE_FIVE = 5;
    public static final int PAPER_TYPE_SIX = 6;
    private ScreenshotDetector screenshotDetector;
    /**
     * The one-argument constructor leaves this at -1, which matches no constant, so
     * routeByEntryType falls through to its final branch and shows StateMain.
     */
    private int entryType = -1;
    /**
     * Entry data from the constructor. routeByEntryType reads keys such as 17, 142, 247 and 260
     * from it and releases it in most branches, so it must not be read after routing has run.
     */
    Cargo cargo;
    /**
     * Request code passed only with the storage permission request in command 174; it does not
     * collide with the activity result codes 1 to 5 handled in onActivityResult.
     */
    int requestCode = 10001;
    /**
     * The only action registered in registerReceivers; ReceiverMessageBroadcastReceiver turns a
     * matching broadcast into message 231.
     */
    public static final String ACTION_ANSWER_DETAIL = "com.galvevio.student.push.answer_detail";

    /**
     * Copied from key 260 of the entry cargo for MSG_DO_PAPER and MSG_PAPER_REPORT and passed to
     * goPaperReport, including later from the asynchronous paper status reply in
     * checkPaperStatusAndOpen.
     */
    private boolean showReportFlag = false;
    /**
     * Ensures that only the first focus gain ends hot-launch timing and sends the setup event.
     */
    private boolean focusHandled = false;
    /**
     * True between onPause and the next onResume.
     */
    private boolean paused = false;

    public MainController(Activity activity) {
        super(activity);
    }

    public MainController(Activity activity, int entryType, Cargo cargo) {
        super(activity);
        this.entryType = entryType;
        this.cargo = cargo;
    }

    /**
     * Message -2 is not listed in handleInternalMessage, so it always goes on to the current
     * state's handleMessage, provided a state is set.
     */
    public void invokeDefaultOnBackPressed() {
        handleMessage(-2, null, null);
    }

    /**
     * Created and registered in registerReceivers during onCreate and unregistered in onDestroy;
     * onDestroy depends on it being non-null.
     */
    public ReceiverMessageBroadcastReceiver receiver;
    private NetService.NetworkQualityObserver networkObserver;

    @Override
    protected UiManager createUiManager() {
        // The UI manager gets this controller so that UI code can call back into receiveCommand
        // and handleMessage.
        return new MainUiManager(activity, this);
    }

    /**
     * Order matters: routing runs before the receiver and the token observer are registered, so
     * the first state is chosen before a broadcast or token expiry can arrive. When the user is
     * not logged in, routeByLogin finishes the activity, but the registrations below still run
     * because finish does not end this method.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SszStatisticsManager.getsInstance().coldLaunchEnd();
        UserManager.getInstance().updateConfigInOss();
        routeOnCreate();
        initExtras();
        registerReceivers();
        registerTokenOverdueObserver();
    }

    private void initExtras() {

    }

    private void afterRelay() {

    }

    private void registerReceivers() {
        // Listens only for ACTION_ANSWER_DETAIL on the activity context.
        receiver = new ReceiverMessageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ANSWER_DETAIL);
        activity.registerReceiver(receiver, filter);

        // Network quality callbacks become UI commands 233 for no connection and 234 for a poor
        // connection. Each also records a netTip statistic, with 1 and 2 matching those two cases.
        networkObserver = new NetService.NetworkQualityObserver() {
            @Override
            public void onNotConnectNetwork() {
                ((UiManager) uiManager).receiveCommand(233, null, null);
                SszStatisticsManager.getsInstance().netTip(1);
            }

            @Override
            public void onBadNetwork() {
                ((UiManager) uiManager).receiveCommand(234, null, null);
                SszStatisticsManager.getsInstance().netTip(2);
            }
        };
        NetService.getsInstance().addNetworkQualityObserver(networkObserver);

    }

    /**
     * Builds an app_life statistics event with action setup. Its chapter field is a JSON object
     * holding the current time in whole seconds, so 12345678 ms becomes "12345". The event goes
     * through message 106, which handleInternalMessage passes to statistic, and the cargo is
     * released only after that synchronous call returns.
     */
    private void reportSetupEvent() {
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "app_life");
        statisticsBean.put("e_a", "setup");
        JSONObject json = new JSONObject();
        // JSONObject.put declares the checked JSONException, so the call must sit in a try; the
        // catch only prints the trace, and the bean still gets a chapter field.
        try {
            json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statisticsBean.put("chapter", json.toString());

        Cargo cargo = Cargo.obtain();
        cargo.put(141, statisticsBean);
        handleMessage(106, cargo, null);
        cargo.release();
    }

    /**
     * Same shape as reportSetupEvent but with action back; it is sent from onPause.
     */
    private void reportBackEvent() {
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "app_life");
        statisticsBean.put("e_a", "back");
        JSONObject json = new JSONObject();
        try {
            json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statisticsBean.put("chapter", json.toString());

        Cargo cargo = Cargo.obtain();
        cargo.put(141, statisticsBean);
        handleMessage(106, cargo, null);
        cargo.release();
    }

    /**
     * Same shape as reportSetupEvent but with action fore; it is sent from each onResume.
     */
    private void reportForeEvent() {
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "app_life");
        statisticsBean.put("e_a", "fore");
        JSONObject json = new JSONObject();
        try {
            json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        statisticsBean.put("chapter", json.toString());

        Cargo cargo = Cargo.obtain();
        cargo.put(141, statisticsBean);
        handleMessage(106, cargo, null);
        cargo.release();
    }

    @Override
    public void onDestroy() {
        // The broadcast receiver is unregistered before super.onDestroy. Message 215 is sent after
        // super.onDestroy and still reaches the current state if one is set, and the Realm store
        // is closed last.
        unregisterBroadcastReceiver();
        networkObserver = null;
        super.onDestroy();
        handleMessage(215, null, null);
        UserManager.getInstance().closeRealm();
    }

    @Override
    public void onStart() {
        super.onStart();
        SszStatisticsManager.getsInstance().onStart(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 161 goes to the current state on every resume, before the statistics calls and
        // before paused is cleared.
        handleMessage(161, null, null);
        SszStatisticsManager.getsInstance().onResume();
        reportForeEvent();
        paused = false;
    }

    @Override
    public void onStop() {
        SszStatisticsManager.getsInstance().onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // paused is set before message 176 is sent, so a state that handles 176 and reads this
        // controller's flag sees the paused value.
        handleMessage(176, null, null);
        reportBackEvent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reacts only to the first gain of focus: ends the hot-launch measurement and sends the setup
     * event once for this controller's lifetime.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled && hasFocus) {
            SszStatisticsManager.getsInstance().hotLaunchEnd();
            focusHandled = true;
            reportSetupEvent();
        }
    }

    /**
     * Internal ids take priority; only ids that handleInternalMessage does not claim reach the
     * current state, and with no current state the result is false. For example, showToastMessage
     * sends 30, which is handled internally, while 50 from loadHomeAndPapers goes to the state.
     */
    @Override
    public boolean handleMessage(int msgId, IContainer container, IContainer replyContainer) {
        boolean handled = handleInternalMessage(msgId, container, replyContainer);
        if (!handled) {
            if (stateManager.getCurrentState() != null && stateManager.getCurrentState() != null) {
                handled = stateManager.getCurrentState().handleMessage(this, stateManager, msgId, container, replyContainer);
            }
        }
        return handled;
    }

    /**
     * Returns true for each listed id and false from the default branch, and that false is what
     * lets handleMessage pass the id on to the current state.
     */
    private boolean handleInternalMessage(int msgId, IContainer paramContainer, IContainer replyContainer) {
        boolean handled = true;
        switch (msgId) {
            case -5: {
                // Message -5 opens the root screen of the system Settings app.
                Intent setnetwork = new Intent(android.provider.Settings.ACTION_SETTINGS);
                activity.startActivity(setnetwork);
            }
            break;
            case 30:
                // Message 30 carries a toast text under key -1 from showToastMessage. It is
                // re-sent as command -2, which receiveCommand does not list, so the text ends up
                // at the UI manager.
                receiveCommand(-2, paramContainer, null);
                break;
            case 4301: {
                // Message 4301 opens a fixed web page in StateCommonWeb, with the address under
                // key 11 and the caller's reply container passed through.
                Cargo cargo = Cargo.obtain();
                cargo.put(11, "https://www.brand.example/activity/new-brand-intro?type=student");
                ((StateManager) stateManager).goForward(StateCommonWeb.getInstance(), cargo, replyContainer);
                cargo.release();
                break;
            }
            case 204: {
                String event_c = (String) paramContainer.get(160);
                String event_a = (String) paramContainer.get(161);
            }
            break;
            case 207: {
                // Message 207 sets the statistics manager's current page name from key 37.
                String visti = (String) paramContainer.get(37);
                SszStatisticsManager.getsInstance().getPage().setCurrentPage(visti);
            }
            break;
            case 105: {
                // Message 105 records a page visit named by key 37; debug builds also show the
                // name as a toast.
                String priority = (String) paramContainer.get(37);
                SszStatisticsManager.getsInstance().getPage().visit(priority);
                if (DebugConstant.debugEnabled) {
                    showToastMessage("eventName:" + priority);
                }
            }
            break;
            case 106:
                // Message 106 expects a StatisticsBean under key 141; the report*Event methods and
                // command 227 both end up in statistic.
                statistic((StatisticsBean) paramContainer.get(141));
                break;
            case 223:
                // Message 223 opens the two-item photo source popup.
                showOperaSelectPopupWindow();
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Handles controller-level commands and forwards every other id to the UI manager through the
     * default branch, returning the UI manager's result. Some cases act and then return false
     * instead of true. Several read dataParam without a null check, so callers must supply the
     * container those cases expect.
     */
    @Override
    public boolean receiveCommand(int cmdId, IContainer dataParam, IContainer replyParam) {
        // 默认学情类型
        String defaultType = "7A";
        String mastertType = null;
        boolean retHandled = true;
        switch (cmdId) {
            case -11:
                // The toast is queued before the restart is scheduled, and RestartUtil is given a
                // 500 ms delay.
                showToastMessage("正在重启应用");
                RestartUtil.restartAPP(activity, 500L);
                break;
            case 8: {
                String param0 = (String) dataParam.get(0);
                String param1 = (String) dataParam.get(1);
            }
            break;
            case 9:
                // Command 9 goes to the UI manager unchanged.
                uiManager.receiveCommand(cmdId, dataParam, replyParam);
                afterRelay();
                break;
            case 28:
                // Command 28 logs out of the main flow through exitToLoginPage, which also tells
                // the UI with the same id.
                exitToLoginPage();
                break;
            case 41: {
                String cmdKey = (String) dataParam.get(8);
            }
            break;
            case 51:
            case 52:
                break;
            case 68:
                // Command 68 pushes the cached papers and home info to the UI; command 69
                // refreshes both from the network.
                sendImproveData();
                break;
            case 69:
                loadHomeAndPapers();
                break;
            case 70: {
                // The type is resolved from key 21, then from StorageService's current mastery
                // type, then from "7A". For example, a null dataParam and an empty stored type
                // give "7A". A list under key 15 is forwarded unchanged; without one, the locally
                // cached condition for the type is loaded and, when found, repackaged under keys
                // 65, 15, 57 and 21.
                List allList = null;
                if (dataParam != null) {
                    allList = (List) dataParam.get(15);
                    mastertType = (String) dataParam.get(21);
                }
                if (TextUtils.isEmpty(mastertType)) {
                    mastertType = StorageService.getsInstance().getCurrentMasteryType();
                }
                if (!TextUtils.isEmpty(mastertType)) {
                    defaultType = mastertType;
                }
                if (allList == null) {
                    // A separate local is needed because defaultType is reassigned above, and the
                    // anonymous callback can only capture effectively final variables.
                    String finalMastertType1 = defaultType;
                    ConditionManager.getInstance().getLocalAllCondition(defaultType, new SszAction1<GetAllMasteryBean.AllMasteryBean>() {
                        @Override
                        public void call(GetAllMasteryBean.AllMasteryBean allMasteryBean) {
                            // When no local bean exists, nothing is sent to the UI for this
                            // command.
                            if (allMasteryBean != null) {
                                Cargo cargo = Cargo.obtain();
                                cargo.put(65, allMasteryBean);
                                cargo.put(15, allMasteryBean.getMasteryTree());
                                cargo.put(57, allMasteryBean.getMasteryRoot());
                                cargo.put(21, finalMastertType1);
                                ((UiManager) uiManager).receiveCommand(cmdId, cargo, replyParam);
                                cargo.release();
                            }
                        }
                    });
                } else {
                    uiManager.receiveCommand(cmdId, dataParam, replyParam);
                }
            }
            break;
            case 72: {
                // Resolves the type in the same order as command 70 but always reloads from the
                // network; the result arrives as message 45 or 44.
                if (dataParam != null) {
                    mastertType = (String) dataParam.get(21);
                }
                if (TextUtils.isEmpty(mastertType)) {
                    mastertType = StorageService.getsInstance().getCurrentMasteryType();
                }
                if (!TextUtils.isEmpty(mastertType)) {
                    defaultType = mastertType;
                }
                loadConditionAndNotify(defaultType);
            }
            break;
            case 74:
            case 81: {
                // Keys 19 and 20 are both read first, so dataParam must not be null. Without a
                // bean, the locally cached set for the id is loaded, and the callback sends
                // whatever it receives, paired with the id, under the same keys and command id.
                GetSummerPapersBean.SummerPapersBean summerPapersBean = (GetSummerPapersBean.SummerPapersBean) dataParam.get(19);
                String paperSetId = (String) dataParam.get(20);
                if (summerPapersBean == null) {
                    ImproveManager.getInstance().getLocalStudentsSuitPapers(paperSetId, new SszAction1<GetSummerPapersBean.SummerPapersBean>() {
                        @Override
                        public void call(GetSummerPapersBean.SummerPapersBean localBean) {
                            Cargo cargo = Cargo.obtain();
                            cargo.put(20, paperSetId);
                            cargo.put(19, localBean);
                            ((UiManager) uiManager).receiveCommand(cmdId, cargo, replyParam);
                            cargo.release();
                        }
                    });
                } else {
                    uiManager.receiveCommand(cmdId, dataParam, replyParam);
                }
            }
            break;
            case 76:
            case 83:
                // Commands 76 and 83 reload the paper set for the id under key 20 from the
                // network; the outcome arrives as message 52 or 53.
                loadSuitPapers((String) dataParam.get(20));
                break;
            case 77:
                finishActivity();
                break;
            case 78:
                // Command 78 refreshes the profile from the network, while command 79 sends the
                // cached profile; both end in message 71.
                updateProfile();
                break;
            case 79:
                publishProfileToUi();
                break;
            case 84:
                // Command 84 loads analysis data from the network and answers with message 76 or
                // 77; command 85 sends the cached copy to the UI.
                loadAnalysisData();
                break;
            case 85:
                sendAnalysisData();
                break;
            case 90: {
                // Keys 28 and 29 must hold Long values, which are unboxed into the range start and
                // end.
                long durationStart = (long) dataParam.get(28);
                long durationEnd = (long) dataParam.get(29);
                sendPaperByDuration(durationStart, durationEnd);
            }
            break;
            case 91:
                // Fetches history for the same range keys as command 90; completion arrives as
                // message 83 or 84.
                loadQuestionHistory((long) dataParam.get(28), (long) dataParam.get(29));
                break;
            case 99: {
                // The question id comes from key 31; the result arrives as message 95 or 96.
                String questionId = (String) dataParam.get(31);
                loadWrongQuestionFollowUp(questionId);
            }
            break;
            case 101: {
                // Marks the improve-paper guide as shown and returns false without forwarding to
                // the UI.
                ImproveManager.getInstance().setShowedImprovePaperGuide();
            }
            return false;
            case 104:
                // Marks the intro guide as shown and reruns the login-based routing used at
                // creation, which picks the entry state again.
                StorageService.getsInstance().setShowIntroGuide();
                routeByLogin();
                break;
            case 108: {
                // Loads the child condition for the id under key 31 and returns false; the result
                // comes back as message 102 or 103.
                String titleId = (String) dataParam.get(31);

                loadChildCondition(titleId);
            }
            return false;
            case 122: {
                String changeTabName = (String) dataParam.get(0);
            }
            break;
            case 126: {
                String openUrl = (String) dataParam.get(0);
                String completeBackUrl = (String) dataParam.get(2);
            }
            break;
            case 127:
                // The student number is read from key 38.
                submitStudentNumber((String) dataParam.get(38));
                break;
            case 128: {
                String studentId = (String) dataParam.get(3);
            }
            break;
            case 129: {
                String msg = (String) dataParam.get(0);
            }
            return false;
            case 135: {
                // Commands 135 and 139 both take a follow-up id from key 31 and load the ranking
                // summary or the ranking detail.
                String followUpId = (String) dataParam.get(31);
                loadFollowUpRankingSummary(followUpId);
            }
            break;
            case 139: {
                String followUpId = (String) dataParam.get(31);
                loadFollowUpRankingDetail(followUpId);
            }
            break;
            case 142: {
                // Command 142 opens the camera with result code 1, and command 143 opens the
                // gallery with result code 2; both results lead into startPhotoZoom.
                openCameraForPhoto();
            }
            break;
            case 143: {
                pickImageFromGallery();
            }
            break;
            // Command 172 is explicitly not handled and does not reach the UI manager.
            case 172:
                return false;
            case 174:
                // On API 23 and above the storage read permission is requested when it is missing.
                // The chooser for the intent under key 63 is started right after, without waiting
                // for the permission answer, and its result returns as request code 4. Any
                // exception, such as a missing intent, is swallowed.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                        }
                    }
                    Intent intent = (Intent) dataParam.get(63);
                    activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), 4);
                } catch (Exception e) {
                }
                break;
            case 184:
                // Command 184 opens this app's details page in system settings.
                openAppSettings();
                break;
            case 185: {
                // With no container, command 185 is forwarded to the UI manager and its result
                // returned; otherwise key 71 is read and false is returned.
                if (dataParam == null) {
                    return uiManager.receiveCommand(cmdId, dataParam, replyParam);
                }
                boolean canBack = (Boolean) dataParam.get(71);
            }
            return false;
            case 196:
                // Commands 196 and 199 share at once; 197 and 198 first check through
                // checkMobileQQAvaliable that the package is installed.
                shareInThirdPart(ShareManager.ShareChannel.MOMENT, dataParam);
                break;
            case 197: {
                boolean qqAvaliable = checkMobileQQAvaliable();
                if (qqAvaliable) {
                    shareInThirdPart(ShareManager.ShareChannel.QZONE, dataParam);
                } else {
                    // Command 1501 is not listed here, so it reaches the UI manager;
                    // shareInThirdPart sends the same id when sharing fails.
                    receiveCommand(1501, null, null);
                    showToastMessage("分享失败，请检查手机QQ是否安装");
                }
            }
            break;
            case 198: {
                boolean qqAvaliable = checkMobileQQAvaliable();
                if (qqAvaliable) {
                    shareInThirdPart(ShareManager.ShareChannel.QQ, dataParam);
                } else {
                    receiveCommand(1501, null, null);
                    showToastMessage("分享失败，请检查手机QQ是否安装");
                }
            }
            break;
            case 199:
                shareInThirdPart(ShareManager.ShareChannel.WECHAT, dataParam);
                break;
            case 206:
                // Command 206 uses the cached profile id to check for unread medals.
                sendProfileId();
                break;
            case 216:
                // replyParam must not be null; the caller receives the activity under key 127.
                replyParam.put(127, activity);
                break;
            case 227: {
                // Command 227 reports a StatisticsBean from key 141, the same path as message 106.
                StatisticsBean statisticsBean = (StatisticsBean) dataParam.get(141);
                statistic(statisticsBean);
            }
            break;
            case 235: {
                // Only beans with a non-empty type reach routeJson; a null bean or an empty type
                // does nothing and still counts as handled.
                RouteJsonBean routeJsonBean = (RouteJsonBean) dataParam.get(221);
                if (routeJsonBean != null) {
                    if (!TextUtils.isEmpty(routeJsonBean.getType())) {
                        routeJson(routeJsonBean);
                    }
                }
                break;
            }
            case 238: {
                if (dataParam != null) {
                    if (dataParam.contains(230)) {
                        // Command 238 plays only when key 230 is present.
                        String uriStr = (String) dataParam.get(230);
                        playVideo(uriStr);
                    }
                }
            }
            break;
            case 240: {
                // The UI manager gets command 252 before the activity is finished.
                BaseUiManager vm = uiManager;
                if (vm != null) {
                    ((UiManager) vm).receiveCommand(252, null, null);
                }
                finishCurrentPage();
            }
            break;
            case 244: {
                // Command 244 takes the URL from key 118, opens it through the middle module
                // service, and returns false.
                String url = (String) dataParam.get(118);
                goWebPage(url);
            }
            return false;
            case 245: {
                // Command 245 reads key MainCargoId.CUSTOMER_PARAMS, opens the customer service
                // screen, and returns false.
                String content = (String) dataParam.get(MainCargoId.CUSTOMER_PARAMS);
                openCustomerService(content);
            }
            return false;
            case 1002:
                // Command 1002 captures an answer sheet photo; the result returns as request code
                // 5 and is re-sent as message 1002 with the file path.
                openCameraForAnswerSheet();
                break;
            default:
                // Any id not listed above is delegated, and the UI manager's answer becomes the
                // return value.
                retHandled = uiManager.receiveCommand(cmdId, dataParam, replyParam);
                break;
        }
        return retHandled;
    }

    private void openCustomerService(String content) {
        // Loads the online service configuration with a fixed questionType string.
        OnlineServiceUtil.loadKfConfig(activity, "{questionType=question_other_ms}");
    }

    public void shareInThirdPart(ShareManager.ShareChannel channel, IContainer paramIContainer) {
        // The container is cloned so the caller can release its own cargo as soon as this method
        // returns, while the clone is delivered later on the main thread.
        final Cargo cargo = ((Cargo) paramIContainer).clone();
        Observable.just(cargo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits downstream of subscribeOn, so it runs on the calling
                    // thread before any emission and sends command 1500 with the progress text
                    // under key 68.
                    @Override
                    public void call() {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(68, "正在分享...");
                        receiveCommand(1500, cargo, null);
                        cargo.release();
                    }
                })
                .subscribe(new SszSubscriber<IContainer>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error in the stream closes the progress state through command 1501.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        receiveCommand(1501, null, null);
                    }

                    // The result of shareInType is ignored for QQ and QZONE, because commands 197
                    // and 198 check the package before calling. For WECHAT and MOMENT, a false
                    // result becomes command 1501 plus a failure toast.
                    @Override
                    public void onNext(IContainer shareContainer) {
                        if (channel == ShareManager.ShareChannel.QQ) {
                            ShareManager.getInstance().shareInType(ShareManager.ShareChannel.QQ, activity, shareContainer);
                        } else if (channel == ShareManager.ShareChannel.QZONE) {
                            ShareManager.getInstance().shareInType(ShareManager.ShareChannel.QZONE, activity, shareContainer);
                        } else if (channel == ShareManager.ShareChannel.WECHAT) {
                            boolean isShare = ShareManager.getInstance().shareInType(ShareManager.ShareChannel.WECHAT, activity, shareContainer);
                            if (!isShare) {
                                receiveCommand(1501, null, null);
                                showToastMessage("分享失败，请检查微信是否安装");
                            }
                        } else if (channel == ShareManager.ShareChannel.MOMENT) {
                            boolean isShare = ShareManager.getInstance().shareInType(ShareManager.ShareChannel.MOMENT, activity, shareContainer);
                            if (!isShare) {
                                receiveCommand(1501, null, null);
                                showToastMessage("分享失败，请检查微信是否安装");
                            }
                        }
                    }
                });
    }

    /**
     * The package counts as installed when PackageManager returns its info. getPackageInfo throws
     * NameNotFoundException for an absent package; the exception is caught and leaves pi null.
     */
    public boolean checkMobileQQAvaliable() {
        //获取packagemanager
        final PackageManager packageManager = activity.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    /**
     * Offers two choices. Index 0 pushes StateCamera, and index 1 builds an image picker and
     * routes it through command 174, so that choice's result arrives with request code 4 rather
     * than 2.
     */
    public void showOperaSelectPopupWindow() {
        OperaSelectPopupWindow popupWindow = new OperaSelectPopupWindow(activity);
        List<OperaSelectPopupWindow.SelectItemBean> list = new ArrayList<>();
        list.add(new OperaSelectPopupWindow.SelectItemBean(0, "拍照"));
        list.add(new OperaSelectPopupWindow.SelectItemBean(1, "相册"));
        popupWindow.setSelectItems(list);
        popupWindow.setOnOperaListener(new OperaSelectPopupWindow.OnOperaListener() {
            @Override
            public void onSelect(OperaSelectPopupWindow.SelectItemBean item) {
                int index = item.getIndex();
                switch (index) {
                    case 0:
                        // The state change is posted with runOnUiThread, so it runs on the UI
                        // thread whichever thread delivers the listener call.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((StateManager) stateManager).goForward(StateCamera.getsInstance(), null, null);
                            }
                        });
                        break;

                    case 1:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        photoPickerIntent.setType("image/*");
                        Cargo iContainer = Cargo.obtain();
                        iContainer.put(63, photoPickerIntent);
                        receiveCommand(174, iContainer, null);
                        iContainer.release();
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // The popup is anchored to the activity's content view and appears at its bottom edge.
        View parentView = activity.findViewById(android.R.id.content);
        //弹出popupwindow
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Starts the system crop activity for a square image and returns silently for a null URI, an
     * unresolvable path, or any exception. The cropped PNG is written to TEMP_IMAGE_PATH, and the
     * result comes back with request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // The 200 dp output size is converted to pixels once and used for both outputX and
            // outputY.
            int dp200 = ResourcesManager.instance().dipToPx(200);
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From API 19 the picked URI is resolved to a real file path and wrapped again as a
            // file URI; when no path resolves, the crop is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String filePath = FileUtil.getRealFilePath(activity, uri);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                File oriFile = new File(filePath);
                Uri oriUri = Uri.fromFile(oriFile);
                intent.setDataAndType(oriUri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX,aspectY 是宽高的比例,这里设置的是正方形(宽度和高度比是1:1)
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", dp200);
            intent.putExtra("outputY", dp200);
            intent.putExtra("output", Uri.parse("file://" + FileUtil.Path.TEMP_IMAGE_PATH));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            activity.startActivityForResult(intent, 3);
        } catch (Exception e) {
        }
    }

    /**
     * Checks storage availability first and shows a toast if it fails; otherwise opens an image
     * picker whose result returns as request code 2.
     */
    private void pickImageFromGallery() {
        if (!FileUtil.isSdValid()) {
            showToastMessage("请检查是否授予该应用存储权限或SD卡是否可用！");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The camera writes to TEMP_IMAGE_PATH, and result code 1 makes onActivityResult crop that
     * same file.
     */
    private void openCameraForPhoto() {
        if (!FileUtil.isSdValid()) {
            showToastMessage("请检查是否授予该应用存储权限或SD卡是否可用！");
        } else {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.Path.TEMP_IMAGE_PATH)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes to CAPTURE_IMAGE_PATH instead of the temp path, so an answer sheet photo does not
     * overwrite the crop input; the result returns as request code 5.
     */
    private void openCameraForAnswerSheet() {
        if (!FileUtil.isSdValid()) {
            showToastMessage("请检查是否授予该应用存储权限或SD卡是否可用！");
        } else {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.Path.CAPTURE_IMAGE_PATH)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                activity.startActivityForResult(intent, 5);
            } catch (Exception e) {
            }
        }
    }

    private void finishActivity() {
        activity.finish();

    }

    private void openAppSettings() {
        try {
            // Builds a package: URI from this app's package name so the settings screen opens on
            // this app's details.
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            activity.startActivity(intent);

        } catch (Exception e) {
        }
    }

    /**
     * Opens the URL with any app that can view video/mp4. If starting fails, for example because
     * no app handles the intent, a retry toast is shown.
     */
    private void playVideo(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, "video/mp4");
            activity.startActivity(intent);
        } catch (Exception e) {
            showToastMessage("打开视频失败，请重试");
        }
    }

    /**
     * Request codes map as follows: 1 is the camera photo, cropped from the temp file; 2 is the
     * gallery pick, cropped from the chosen URI; 3 is the finished crop; 4 is the file chooser
     * from command 174, sent on as message 177; 5 is the answer sheet photo, sent on as message
     * 1002. A result that is not RESULT_OK does nothing in every branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1, the camera photo, is handled in the else branch.
        if (requestCode != 1) {

            switch (requestCode) {
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            startPhotoZoom(data.getData());
                        }
                    }
                    break;
                case 3:
                    if (resultCode == Activity.RESULT_OK) {
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.Path.TEMP_IMAGE_PATH);

                    }
                    break;

                //选择文件上传
                case 4: {
                    if (resultCode == Activity.RESULT_OK) {
                        // The URI comes from getData, or from the data string when getData is
                        // null. When no real path resolves, the temp image path is used instead.
                        // The path goes under key 85, and any exception shows the storage
                        // permission toast.
                        String realAnswerSheetPath = null;
                        try {
                            Uri originalUri = null;
                            if (null != data) {
                                originalUri = data.getData();
                                if (originalUri == null) {
                                    String path = data.getDataString();
                                    if (!TextUtils.isEmpty(path)) {
                                        originalUri = Uri.parse(path);
                                    }
                                }
                            }
                            String tempFilePath = FileUtil.getRealFilePath(activity, originalUri);
                            if (TextUtils.isEmpty(tempFilePath)) {
                                realAnswerSheetPath = FileUtil.Path.TEMP_IMAGE_PATH;
                            } else {
                                realAnswerSheetPath = tempFilePath;
                            }
                            Cargo cargo = Cargo.obtain();
                            cargo.put(85, realAnswerSheetPath);
                            handleMessage(177, cargo, null);
                            cargo.release();
                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), "请授权存储权限后重试!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
                case 5: {
                    if (resultCode == Activity.RESULT_OK) {
                        Cargo cargo = Cargo.obtain();
                        // The fixed capture path under key 85 travels as message 1002;
                        // handleInternalMessage does not list that id, so it reaches the current
                        // state.
                        cargo.put(85, FileUtil.Path.CAPTURE_IMAGE_PATH);
                        handleMessage(1002, cargo, null);
                        cargo.release();
                    }
                }
                break;
            } // End switch
        } else { //用户点击了从照相机获取
            if (resultCode == Activity.RESULT_OK) {
                File temp = new File(FileUtil.Path.TEMP_IMAGE_PATH);
                startPhotoZoom(Uri.fromFile(temp));
            }
        }
    }

    /**
     * Dispatches by the bean's type string. Every type except web and none requires login;
     * otherwise a login toast is shown. Types do_paper, report, read_question_solution and
     * holiday_ranking first check the paper status on the server. The type none does nothing, and
     * any unknown type shows an unsupported-type toast.
     */
    private void routeJson(RouteJsonBean rb) {
        if (rb == null) {
            return;
        }
        String type = rb.getType();
        if ("web".equals(type)) {
            if (rb.getParams() != null) {
                Cargo cargo = Cargo.obtain();
                // The web type needs params but no login; the URL goes under key 11 into
                // StateCommonWeb.
                cargo.put(11, rb.getParams().getUrl());
                ((StateManager) stateManager).goForward(StateCommonWeb.getInstance(), cargo, null);
                cargo.release();
            }
        } else if ("do_paper".equals(type)) {
            if (UserManager.getInstance().isLogin()) {
                // Both do_paper and report go through the same status check, which reads the type
                // again to pick its branch.
                checkPaperStatusAndOpen(rb);
            } else {
                showToastMessage("请登录后查看");
            }
        } else if ("report".equals(type)) {
            if (UserManager.getInstance().isLogin()) {
                checkPaperStatusAndOpen(rb);
            } else {
                showToastMessage("请登录后查看");
            }
        } else if ("tab".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    ((StateManager) stateManager).goBack(StateMain.getInstance(), null, null);
                    Cargo cargo = Cargo.obtain();
                    cargo.put(56, rb.getParams().getTabKey());
                    uiManager.receiveCommand(173, cargo, null);
                    cargo.release();
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("all_rank".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    ((StateManager) stateManager).goForward(StateRank.getsInstance(), null, null);
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("conquer_wrong_question".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(31, rb.getParams().getQuestionId());
                    ((StateManager) stateManager).goForward(StateStudentWrongQuestionFollowUp.getInstance(), cargo, null);
                    cargo.release();
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("question".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    Cargo cargo = Cargo.obtain();
                    // Builds the solution page address by putting the question id in place of :ID
                    // in ConstDef.solutionUrl.
                    cargo.put(11, ConstDef.solutionUrl.replace(":ID", rb.getParams().getQuestionId()));
                    ((StateManager) stateManager).goForward(StateCommonWeb.getInstance(), cargo, null);
                    cargo.release();
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("read_question_solution".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    checkPaperStatusAndOpen(rb);
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("go_medal".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    ((StateManager) stateManager).goForward(StateMedal.getsInstance(), null, null);
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("holiday_ranking".equals(type)) {
            if (rb.getParams() != null) {
                if (UserManager.getInstance().isLogin()) {
                    checkPaperStatusAndOpen(rb);
                } else {
                    showToastMessage("请登录后查看");
                }
            }
        } else if ("small_teacher_check".equals(type)) {
            // Unlike the other login-gated types, small_teacher_check does not require params.
            if (UserManager.getInstance().isLogin()) {
                ((StateManager) stateManager).goForward(StateSmallTeacherTaskList.getInstance(), null, null);
            } else {
                showToastMessage("请登录后查看");
            }
        } else if ("none".equals(type)) {
            return;
        } else {
            showToastMessage("消息类型不支持，请更新版本");
        }
    }

    /**
     * Called only after the holiday_ranking status check; params must not be null, since the paper
     * id is read from them for key 17.
     */
    private void goHeroes(RouteJsonBean rb) {
        Cargo cargo = Cargo.obtain();
        cargo.put(17, rb.getParams().getPaperId());
        ((StateManager) stateManager).goForward(StateHeroes.getsInstance(), cargo, null);
        cargo.release();
    }

    private void finishCurrentPage() {
        activity.finish();
    }

    private void goWebPage(String url) {
        // Looks up the service registered as middle_module and casts it to IMiddleService; the
        // lookup is assumed to succeed.
        IMiddleService middleService = (IMiddleService) ServiceCenterManager.getService("middle_module");
        middleService.goWebPage(activity, url);
    }

    //* Statistics
    private void statistic(StatisticsBean statisticsBean) {
        // Every statistics path ends here; debug builds also show the event fields as a toast.
        SszStatisticsManager.getsInstance().statistic(statisticsBean);
        if (DebugConstant.debugEnabled) {
            showStatisticsDebug(statisticsBean);
        }
    }

    /**
     * Shows the five known statistics fields, printing null for any key the bean lacks, as one
     * multi-line toast.
     */
    private void showStatisticsDebug(StatisticsBean statisticsBean) {
        if (statisticsBean == null) {
            return;
        }
        String eventClass = statisticsBean.contains("e_c") ? statisticsBean.get("e_c") : null;
        String eventAction = statisticsBean.contains("e_a") ? statisticsBean.get("e_a") : null;
        String eventName = statisticsBean.contains("e_n") ? statisticsBean.get("e_n") : null;
        String eventValue = statisticsBean.contains("e_v") ? statisticsBean.get("e_v") : null;
        String chapter = statisticsBean.contains("chapter") ? statisticsBean.get("chapter") : null;

        String showInfo = "eventClass:" + eventClass + "\n" + "eventAction:" + eventAction + "\n" + "eventName:" + eventName + "\n" + "eventValue:" + eventValue + "\n" + "chapter:" + chapter;
        showToastMessage(showInfo);
    }


    /**
     * Turns the answer-detail broadcast into message 231, which is not internal and so reaches the
     * current state.
     */
    private class ReceiverMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MainController.ACTION_ANSWER_DETAIL)) {
                handleMessage(231, null, null);
            }
        }
    }

    private void unregisterBroadcastReceiver() {
        activity.unregisterReceiver(receiver);
    }

    /**
     * 释放验证码观察者
     */
    private void releaseVCodeObserver() {
        UserManager.getInstance().unregisterVCodeObserver();
    }

    private void updateProfile() {
        // Both outcomes end in message 71 under key 24: the new profile on success, or null on
        // failure, so the receiver must accept a null profile.
        PersonManager.getInstance().updateProfile(new SszAction1<GetProfileBean.ProfileBean>() {
            @Override
            public void call(GetProfileBean.ProfileBean profileBean) {
                sendProfileUpdate(profileBean);
            }
        }, new SszAction0() {
            @Override
            public void call() {
                sendProfileUpdate(null);
            }
        });
    }

    private void sendProfileUpdate(GetProfileBean.ProfileBean profileBean) {
        Cargo cargo = Cargo.obtain();
        cargo.put(24, profileBean);
        handleMessage(71, cargo, null);
        cargo.release();
    }

    private void loadHomeAndPapers() {
        // Requests the home info and the paper list in parallel and merges them into one stream.
        // Each response that is missing or not ok is reported as message 51.
        Observable studentHomeInfo = NetService.getsInstance().getStudentHomeInfo(2);
        Observable papers = NetService.getsInstance().getPapers(0, 200, 0, 1, 0, 1, 1);
        // If the merged stream errors, onErrorResumeNext switches to a fresh subscription of
        // studentHomeInfo, so the home info can be requested again.
        Observable.merge(studentHomeInfo, papers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(studentHomeInfo)
                .subscribe(new SszSubscriber<Object>() {
                    // These fields persist across onNext calls of this one subscription. With both
                    // responses valid, message 50 goes out once after the first arrives and twice
                    // after the second, once for each stored bean.
                    private GetStudentPapersBean papersBean;
                    private GetStudentHomeInfoBean homeInfoBean;

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleMessage(51, null, null);
                    }

                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        // A valid paper list is saved to ImproveManager; an invalid one sends 51
                        // and clears the field so it no longer triggers 50.
                        if (object instanceof GetStudentPapersBean) {
                            this.papersBean = (GetStudentPapersBean) object;
                            GetStudentPapersBean.StudentPapersDataBean dataBean = papersBean.getStudentPapersDataBean();
                            if (dataBean != null && papersBean.isOk()) {
                                ImproveManager.getInstance().saveStudentPapers(dataBean);

                            } else {
                                handleMessage(51, null, null);
                                papersBean = null;
                            }
                        }
                        if (object instanceof GetStudentHomeInfoBean) {
                            this.homeInfoBean = (GetStudentHomeInfoBean) object;
                            GetStudentHomeInfoBean.DataBean dataBean = homeInfoBean.getDataBean();
                            if (dataBean != null && homeInfoBean.isOk()) {
                                ImproveManager.getInstance().saveStudentHomeInfo(dataBean);
                            } else {
                                handleMessage(51, null, null);
                                homeInfoBean = null;
                            }
                        }
                        if (homeInfoBean != null) {
                            handleMessage(50, null, null);
                        }

                        if (papersBean != null) {
                            handleMessage(50, null, null);
                        }
                    }
                });
    }

    private void sendImproveData() {
        // Reads the cached papers and home info saved by loadHomeAndPapers and sends them to the
        // UI under keys 18 and 220 with command 68.
        GetStudentPapersBean.StudentPapersDataBean studentPapersDataBean = ImproveManager.getInstance().getStudentPapersDataBean();
        GetStudentHomeInfoBean.DataBean studentHomeInfoDataBean = ImproveManager.getInstance().getStudentHomeInfoDataBean();
        Cargo cargo = Cargo.obtain();
        cargo.put(18, studentPapersDataBean);
        cargo.put(220, studentHomeInfoDataBean);
        uiManager.receiveCommand(68, cargo, null);
        cargo.release();
    }

    /**
     * 加载学情数据
     */
    private void loadAnalysisData() {
        // Success and failure each reach the current state as messages 76 and 77; the analysis
        // data itself is read later through command 85.
        ImproveManager.getInstance().loadAnalysisDataAndSave(new SszAction1<GetAnalysisResultBean.AnalysisData>() {
            @Override
            public void call(GetAnalysisResultBean.AnalysisData analysisData) {
                handleMessage(76, null, null);
            }
        }, new SszAction0() {
            @Override
            public void call() {
                handleMessage(77, null, null);
            }
        });
    }

    private void sendProfileId() {
        GetProfileBean.ProfileBean profile = PersonManager.getInstance().getProfile();
        // Without a cached profile, nothing happens.
        if (null != profile) {
            checkUnreadMedals(profile.getId());
        }
    }

    private void checkUnreadMedals(long studentId) {
        // A non-empty unread list opens StateMedalDetail with the list under key 88 and key 100
        // set to true, through the goForward variant with a trailing false argument. An empty list
        // and errors change nothing.
        NetService.getsInstance().getUnreadStudentMedal(studentId, new Integer(4))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetUnreadStudentMedal>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GetUnreadStudentMedal medal) {
                        List<MedalItemBean> medalList = medal.getData().getMedal_list();
                        if (medalList.size() > 0) {
                            Cargo cargo = Cargo.obtain();
                            cargo.put(88, medalList);
                            cargo.put(100, true);
                            ((StateManager) stateManager).goForward(StateMedalDetail.getsInstance(), cargo, null, false);
                        }
                    }
                });
    }


    private void publishProfileToUi() {
        // Sends the cached profile, possibly null, through the same message 71 path as
        // updateProfile.
        final GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
        sendProfileUpdate(profileBean);
    }

    private void sendAnalysisData() {
        // Sends the cached analysis data, possibly null, to the UI under key 27 with command 85.
        GetAnalysisResultBean.AnalysisData analysisData = ImproveManager.getInstance().getAnalysisData();
        Cargo cargo = Cargo.obtain();
        cargo.put(27, analysisData);
        uiManager.receiveCommand(85, cargo, null);
        cargo.release();
    }

    //*Exit
    private void exitToLoginPage() {
        // The UI is told first; then the cached improve data and the login are cleared. The token
        // observer calls this after UserInfoManager.logout.
        uiManager.receiveCommand(28, null, null);
        ImproveManager.getInstance().clear();
        PersonManager.getInstance().clearLogin();
    }

    private void loadSuitPapers(final String paperSetId) {
        // On success the cache for the set id is updated before message 52 goes out with the id
        // under key 20 and the set under key 19. On failure message 53 carries only the id.
        ImproveManager.getInstance().loadNetStudentsSuitPapers(paperSetId, new SszAction1<GetSummerPapersBean.SummerPapersBean>() {
            @Override
            public void call(GetSummerPapersBean.SummerPapersBean summerPapersBean) {
                ImproveManager.getInstance().updateStudentsSuitPapers(paperSetId, summerPapersBean);
                Cargo cargo = Cargo.obtain();
                cargo.put(20, paperSetId);
                cargo.put(19, summerPapersBean);
                handleMessage(52, cargo, null);
                cargo.release();
            }
        }, new SszAction0() {
            @Override
            public void call() {
                Cargo cargo = Cargo.obtain();
                cargo.put(20, paperSetId);
                handleMessage(53, cargo, null);
                cargo.release();
            }
        });
    }


    private void submitStudentNumber(String inputNumber) {
        // Rejects an empty number with a toast; otherwise it sends message 118 with no container.
        if (TextUtils.isEmpty(inputNumber)) {
            showToastMessage("请输入学号");
            return;
        }
        handleMessage(118, null, null);
    }

    private void loadQuestionHistory(final long startTime, final long endTime) {
        // Both callbacks echo the range back under keys 28 and 29, with success sending message 83
        // and failure sending 84.
        ImproveManager.getInstance().loadNetQuestionHistoryPaperDataAndSave(startTime, endTime, new SszAction3<Long, Long, GetPaperByDurationResultBean.PaperByDurationData>() {
            @Override
            public void call(Long aLong, Long aLong2, GetPaperByDurationResultBean.PaperByDurationData paperByDurationData) {
                Cargo cargo = Cargo.obtain();
                cargo.put(28, aLong);
                cargo.put(29, aLong2);
                handleMessage(83, cargo, null);
                cargo.release();
            }
        }, new SszAction2<Long, Long>() {
            @Override
            public void call(Long aLong, Long aLong2) {
                Cargo cargo = Cargo.obtain();
                cargo.put(28, aLong);
                cargo.put(29, aLong2);
                handleMessage(84, cargo, null);
                cargo.release();
            }
        });
    }

    private void loadFollowUpRankingSummary(final String paperId) {
        // Success sends the summary under key 43 as message 122; the failure callback sends
        // nothing.
        ConditionManager.getInstance().getFollowUpRankingSummary(paperId,
                new SszAction1<GetFollowUpRankingSummaryBean.DataBean>() {
                    @Override
                    public void call(GetFollowUpRankingSummaryBean.DataBean dataBean) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(43, dataBean);
                        handleMessage(122, cargo, null);
                        cargo.release();
                    }
                }, new SszAction0() {
                    @Override
                    public void call() {
                    }
                });
    }

    private void loadFollowUpRankingDetail(final String paperId) {
        // Both outcomes send message 124 with key 44, holding null on failure, so the receiver
        // always gets an answer.
        ConditionManager.getInstance().getFollowUpRankingDetail(paperId,
                new SszAction1<GetFollowUpRankingDetailBean.DataBean>() {
                    @Override
                    public void call(GetFollowUpRankingDetailBean.DataBean dataBean) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(44, dataBean);
                        handleMessage(124, cargo, null);
                        cargo.release();
                    }
                }, new SszAction0() {
                    @Override
                    public void call() {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(44, null);
                        handleMessage(124, cargo, null);
                        cargo.release();
                    }
                });
    }


    private void sendPaperByDuration(long startTime, long endTime) {
        // Reads the cached data for the exact range and sends the range plus the data under keys
        // 28, 29 and 30 to the UI with command 90.
        GetPaperByDurationResultBean.PaperByDurationData paperByDurationData = ImproveManager.getInstance().getPaperByDurationData(startTime, endTime);
        Cargo cargo = Cargo.obtain();
        cargo.put(28, startTime);
        cargo.put(29, endTime);
        cargo.put(30, paperByDurationData);
        uiManager.receiveCommand(90, cargo, null);
        cargo.release();
    }

    /**
     * 加载所有子目
     *
     * @param mastertType 学情类型
     */
    private void loadConditionAndNotify(final String mastertType) {
        // On success the tree is stored per mastery type before message 45 goes out with the same
        // keys command 70 uses. The failure callback always sends message 44 with the type and
        // shows a toast only when its Boolean is true.
        ConditionManager.getInstance().loadNetAllCondition(mastertType, new SszAction1<GetAllMasteryBean.AllMasteryBean>() {
            @Override
            public void call(GetAllMasteryBean.AllMasteryBean allMasteryBean) {
                StorageService.getsInstance().saveAllConditionBean(mastertType, allMasteryBean);
                Cargo cargo = Cargo.obtain();
                cargo.put(65, allMasteryBean);
                cargo.put(57, allMasteryBean.getMasteryRoot());
                cargo.put(15, allMasteryBean.getMasteryTree());
                cargo.put(21, mastertType);
                handleMessage(45, cargo, null);
                cargo.release();
            }
        }, new SszAction1<Boolean>() {
            @Override
            public void call(Boolean error) {
                if (error) {
                    showToastMessage("加载学情数据失败，请检查网络后重试");
                }
                Cargo cargo = Cargo.obtain();
                cargo.put(21, mastertType);
                handleMessage(44, cargo, null);
                cargo.release();
            }
        });
    }

    /**
     * 根据ID加载子目
     */
    private void loadChildCondition(final String conditionId) {
        // Success sends the child under key 16 and the id under key 31 as message 102; failure
        // sends only the id as message 103.
        ConditionManager.getInstance().getChildCondition(conditionId, new SszAction1<MasteryBean>() {
            @Override
            public void call(MasteryBean masteryBean) {
                Cargo cargo = Cargo.obtain();
                cargo.put(16, masteryBean);
                cargo.put(31, conditionId);
                handleMessage(102, cargo, null);
                cargo.release();
            }
        }, new SszAction0() {
            @Override
            public void call() {
                Cargo cargo = Cargo.obtain();
                cargo.put(31, conditionId);
                handleMessage(103, cargo, null);
                cargo.release();
            }
        });
    }

    private void loadWrongQuestionFollowUp(final String question_id) {
        // Success sends the paper id under key 17 and the title under key 248 as message 95;
        // failure sends message 96 with no data.
        ImproveManager.getInstance().wrongQuestionFollowUp(question_id,
                new SszAction1<GetWrongQuesFollowUpBean.WrongQuesFollowUpBean>() {
                    @Override
                    public void call(GetWrongQuesFollowUpBean.WrongQuesFollowUpBean bean) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(17, bean.getPaper_id());
                        cargo.put(248, bean.getTitle());
                        handleMessage(95, cargo, null);
                        cargo.release();
                    }
                }, new SszAction0() {
                    @Override
                    public void call() {
                        handleMessage(96, null, null);
                    }
                });
    }

    /**
     * Picks the state for doing a paper from its type. Types 1 to 3 open StateHomeWork. Type 4
     * opens StateVacationJob with the id under key 20 when cardId is empty, and StateHomeWork
     * otherwise. Types 5 and 6 open a web page. Type 9 opens StateSimulationTest. Any other type
     * leaves the state unchanged.
     */
    private void routeHomework(int paperType, String paperId, String cardId) {
        if (paperType == 1 || paperType == 2 || paperType == 3) {
            Cargo cargo = Cargo.obtain();
            cargo.put(17, paperId);
            cargo.put(142, paperType);
            ((StateManager) stateManager).setCurrentState(StateHomeWork.getInstance(), cargo, null);
            cargo.release();
        } else if (paperType == 4) {
            if (Utils.isStringEmpty(cardId)) {
                Cargo cargo = Cargo.obtain();
                cargo.put(20, paperId);
                ((StateManager) stateManager).setCurrentState(StateVacationJob.getInstance(), cargo, null);
                cargo.release();
            } else {
                Cargo cargo = Cargo.obtain();
                cargo.put(17, paperId);
                cargo.put(142, paperType);
                ((StateManager) stateManager).setCurrentState(StateHomeWork.getInstance(), cargo, null);
                cargo.release();
            }
        } else if (paperType == 5 || paperType == 6) {
            Cargo cargo = Cargo.obtain();
            // The paper id replaces :ID in ConstDef.paperUrl, and :HOMEWORK_TYPE and
            // :HOMEWORK_NAME are replaced with empty strings.
            cargo.put(11, ConstDef.paperUrl.replace(":ID", paperId).replace(":HOMEWORK_TYPE", "").replace(":HOMEWORK_NAME", ""));
            ((StateManager) stateManager).setCurrentState(StateCommonWeb.getInstance(), cargo, null);
            cargo.release();
        } else if (paperType == 9) {
            Cargo cargo = Cargo.obtain();
            cargo.put(17, paperId);
            ((StateManager) stateManager).setCurrentState(StateSimulationTest.getInstance(), cargo, null);
            cargo.release();
        }
    }

    /**
     * Vacation types with an empty cardId open StateCompletedVacationJob keyed by key 20. Every
     * other case opens StatePaperReport with the same keys: type 142, id 17, label 25, the report
     * flag 260 and source 261.
     */
    private void goPaperReport(int paperType, String paperId, String cardId, boolean showReport) {
        if (PaperTypeUtil.isVacationType(paperType)) {

            if (Utils.isStringEmpty(cardId)) {
                Cargo cargo = Cargo.obtain();
                cargo.put(20, paperId);
                cargo.put(260, showReport);
                ((StateManager) stateManager).setCurrentState(StateCompletedVacationJob.getInstance(), cargo, null);
                cargo.release();
            } else {
                Cargo cargo = Cargo.obtain();
                cargo.put(142, paperType);
                cargo.put(17, paperId);
                cargo.put(25, "练习");
                cargo.put(260, showReport);
                cargo.put(261, "commonWeb");
                ((StateManager) stateManager).setCurrentState(StatePaperReport.getInstance(), cargo, null);
                cargo.release();
            }
        } else {
            Cargo cargo = Cargo.obtain();
            cargo.put(142, paperType);
            cargo.put(17, paperId);
            cargo.put(260, showReport);
            cargo.put(25, "练习");
            cargo.put(261, "commonWeb");
            ((StateManager) stateManager).setCurrentState(StatePaperReport.getInstance(), cargo, null);
            cargo.release();
        }
    }

    /**
     * The text travels under key -1 as message 30, which handleInternalMessage turns into command
     * -2 for the UI manager.
     */
    private void showToastMessage(String message) {
        Cargo cargo = Cargo.obtain();
        cargo.put(-1, message);
        handleMessage(30, cargo, null);
        cargo.release();
    }

    /**
     * Does nothing when params or the paper id are missing. Otherwise it fetches the paper's
     * status for the cookie user id, shows a toast on a network error, and ignores a reply that is
     * not ok.
     */
    private void checkPaperStatusAndOpen(final RouteJsonBean routeJsonBean) {
        String paperId = null;
        if (routeJsonBean.getParams() != null) {
            paperId = routeJsonBean.getParams().getPaperId();
        }
        if (TextUtils.isEmpty(paperId)) {
            return;
        }
        NetService.getsInstance().getPaperStatus(paperId, PersonManager.getInstance().getCookieUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetPaperStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToastMessage("判断练习状态失败，请检查网络后重试！");
                    }

                    @Override
                    public void onNext(GetPaperStatusBean bean) {
                        if (bean != null && bean.isOk()) {
                            switch (routeJsonBean.getType()) {
                                case "do_paper":
                                case "report":
                                    int paperType = routeJsonBean.getParams().getPaperType();//练习类型
                                    String paperId = routeJsonBean.getParams().getPaperId();//练习id
                                    String cardId = routeJsonBean.getParams().getParentId();
                                    int moudule_type = routeJsonBean.getParams().getMoudule_type();
                                    // The checks run in a fixed order: deleted, then report flag,
                                    // then module type 31, then status. A deleted paper still goes
                                    // on to routeHomework after its toast.
                                    if (bean.getStatusBean().isDelete()) {
                                        showToastMessage("该练习已被删除");
                                        routeHomework(paperType, paperId, cardId);//删除后去做作业
                                        return;
                                    }
                                    if (bean.getStatusBean().isShowReport()) {
                                        goPaperReport(paperType, paperId, cardId, showReportFlag);
                                        return;
                                    }
                                    // For module type 31 with status up to 2, a preview web page
                                    // built from ConstDef.stBaseUrl and the paper id opens in
                                    // StudentCommonWebViewActivity, and this activity finishes.
                                    // For example, status 3 goes to the report, while status 2 in
                                    // another module goes to routeHomework.
                                    if (31 == moudule_type && bean.getStatusBean().getStatus() <= 2) {
                                        String url = "middleteacher://platform.example/yq_web?url="
                                                + ConstDef.stBaseUrl + "/paper-questions-preview?id=" + paperId;
                                        YQRouter.getIntance().build(StudentCommonWebViewActivity.class)
                                                .withPath(url)
                                                .withBoolean("key_is_paper", true)
                                                .navigation(activity);
                                        finishActivity();
                                        return;
                                    }
                                    if (bean.getStatusBean().getStatus() > 2) {
                                        goPaperReport(paperType, paperId, cardId, showReportFlag);
                                    } else {
                                        routeHomework(paperType,paperId,cardId);

                                    }

                                    break;
                                case "holiday_ranking":
                                    // An invalid paper shows the deleted toast and stops before
                                    // goHeroes.
                                    if (bean.getStatusBean().isInvalid()) {
                                        showToastMessage("该练习已被删除");
                                        return;
                                    }
                                    goHeroes(routeJsonBean);
                                    break;
                                case "read_question_solution":
                                    handlePaperStatusRoute(routeJsonBean, bean.getStatusBean());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * The status flags are checked in order: deleted, not finished, grading, grading over. Only
     * grading over opens a page, where :ID becomes the paper id and :INDEX the question number, so
     * question 3 gives an index of "3". If no flag matches, nothing happens.
     */
    private void handlePaperStatusRoute(RouteJsonBean rb, GetPaperStatusBean.StatusBean statusBean) {
        if (statusBean.isDelete()) {
            showToastMessage("该练习已被删除");
        } else if (statusBean.isNoFinish()) {
            showToastMessage("请先完成练习，再查看");
        } else if (statusBean.isGrading()) {
            showToastMessage("请等待批卷完成，再查看");
        } else if (statusBean.isGradingOver()) {
            String paperId = rb.getParams().getPaperId();
            int questionNo = rb.getParams().getQuestionNo();
            Cargo cargo = Cargo.obtain();
            cargo.put(11, ConstDef.paperResultIndexUrl.replace(":ID", paperId).replace(":INDEX", String.valueOf(questionNo)));
            ((StateManager) stateManager).goForward(StateCommonWeb.getInstance(), cargo, null);
            cargo.release();
        }
    }

    private void registerTokenOverdueObserver() {
        // The expiry callback is posted to the UI thread, and it acts only while UserManager still
        // reports a login, so later expiries after the logout skip the toast and the exit.
        NetService.getsInstance().setTokenOverdueObserver(new TokenOverdueObserver() {
            @Override
            public void tokenOverdue() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserManager.getInstance().isLogin()) {
                            YQZYToast.getCustomToast("登录失效,请重新登录！").show();
                            UserInfoManager.logout();
                            exitToLoginPage();
                        }
                    }
                });
            }
        });
    }

    private boolean isNotificationCheckDue() {
        // Returns true only when more than 24 hours, as computed by
        // TimeUtil.getTimeDifferenceHour, have passed since the stored check time; exactly 24
        // gives false.
        long lastCheckTime = new PermissionCheckSharedPreferences(activity).getNotificationPermissionCheckTime();
        long current = System.currentTimeMillis();
        long diff = TimeUtil.getTimeDifferenceHour(current, lastCheckTime);
        return diff > 24L;
    }

    private void registerScreenshotDetector() {
        // startScreenshotDetector must run first because it creates the detector that start is
        // called on. Each detection sends message 221 with the URI under key 233 and the time
        // under key 234.
        startScreenshotDetector();
        screenshotDetector.start(new ScreenshotDetector.onScreenshotDetected() {
            @Override
            public void detected(Uri uri, long timeInMillis) {
                Cargo cargo = Cargo.obtain();
                cargo.put(233, uri);
                cargo.put(234, timeInMillis);
                handleMessage(221, cargo, null);
                cargo.release();
            }
        });
    }

    private void startScreenshotDetector() {
        screenshotDetector = new ScreenshotDetector(activity);
    }

    private void stopScreenshotDetector() {
        // Needs a detector already created by startScreenshotDetector.
        screenshotDetector.stop();
    }

    private void routeOnCreate() {
        routeByLogin();
    }

    private void routeByLogin() {
        // A logged-in user is routed by entry type; otherwise a toast is shown and the activity
        // finishes.
        if (UserManager.getInstance().isLogin()) {
            routeByEntryType(entryType);
        } else {
            YQZYToast.getCustomToast("获取个人信息失败！").show();
            exitOnNoLogin();
        }
    }

    private void exitOnNoLogin() {
        activity.finish();
    }

    /**
     * Maps the entry type to the first state. Medal, answer detail, common web and the do_paper
     * and report paths consume the constructor cargo, while the tab entries build a new cargo with
     * the tab key under key 56. An unmatched type, including the default -1, shows StateMain.
     */
    private void routeByEntryType(int entryType) {
        if (ENTRY_MAIN == entryType) {
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance());
        } else if (ENTRY_MEDAL == entryType) {
            ((StateManager) stateManager).setCurrentState(StateMedal.getsInstance(), cargo, null);
            // The constructor cargo is released after being handed to StateMedal, so the state
            // must not keep it past this call.
            cargo.release();
        } else if (ENTRY_PAPER == entryType) {
            Cargo cargo = Cargo.obtain();
            cargo.put(56, "paper");
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance(), cargo);
            cargo.release();
        } else if (ENTRY_ME == entryType) {
            Cargo cargo = Cargo.obtain();
            cargo.put(56, "me");
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance(), cargo);
            cargo.release();
        } else if (ENTRY_MASTERY == entryType) {
            Cargo cargo = Cargo.obtain();
            cargo.put(56, "mastery");
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance(), cargo);
            cargo.release();
        } else if (ENTRY_WRONG_QUESTION == entryType) {
            Cargo cargo = Cargo.obtain();
            cargo.put(56, "wrong_question");
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance(), cargo);
            cargo.release();
        } else if (MSG_DO_PAPER == entryType) {
            // Rebuilds a do_paper route from the entry cargo: parent id from key 247, paper id
            // from 17, paper type from 142 and module type from 259. Keys 142 and 259 must hold
            // Integer values, because params take them as int.
            RouteJsonBean routeJsonBean = new RouteJsonBean();
            routeJsonBean.setType("do_paper");
            RouteJsonBean.Params params = new RouteJsonBean.Params();
            params.setParentId((String) cargo.get(247));
            params.setPaperId((String) cargo.get(17));
            params.setPaperType((Integer) cargo.get(142));
            params.setMoudule_type((Integer) cargo.get(259));
            // The report flag is copied to the field before routeJson runs, because
            // checkPaperStatusAndOpen reads it later from its asynchronous callback.
            if (cargo != null && cargo.get(260) != null) {
                showReportFlag = (Boolean) cargo.get(260);
            }
            routeJsonBean.setParams(params);
            routeJson(routeJsonBean);
            cargo.release();
        } else if (MSG_OTHERS_MEDAL_WALL == entryType) {
            Cargo cargo = Cargo.obtain();
            ((StateManager) stateManager).setCurrentState(StateOthersMedalWall.getInstance(), cargo, null);
            cargo.release();
        } else if (MSG_RANK == entryType) {
            ((StateManager) stateManager).setCurrentState(StateRank.getsInstance(), null, null);
        } else if (MSG_SMALL_TEACHER_LIST == entryType) {
            ((StateManager) stateManager).setCurrentState(StateSmallTeacherTaskList.getInstance(), null, null);
        } else if (MSG_PAPER_REPORT == entryType) {
            if (cargo != null && cargo.get(260) != null) {
                showReportFlag = (Boolean) cargo.get(260);
            }
            // Key 142 must hold an Integer, since it is cast to int; key 247 supplies the cardId
            // that decides between the vacation and report states.
            goPaperReport((int) cargo.get(142), (String) cargo.get(17), (String) cargo.get(247), showReportFlag);
            cargo.release();
        } else if (MSG_MOCK_EXAM_LIST == entryType) {
            Cargo cargo = Cargo.obtain();
            ((StateManager) stateManager).setCurrentState(StateOpenMockExamList.getInstance(), cargo, null);
            cargo.release();
        } else if (MSG_COMMON_WEB == entryType) {
            ((StateManager) stateManager).setCurrentState(StateCommonWeb.getInstance(), cargo, null);
            // The constructor cargo is handed to StateCommonWeb as is and released only when
            // present.
            if (cargo != null) {
                cargo.release();
            }
        } else if (MSG_ANSWER_DETAIL == entryType) {
            ((StateManager) stateManager).setCurrentState(StateAnswerDetail.getInstance(), cargo);
            cargo.release();
        } else {
            ((StateManager) stateManager).setCurrentState(StateMain.getInstance());
        }
    }
}
