/*
 * Drives the main student screen as one shared state object. It turns numbered commands from the
 * receiver into navigation through StateManager.goForward, relays others back to the receiver
 * under different numbers, and pushes data to the receiver in Cargo containers that are obtained
 * and released around each call. That data covers the mastery type, wrong-question summary,
 * correct-task flags, medals and teach books. Entry goes through forwardEnter, which either
 * detours to StateEditName or calls refreshData, and backEnter chooses what to reload from the
 * state being left. Several loads store their result in StorageService and then send the stored or
 * fresh copy, so cached data can reach the screen before or instead of the network answer.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.main.person.PersonPagerItemView;
import com.galvevio.student.main.screen.scan.StatePhoneScan;
import com.galvevio.student.main.state.mockexam.StateOpenMockExamList;
import com.galvevio.student.main.state.smallteacher.StateSmallTeacherTaskList;
import com.galvevio.student.manager.ConditionManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.CheckCorrectTaskBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetStudentCurrentInfoBean;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetUnreadStudentMedal;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.net.bean.ImprovePlan;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.service.net.bean.OnlinePopupBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.MasteryTypeUtil;
import com.galvevio.student.util.TimeUtil;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class StateMain extends DefaultState {
    /**
     * Created on the first getInstance call and reused afterwards, so the instance fields at the
     * bottom of the class keep their values across every visit to this screen.
     */
    private static State instance;

    private StateMain() {
    }

    public static State getInstance() {
        if (instance == null) {
            instance = new StateMain();
        }
        return instance;
    }

    /**
     * Full reload, used by forwardEnter and by backEnter from StateEditName. It sends 79 and 78,
     * restores the mastery-type data, and then shows the cached correct-task state before starting
     * the network check, so the flag appears at once and is corrected when the response arrives.
     */
    private void refreshData() {
        receiver.receiveCommand(79, null, null);
        receiver.receiveCommand(78, null, null);
        initState();
        localCheckCorrectTask();
        checkCorrectTask();
        if (!Utils.isStringEmpty(entrySource)) {
            boolean isMasteryEntry = "mastery".equals(entrySource);
        }
    }

    /**
     * Has two paths. With no stored mastery type, the work moves to initMasteryType and finishes
     * asynchronously. With a stored type, it sends the type, commands 70 and 72 and the cached
     * wrong-question summary, and then starts a network refresh of that summary. The same sequence
     * is repeated in initMasteryType and in case 136.
     */
    private void initState() {
        if (!StorageService.getsInstance().hasSetCurrentMasteryType()) {
            initMasteryType();
        } else {
            sendMasteryType();

            if (receiver != null) {
                receiver.receiveCommand(70, null, null);
                receiver.receiveCommand(72, null, null);
            }
            sendWrongQuesSummary();
            loadWrongQuesSummary();
        }
    }

    /**
     * Emits the stored correct-task data once, when subscribed and on the subscribing thread. The
     * value may be null: localCheckCorrectTask's filter drops it, and checkCorrectTask treats it
     * as having no cached first task.
     */
    private Observable<CheckCorrectTaskBean.DataBean> getCachedCheckCorrectTask() {
        return Observable.create(new Observable.OnSubscribe<CheckCorrectTaskBean.DataBean>() {
            @Override
            public void call(Subscriber<? super CheckCorrectTaskBean.DataBean> subscriber) {
                subscriber.onNext(StorageService.getsInstance().getCheckCorrectTask());
            }

        });
    }

    /**
     * Shows the last stored correct-task state without any network call. Only a cached first task
     * turns on the item-4 flag and sets the hint text; otherwise the screen is left untouched.
     */
    public void localCheckCorrectTask() {
        getCachedCheckCorrectTask()
                .filter(new Func1<CheckCorrectTaskBean.DataBean, Boolean>() {
                    @Override
                    public Boolean call(CheckCorrectTaskBean.DataBean dataBean) {
                        // A null bean, or a bean with no first task, emits nothing, so the flag
                        // and text keep whatever they showed before.
                        return dataBean != null && dataBean.getFirstTask() != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckCorrectTaskBean.DataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CheckCorrectTaskBean.DataBean data) {
                        // The flag can be set to true unconditionally here because the filter
                        // above already required a first task.
                        sendPersonItemFlag(4, true);
                        sendPersonItemText(4, getUncheckHint(data.isHasUncheckTask()));

                    }
                });
    }

    /**
     * Zips the network response with the cache. The zip function only runs once both sources have
     * emitted, so the cached value is always read before saveCheckCorrectTask overwrites it, and
     * the comparison below sees the previous stored task.
     */
    private void checkCorrectTask() {
        addSubscription(Observable.zip(NetService.getsInstance().updateCheckCorrectTask(),
                getCachedCheckCorrectTask(),
                new Func2<CheckCorrectTaskBean, CheckCorrectTaskBean.DataBean, StateMain$1CheckResultBean>() {
                    @Override
                    public StateMain$1CheckResultBean call(CheckCorrectTaskBean checkCorrectTaskBean,
                                                CheckCorrectTaskBean.DataBean cachedDataBean) {
                        StateMain$1CheckResultBean resultBean = new StateMain$1CheckResultBean(StateMain.this);
                        // A response that is not ok leaves all three flags false. onNext then
                        // turns the flag off and clears the hint, and the cache is not touched.
                        if (checkCorrectTaskBean.isOk()) {
                            CheckCorrectTaskBean.DataBean dataBean = checkCorrectTaskBean.getData();
                            // Saved before the comparison result is used, so the next
                            // localCheckCorrectTask and the next run of this method start from
                            // this response.
                            StorageService.getsInstance().saveCheckCorrectTask(dataBean);
                            CheckCorrectTaskBean.DataBean.FirstTaskBean currentFirstTaskBean
                                    = dataBean.getFirstTask();
                            if (currentFirstTaskBean != null) {
                                resultBean.hasFirstTask = true;
                                resultBean.hasUncheckTask = dataBean.isHasUncheckTask();
                                // Example: cached first task id 12 and new id 15 gives changed;
                                // the same id 12 gives unchanged. With no cached task at all the
                                // result is changed, so the first task ever seen also raises the
                                // red dot.
                                if (cachedDataBean == null || cachedDataBean.getFirstTask() == null
                                        || cachedDataBean.getFirstTask().getId() != currentFirstTaskBean.getId()) {
                                    resultBean.firstTaskChanged = true;
                                }
                            }
                        }
                        return resultBean;
                    }
                }
        )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<StateMain$1CheckResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(StateMain$1CheckResultBean resultBean) {
                        // Runs on the main thread. The flag follows hasFirstTask, red-dot type 3
                        // is sent only when the first task changed, and the hint is always
                        // rewritten, to empty when there is no unchecked task.
                        if (resultBean.hasFirstTask) {
                            sendPersonItemFlag(4, true);
                        } else {
                            sendPersonItemFlag(4, false);
                        }
                        if (resultBean.firstTaskChanged) {
                            sendRedDot(3);
                        }
                        sendPersonItemText(4, getUncheckHint(resultBean.hasUncheckTask));
                    }

                    @Override
                    public void onCompleted() {
                    }
                }), true);
    }

    /**
     * Sends red-dot type 1 through command 130 without the isAttached check that sendRedDot
     * performs.
     */
    private void showRedDot() {
        Cargo data = Cargo.obtain();
        data.put(40, 1);
        receiver.receiveCommand(130, data, null);
        data.release();
    }

    /**
     * The empty string for false is still sent by the callers, which clears a previously shown
     * hint rather than leaving it.
     */
    private String getUncheckHint(boolean hasUncheckTask) {
        if (hasUncheckTask) {
            return "待批改";
        }
        return "";
    }

    /**
     * This helper and the two below run from asynchronous subscribers, so isAttached gates every
     * use of receiver. When the state is detached the update is simply dropped.
     */
    private void sendRedDot(@PersonPagerItemView.RedDotType int flag) {
        if (isAttached()) {
            Cargo data = Cargo.obtain();
            data.put(40, flag);
            receiver.receiveCommand(130, data, null);
            data.release();
        }
    }

    /**
     * Puts the item id under key 169 and the text under key 171, then sends command 231.
     */
    private void sendPersonItemText(@PersonPagerItemView.ItemType int itemId, String msg) {
        if (isAttached()) {
            Cargo data = Cargo.obtain();
            data.put(169, itemId);
            data.put(171, msg);
            receiver.receiveCommand(231, data, null);
            data.release();
        }
    }

    /**
     * Uses the same item-id key 169 as sendPersonItemText, but puts the boolean under key 170 and
     * sends command 230.
     */
    private void sendPersonItemFlag(@PersonPagerItemView.ItemType int itemId, boolean isShowFlag) {
        if (isAttached()) {
            Cargo data = Cargo.obtain();
            data.put(169, itemId);
            data.put(170, isShowFlag);
            receiver.receiveCommand(230, data, null);
            data.release();
        }
    }

    /**
     * Each case navigates, relays a command, or starts a load. Because of the || at the end,
     * DefaultState.handleMessage is evaluated only when isHandle was cleared; every other case
     * returns true without consulting it.
     */
    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int cmdId, IContainer data, IContainer extra) {
        // unhandled commands, 98 and 193 are passed on to the default handling as well
        boolean isHandle = true;
        switch (cmdId) {
            // Only ad id 100010 can open the middle ad dialog, which is command 8000 with ad id
            // 350204, and only when AdRequestManager says it should show. Any other id, or a
            // refusal, calls exit2. With no data or no ad id, nothing happens.
            case -2: {
                if (data != null && data.contains(MainCargoId.CMD_AD_ID)) {
                    if ((Integer) data.get(MainCargoId.CMD_AD_ID) == 100010) {
                        if (AdRequestManager.getInstance().isShowMiddleDialog("350204")) {
                            Cargo adData = Cargo.obtain();
                            adData.put(MainCargoId.CMD_AD_ID, "350204");
                            receiver.receiveCommand(8000, adData, null);
                            adData.release();
                        } else {
                            exit2();
                        }
                    } else {
                        exit2();
                    }
                }
                break;
            }

            case 24: {
                stateManager.goForward(StateDialogLogout.getInstance(), null, null);
                break;
            }

            case 27: {
                stateManager.goForward(StateMeClass.getInstance(), null, null);
                break;
            }

            case 31: {
                stateManager.goForward(StateChildCondition.getInstance(), data, extra);
                break;
            }

            case 34: {
                Cargo commonWeb = Cargo.obtain();
                // Key 11 carries the URL for StateCommonWeb. Case 38 uses the same layout with a
                // different fixed URL.
                commonWeb.put(11, ConstDef.COMMON_WEB_URL);
                stateManager.goForward(StateCommonWeb.getInstance(), commonWeb, null);
                commonWeb.release();
                break;
            }

            case 38: {
                Cargo commonweb = Cargo.obtain();
                commonweb.put(11, ConstDef.NEW_USER_PROTOCOL_URL);
                stateManager.goForward(StateCommonWeb.getInstance(), commonweb, null);
                commonweb.release();
                break;
            }

            case 42: {
                // Re-runs only the mastery-type part of refreshData; the correct-task flags are
                // not rechecked here.
                initState();
                break;
            }

            case 43: {
                receiver.receiveCommand(72, data, extra);
                break;
            }

            case 44: {
                receiver.receiveCommand(71, data, extra);
                break;
            }

            case 45: {
                receiver.receiveCommand(70, data, extra);
                break;
            }

            case 50: {
                // The holiday alert and the unread-medal fetch each run until they succeed once
                // per instance. showHolidayPaperTip clears showHolidayPaperAlert, and only an ok
                // medal response clears needLoadMedals, so a failure or an early return is retried
                // on the next 50. Command 68 is sent either way.
                if (showHolidayPaperAlert) {
                    checkHolidayPaperAlert();
                }
                if (needLoadMedals) {
                    accessUnreadMedalsApi();
                }
                receiver.receiveCommand(68, null, null);
                break;
            }

            case 51: {
                // Same follow-up command 68 as case 50, preceded by a failure message.
                sendString("获取提分内容失败，请检查网络后重试！");
                receiver.receiveCommand(68, null, null);
                break;
            }

            case 59: {
                fetchProfileForBinding(receiver);
                break;
            }

            case 62: {
                receiver.receiveCommand(69, null, null);
                break;
            }

            case 64: {
                // Expects the paper under key 23 and routes it by type. Types 1 to 3 go to phone
                // scan or homework depending on isShouldScan; the scan path gets no title and no
                // extra. Types 5 and 6 open a web page, 4 opens the vacation job, 9 opens the
                // simulation test, and any other type does nothing.
                GetStudentPapersBean.Paper paper = (GetStudentPapersBean.Paper) data.get(23);
                int type = paper.getType();
                switch (type) {
                    case 1:
                    case 2:
                    case 3: {
                        if (paper.isShouldScan()) {
                            Cargo custom = Cargo.obtain();
                            custom.put(17, paper.getPaperId());
                            custom.put(142, type);
                            stateManager.goForward(StatePhoneScan.getsInstance(), custom, null);
                            custom.release();
                        } else {
                            Cargo custom = Cargo.obtain();
                            custom.put(17, paper.getPaperId());
                            custom.put(25, paper.getTitle());
                            custom.put(142, type);
                            stateManager.goForward(StateHomeWork.getInstance(), custom, extra);
                            custom.release();
                        }
                        break;
                    }
                    case 5:
                    case 6: {
                        Cargo custom = Cargo.obtain();
                        // String.replace swaps every literal occurrence of each placeholder.
                        // Example: paper id abc with type 5 puts abc in place of :ID and 5 in
                        // place of :HOMEWORK_TYPE, and :HOMEWORK_NAME becomes empty.
                        custom.put(11, ConstDef.paperUrl
                                .replace(":ID", paper.getPaperId())
                                .replace(":HOMEWORK_TYPE", "" + type)
                                .replace(":HOMEWORK_NAME", ""));
                        stateManager.goForward(StateCommonWeb.getInstance(), custom, null);
                        custom.release();
                        break;
                    }
                    case 4: {
                        Click.statisticMessage(receiver, "u_holiday");
                        Cargo custom = Cargo.obtain();
                        // The vacation job reads the paper id from key 20, not key 17 as the other
                        // paper targets do.
                        custom.put(20, paper.getPaperId());
                        stateManager.goForward(StateVacationJob.getInstance(), custom, null);
                        custom.release();

                        break;
                    }
                    case 9: {
                        Cargo custom = Cargo.obtain();
                        custom.put(17, paper.getPaperId());
                        stateManager.goForward(StateSimulationTest.getInstance(), custom, null);
                        custom.release();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case 65: {
                ((StateManager) manager).goForward(StatePlanIndex.getsInstance(), null, null);
                Click.statisticMessage(receiver, "u_join");
                break;
            }

            case 66: {
                Cargo custDate = Cargo.obtain();
                custDate.put(56, "wrong_question");
                receiver.receiveCommand(173, custDate, null);
                custDate.release();
                break;
            }

            case 67: {
                receiver.receiveCommand(92, null, null);
                break;
            }

            case 68: {
                sendString("请登录学生PC端修改");
                break;
            }

            case 69: {
                stateManager.goForward(StateQuestionHistory.getInstance(), null, null);
                Click.statisticMessage(receiver, "u_history");
                break;
            }

            case 70: {
                receiver.receiveCommand(79, data, extra);
                receiver.receiveCommand(78, data, extra);
                break;
            }

            case 71: {
                receiver.receiveCommand(80, data, extra);
                break;
            }

            case 98: {
                // Sends 69 first; the default handling then also sees 98.
                receiver.receiveCommand(69, null, null);
                isHandle = false;
                break;
            }

            case 99: {
                receiver.receiveCommand(101, null, null);
                break;
            }

            case 107: {
                stateManager.goForward(StateEditInfo.getsInstance(), null, null);
                Click.statisticMessage(receiver, "m_profile");
                break;
            }

            // These ids are consumed with no action; returning true keeps DefaultState from
            // handling them.
            case 121:
            case 220:
            case 222:
            case 224:
            case 225: {
                break;
            }

            case 135: {
                // Reloads the profile and, without waiting for that result, sends 72 with the
                // caller's data.
                fetchProfileForBinding(receiver);
                receiver.receiveCommand(72, data, extra);
                break;
            }

            case 136: {
                // Stores the new type first, because sendMasteryType, sendWrongQuesSummary and
                // loadWrongQuesSummary all read it back from StorageService. Commands 70 and 72
                // forward the caller's data. Without key 21 nothing happens.
                if (data.contains(21)) {
                    String masteryType = (String) data.get(21);
                    StorageService.getsInstance().setCurrentMasteryType(masteryType);
                    sendMasteryType();
                    receiver.receiveCommand(70, data, extra);
                    sendWrongQuesSummary();
                    receiver.receiveCommand(72, data, extra);
                    loadWrongQuesSummary();
                }
                break;
            }

            case 139: {
                String currentMasteryType = StorageService.getsInstance().getCurrentMasteryType();
                // Falls back to 7A when no type is stored, so StateMyAbility never receives an
                // empty type.
                String masteryType = TextUtils.isEmpty(currentMasteryType) ? "7A" : currentMasteryType;
                Cargo cargo = Cargo.obtain();
                cargo.put(21, masteryType);
                stateManager.goForward(StateMyAbility.getsInstance(), cargo, null);
                cargo.release();
                Click.statisticMessage(receiver, "s_ability");
                break;
            }

            case 140: {
                stateManager.goForward(StateRank.getsInstance(), data, extra);
                break;
            }

            case 145: {
                stateManager.goForward(StateMessageCenter.getInstance(), null, null);
                Click.statisticMessage(receiver, "m_notification");
                break;
            }

            case 150: {
                // Binds the teach book whose id is under key 53 as a Long. Case 156 does the same
                // through bindTeachBookAndRefresh; the two differ only in the command sent on
                // success, 156 versus 178.
                if (data.contains(53)) {
                    bindTeachBook(receiver, ((Long) data.get(53)).longValue());
                }
                break;
            }

            case 151: {
                // Fills the wrong-question URL from the key point's id and title with status 0.
                // Nothing happens if key 67 holds no key point.
                GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean =
                        (GetWrongQuesSummaryBean.DataBean.KeypointNewBean) data.get(67);
                String masteryType = (String) data.get(21);
                if (keypointBean != null) {
                    Cargo wrongQuesDimension = Cargo.obtain();
                    wrongQuesDimension.put(11, ConstDef.wrongQuestionNew2Url
                            .replace(":KP_IDS", keypointBean.getId())
                            .replace(":TITLE", keypointBean.getTitle())
                            .replace(":STATUS", "0")
                            .replace(":MASTERY_TYPE", masteryType));
                    stateManager.goForward(StateCommonWeb.getInstance(), wrongQuesDimension, null);
                    wrongQuesDimension.release();
                }
                break;
            }

            case 152: {
                String masteryType = (String) data.get(21);
                Cargo wrongQuesDimension = Cargo.obtain();
                // Uses the same template as case 151 with an empty key point and title. Status 0
                // here and status 1 in case 153 are the only difference between the two.
                wrongQuesDimension.put(11, ConstDef.wrongQuestionNew2Url
                        .replace(":KP_IDS", "")
                        .replace(":TITLE", "")
                        .replace(":STATUS", "0")
                        .replace(":MASTERY_TYPE", masteryType));
                stateManager.goForward(StateCommonWeb.getInstance(), wrongQuesDimension, null);
                wrongQuesDimension.release();
                break;
            }

            case 153: {
                String masteryType = (String) data.get(21);
                Cargo wrongQuesDimension = Cargo.obtain();
                wrongQuesDimension.put(11, ConstDef.wrongQuestionNew2Url
                        .replace(":KP_IDS", "")
                        .replace(":TITLE", "")
                        .replace(":STATUS", "1")
                        .replace(":MASTERY_TYPE", masteryType));
                stateManager.goForward(StateCommonWeb.getInstance(), wrongQuesDimension, null);
                wrongQuesDimension.release();
                break;
            }

            case 154: {
                Cargo customData = Cargo.obtain();
                // Sends the entry source mastery under key 56 through command 173, as case 66 does
                // with wrong_question. Unlike sendEntrySource, there is no isAttached check.
                customData.put(56, "mastery");
                receiver.receiveCommand(173, customData, null);
                customData.release();
                break;
            }

            case 155: {
                // Teacher-side counterpart of case 59; the profile result is routed through
                // routeProfileForTeacher.
                fetchProfileForTeacher(receiver);
                break;
            }

            case 156: {
                if (data.contains(53)) {
                    bindTeachBookAndRefresh(receiver, ((Long) data.get(53)).longValue());
                }
                break;
            }

            case 159: {
                loadWrongQuesSummary();
                break;
            }

            case 160: {
                receiver.receiveCommand(184, data, extra);
                break;
            }

            case 162: {
                break;
            }

            case 163: {
                stateManager.goForward(StateMedal.getsInstance(), data, extra);
                break;
            }

            case 173: {
                loadStudentMedalList();
                break;
            }

            case 181: {
                // Navigates first, then reports the click twice: once with the mastery type's
                // mapped value and chapter id, and once to SensorsDataAPIManager with the chapter
                // title.
                stateManager.goForward(StateForcePractice.getsInstance(), data, extra);
                String masteryType = (String) data.get(21);
                MasteryBean chapter = (MasteryBean) data.get(16);
                Click.statisticMessage(receiver, "s_fight", MasteryTypeUtil.getValue(masteryType), chapter.getId());
                SensorsDataAPIManager.getInstance().reportSszLearnStatusListClick("章", masteryType, chapter.getTitle());
                break;
            }

            case 190: {
                // Writes the share texts, content type and home URL into the caller's own data
                // container rather than into a new Cargo, then passes that same container on.
                data.put(90, "看见每一点提高");
                data.put(91, "针对性查漏补缺，制定有效提分计划，分分必得！");
                data.put(130, ShareManager.ShareContentType.URL);
                data.put(89, UserManager.getInstance().getHomeUrl());
                stateManager.goForward(StateShare.getsInstance(), data, null);
                break;
            }

            case 191: {
                ((StateManager) manager).goForward(StatePlanIndex.getsInstance(), null, null);
                Click.statisticMessage(receiver, "u_join");
                break;
            }

            case 193: {
                // isHandle is cleared before the network check, so the default handling runs
                // whether or not the device is online. Offline, only the loading indicator is
                // hidden and 223 is not sent.
                isHandle = false;
                if(!NetworkUtils.isNetworkAvailable()){
                    hideLoading();
                    break;
                }
                receiver.receiveCommand(223, data, extra);
                break;
            }

            case 194: {
                // Same offline handling as case 193, but this case reports itself handled, so
                // DefaultState never sees it.
                if(!NetworkUtils.isNetworkAvailable()){
                    hideLoading();
                    break;
                }
                receiver.receiveCommand(225, data, extra);
                break;
            }

            case 195: {
                // Navigates to the paper review and then relays the same data as 224.
                stateManager.goForward(StatePaperReview.getsInstance(), data, extra);
                receiver.receiveCommand(224, data, extra);
                break;
            }

            case 196: {
                // ZK sends the key point id under key 31 to StateStudentFollowUp. Any other
                // non-empty type sends it under key 137, with 1 under key 136, to
                // StateIRTPushQuestion. A missing key point or an empty type skips navigation, but
                // 226 is sent in every case.
                ImprovePlan.Keypoint keypoint = (ImprovePlan.Keypoint) data.get(134);
                if(keypoint != null){
                    String masteryType = (String) data.get(21);
                    if(!TextUtils.isEmpty(masteryType)){
                        if("ZK".equals(masteryType)){
                            Cargo cargo = Cargo.obtain();
                            cargo.put(31, keypoint.getId());
                            stateManager.goForward(StateStudentFollowUp.getInstance(), cargo, extra);
                            cargo.release();
                        }else{
                            Cargo cargo = Cargo.obtain();
                            cargo.put(137, keypoint.getId());
                            cargo.put(136, 1);
                            stateManager.goForward(StateIRTPushQuestion.getsInstance(), cargo, extra);
                            cargo.release();
                        }
                    }
                }
                receiver.receiveCommand(226, data, extra);
                break;
            }

            case 197: {
                Cargo custom = Cargo.obtain();
                String origin = "";
                // UTF-8 is a charset every Java platform must support, so the catch branch is not
                // expected to run; if it did, origin would stay empty in the URL.
                try {
                    origin = URLEncoder.encode("学生端极算-app", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                custom.put(11, ConstDef.onlineCsUrl
                        .replace(":QUESTION_TYPE", "question_jisuans")
                        .replace(":ORIGIN", origin)
                        .replace(":USERID", PersonManager.getInstance().getId17()));
                stateManager.goForward(StateSingleWeb.getsInstance(), custom, extra);
                custom.release();
                break;
            }

            case 205: {
                receiver.receiveCommand(235, data, extra);
                break;
            }

            case 206: {
                stateManager.goForward(StateSmallTeacherTaskList.getInstance(), data, extra);
                break;
            }

            case 208: {
                checkCorrectTask();
                break;
            }

            case 218: {
                sendString("该功能尚未支持");
                break;
            }

            case 219: {
                Click.statisticMessage(receiver, "u_check_learn_product");
                sendString("该功能尚未支持");
                break;
            }

            case 4001: {
                if (data != null) {
                    // Reads five strings from fixed keys. The manager takes them in the order url,
                    // channel, version, platform, userId, which differs from the order they are
                    // read here.
                    String url = (String) data.get(11);
                    String platform = (String) data.get(198);
                    String channel = (String) data.get(196);
                    String version = (String) data.get(197);
                    String userId = (String) data.get(199);
                    SszStatisticsManager.getsInstance().webViewLoad(url, channel, version, platform, userId);
                }
                break;
            }

            case 6401: {
                // Relays the popup's route under key 221 with command 235, the same command that
                // case 205 forwards directly.
                if (data != null && data.contains(237)) {
                    OnlinePopupBean onlinePopupBean = (OnlinePopupBean) data.get(237);
                    if (onlinePopupBean != null && onlinePopupBean.getData() != null) {
                        Cargo args = Cargo.obtain();
                        args.put(221, onlinePopupBean.getData().getRoute());
                        receiver.receiveCommand(235, args, null);
                        args.release();
                    }
                }
                break;
            }

            case 7700:
                exit2();
                break;

            case 7701: {
                // exit2 runs before command 8002 is relayed with the caller's data.
                exit2();
                receiver.receiveCommand(8002, data, extra);
                break;
            }

            default:
                isHandle = false;
                break;
        }
        return isHandle || super.handleMessage(receiver, stateManager, cmdId, data, extra);
    }

    private void routeProfileForStudent(ICommandReceiver receiver, GetProfileBean.ProfileBean bean) {
        // With no group and teach-book status 0, it sends 157, fills the list from cache and then
        // reloads it from the network. Otherwise, if no mastery type is stored, it sends 156. If
        // neither holds, nothing is sent.
        if (bean.getGroup().getId() == null && bean.getTeach_book().getStatus() == 0) {
            receiver.receiveCommand(157, null, null);
            sendTeachBooks(receiver);
            loadTeachBooks(receiver);
        } else if (!StorageService.getsInstance().hasSetCurrentMasteryType()) {
            receiver.receiveCommand(156, null, null);
        }
    }

    private void sendMasteryType() {
        // Sends the stored type under key 21 with command 88. The type can be null when none has
        // been set yet.
        if (receiver != null) {
            String currentMasteryType = StorageService.getsInstance().getCurrentMasteryType();
            Cargo data = Cargo.obtain();
            data.put(21, currentMasteryType);
            receiver.receiveCommand(88, data, null);
            data.release();
        }
    }

    private void sendWrongQuesSummary() {
        // Returns early without a stored type. Otherwise it sends the summary the DAO holds for
        // the current type. It is called again after loadWrongQuesSummary finishes, so cached data
        // shows first and fresh data replaces it.
        String currentMasteryType = StorageService.getsInstance().getCurrentMasteryType();
        if (currentMasteryType == null) {
            return;
        }
        GetWrongQuesSummaryBean.DataBean bean = StorageService.getsInstance().getWrongBookDao().findWrongQuesSummaryObject(currentMasteryType);

        if (receiver != null) {
            Cargo data = Cargo.obtain();
            data.put(21, currentMasteryType);
            data.put(66, bean);
            receiver.receiveCommand(176, data, null);
            data.release();
        }

    }

    private void sendTeachBooks(ICommandReceiver receiver) {
        GetTeachBookBean.DataBean dataBean = StorageService.getsInstance().getTeachBooks();
        sendTeachBookList(receiver, dataBean);
    }

    /**
     * Has no isAttached check. loadTeachBooks calls it with null on a network error, so receivers
     * of command 151 get a null list in that case.
     */
    private void sendTeachBookList(ICommandReceiver receiver, GetTeachBookBean.DataBean dataBean) {
        Cargo data = Cargo.obtain();
        data.put(52, dataBean);
        receiver.receiveCommand(151, data, null);
        data.release();
    }

    private void routeProfileForTeacher(ICommandReceiver receiver, GetProfileBean.ProfileBean bean) {
        // Same decision as routeProfileForStudent, but it sends 177 and 178 instead of 157 and
        // 156.
        if (bean.getGroup().getId() == null && bean.getTeach_book().getStatus() == 0) {
            receiver.receiveCommand(177, null, null);
            sendTeachBooks(receiver);
            loadTeachBooks(receiver);
        } else if (!StorageService.getsInstance().hasSetCurrentMasteryType()) {
            receiver.receiveCommand(178, null, null);
        }
    }

    /**
     * The empty failure action leaves the screen unchanged when the profile update fails; only
     * success routes the profile.
     */
    private void fetchProfileForBinding(final ICommandReceiver receiver) {
        SszAction1<GetProfileBean.ProfileBean> onSuccess = new SszAction1<GetProfileBean.ProfileBean>() {
            @Override
            public void call(GetProfileBean.ProfileBean profileBean) {
                routeProfileForStudent(receiver, profileBean);
            }
        };

        SszAction0 onFailure = new SszAction0() {
            @Override
            public void call() {
            }
        };
        PersonManager.getInstance().updateProfile(onSuccess, onFailure);
    }

    private void fetchProfileForTeacher(final ICommandReceiver receiver) {
        SszAction1<GetProfileBean.ProfileBean> onSuccess = new SszAction1<GetProfileBean.ProfileBean>() {
            @Override
            public void call(GetProfileBean.ProfileBean profileBean) {
                routeProfileForTeacher(receiver, profileBean);
            }
        };

        SszAction0 onFailure = new SszAction0() {
            @Override
            public void call() {
            }
        };
        PersonManager.getInstance().updateProfile(onSuccess, onFailure);
    }

    /**
     * Puts the mode flag under key 42 and sends command 134, with no isAttached check.
     */
    private void sendRefreshFlag(boolean isInTeacherMode) {
        Cargo data = Cargo.obtain();
        data.put(42, isInTeacherMode);
        receiver.receiveCommand(134, data, null);
        data.release();
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager stateManager, State fromState, IContainer data, IContainer extra) {
        receiver.receiveCommand(79, data, extra);
        if (data == null || data.get(21) == null) {
            if (fromState instanceof StateChildCondition || fromState instanceof StateForcePractice) {
                receiver.receiveCommand(72, data, extra);
            } else if (fromState instanceof StateEditInfo) {
                // Leaving StateEditInfo sends 79 a second time after the unconditional one above.
                receiver.receiveCommand(79, data, extra);
            } else if (fromState instanceof StateMessageCenter) {
                receiver.receiveCommand(79, data, extra);
                receiver.receiveCommand(78, data, extra);
                receiver.receiveCommand(185, data, extra);
            } else if (fromState instanceof StateCommonWeb) {
                loadWrongQuesSummary();
            } else if (fromState instanceof StatePlanIndex ||
                    fromState instanceof StateJoinNewClass || fromState instanceof StateOpenMockExamList) {
                receiver.receiveCommand(69, null, null);
            } else if (fromState instanceof StateSmallTeacherTaskList) {
                checkCorrectTask();
            } else if (fromState instanceof StateEditName) {
                // forwardEnter skipped refreshData when the name needed editing, so returning from
                // StateEditName runs that deferred full reload here.
                refreshData();
                receiver.receiveCommand(69, null, null);
            }
        } else {
            receiver.receiveCommand(88, data, extra);
            receiver.receiveCommand(70, data, extra);
            receiver.receiveCommand(72, data, extra);
        }

        if (backRefreshImprove) {
            backRefreshImprove = false;
            receiver.receiveCommand(69, null, null);
        }

        if (data != null && data.contains(87) && (Boolean) data.get(87)) {
            receiver.receiveCommand(69, null, null);
        }

        // Returning from anything except StateMedalDetail re-checks unread medals. Skipping
        // StateMedalDetail stops the detail screen, which showMedalDetail opens, from reopening
        // itself right after it closes.
        if (fromState != null && !(fromState instanceof StateMedalDetail)) {
            accessUnreadMedalsApi();
        }
    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager stateManager, State toState, IContainer data, IContainer extra) {

    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver webView, StateManager stateManager, KeyEvent event) {
        // Acts only on a back-key release. If the receiver does not consume -1, a mastery entry
        // may show the ad dialog instead of sending 240. Every back release returns true, so the
        // system's own back handling never runs; other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!webView.receiveCommand(-1, null, null)) {
                if ("mastery".equals(entrySource) && AdRequestManager.getInstance().isShowMiddleDialog("350204")) {
                    Cargo data = Cargo.obtain();
                    data.put(MainCargoId.CMD_AD_ID, "350204");
                    webView.receiveCommand(8000, data, null);
                    data.release();
                    return true;
                }
                webView.receiveCommand(240, null, null);
            }
            return true;
        }
        return false;
    }


    private void showHolidayPaperTip(String title, String paperId) {
        // Clearing the flag first makes the tip show at most once per instance, even though the
        // singleton survives later visits.
        showHolidayPaperAlert = false;
        Cargo cargo = Cargo.obtain();
        cargo.put(68, title);
        cargo.put(81, "迫不及待");
        cargo.put(82, "忽略");
        cargo.put(20, paperId);

        ((StateManager) manager).goForward(StateHolidayPaperTip.getInstance(), cargo, null);
        cargo.release();
    }

    private void markHolidayTipShown() {
        StorageService.getsInstance().saveHolidayTipsAlertTime(System.currentTimeMillis());
    }

    private boolean isHolidayTipDue() {
        long now = System.currentTimeMillis();
        Long lastShownTime = StorageService.getsInstance().getHolidayTipsAlertTime();
        // A stored time of -1 is treated as never shown. Any other value is passed to
        // TimeUtil.isOver24Hours together with the current time.
        return lastShownTime == -1l || TimeUtil.isOver24Hours(now, lastShownTime);
    }

    /**
     * Each missing piece returns early without clearing showHolidayPaperAlert, so a later case 50
     * tries again. The show time is saved only after the tip is opened, so the due check counts
     * from the actual display.
     */
    private void checkHolidayPaperAlert() {
        GetStudentPapersBean.StudentPapersDataBean studentPapers = StorageService.getsInstance()
                .getStudentPapers();
        if (studentPapers == null) {
            return;
        }

        if (!isHolidayTipDue()) {
            return;
        }

        GetStudentPapersBean.Info info = studentPapers.getInfo();
        if (info == null) {
            return;
        }

        GetStudentPapersBean.Info.HolidayPaperAlertEntry pickTwoOneAlert = info.getAlertHolidayPaper();
        if (pickTwoOneAlert == null) {
            return;
        }

        String title = pickTwoOneAlert.getAlertTitle();
        String paperId = pickTwoOneAlert.getPaperId();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(paperId)) {
            return;
        }
        showHolidayPaperTip(title, paperId);
        markHolidayTipShown();
    }

    public void accessUnreadMedalsApi() {
        // An error shows a message and leaves needLoadMedals set. Only an ok response clears it
        // and passes the unread list to showMedalDetail, which ignores an empty list.
        addSubscription(NetService.getsInstance().getUnreadStudentMedal(PersonManager.getInstance().getProfile().getId(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetUnreadStudentMedal>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateMain.this.sendString("加载勋章数据失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(GetUnreadStudentMedal medal) {
                        if (medal != null && medal.isOk()) {
                            showMedalDetail(medal.getData().getMedal_list());
                            needLoadMedals = false;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }), true);
    }

    private void loadStudentMedalList() {
        addSubscription(NetService.getsInstance().getStudentMedalList(PersonManager.getInstance().getProfile().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentMedalListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GetStudentMedalListBean medalListBean) {
                        if (medalListBean != null && medalListBean.isOk()) {
                            GetStudentMedalListBean.DataBean dataBean = medalListBean.getData();
                            if (dataBean != null) {
                                List<MedalItemBean> allUnreadMedals = dataBean.getAllUnreadMedals();
                                // Sends 207 with true under key 99 and the count under key 102.
                                // Example: three unread medals send 3. Zero medals, or a detached
                                // state, send nothing.
                                if (allUnreadMedals.size() > 0 && StateMain.this.isAttached()) {
                                    Cargo data = Cargo.obtain();
                                    data.put(99, true);
                                    data.put(102, allUnreadMedals.size());
                                    StateMain.this.receiver.receiveCommand(207, data, null);
                                    data.release();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }), true);
    }

    private void showMedalDetail(List<MedalItemBean> unreadMedalList) {
        // Uses the four-argument goForward with false. A null or empty list opens nothing.
        if (unreadMedalList != null && unreadMedalList.size() > 0) {
            Cargo data = Cargo.obtain();
            data.put(88, unreadMedalList);
            data.put(94, true);
            ((StateManager) manager).goForward(StateMedalDetail.getsInstance(), data, null, false);
            data.release();
        }
    }

    /**
     * Consumed and cleared by the next backEnter, which then sends 69. pop also clears it, so a
     * pending request never outlives the screen.
     */
    public void setBackRefreshImprove(boolean backRefreshImprove) {
        this.backRefreshImprove = backRefreshImprove;
    }

    private void sendEntrySource(String source) {
        if (isAttached()) {
            Cargo data = Cargo.obtain();
            data.put(56, source);
            receiver.receiveCommand(173, data, null);
            data.release();
        }
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State fromState, IContainer data, IContainer extra) {
        receiver.receiveCommand(29, null, null);
        if (data != null) {
            if (data.contains(56)) {
                entrySource = (String) data.get(56);
                sendEntrySource(entrySource);
            }
        }
        if (StorageService.getsInstance().isNeedModifyName()) {
            stateManager.goForward(StateEditName.getsInstance(), data, extra);
        } else {
            refreshData();
        }
    }

    @Override
    public void pop(ICommandReceiver webView, StateManager stateManager, State toState, IContainer data, IContainer extra) {
        // Sends 30 and drops any pending backRefreshImprove, so it does not fire on the next
        // visit.
        webView.receiveCommand(30, null, null);
        backRefreshImprove = false;
    }

    /**
     * This flag and needLoadMedals start true and are cleared by case 50's work once it succeeds;
     * nothing shown sets them back to true.
     */
    private boolean showHolidayPaperAlert = true;
    private boolean needLoadMedals = true;
    private boolean backRefreshImprove;
    /**
     * Null until an entry supplies key 56. dispatchKeyEvent compares it with mastery to decide
     * whether the ad dialog may replace leaving.
     */
    private String entrySource;

    /**
     * On an ok result it shows a success message and sends 156. A non-ok result shows the server's
     * own message, and a network error shows a fixed failure message.
     */
    private void bindTeachBook(final ICommandReceiver receiver, long missionId) {
        NetService.getsInstance().studentBindTeachBook(String.valueOf(missionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateMain.this.sendString(receiver, "修改教材失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.isOk()) {
                            StateMain.this.sendString(receiver, "修改教材成功");
                            receiver.receiveCommand(156, null, null);
                        } else {
                            StateMain.this.sendString(receiver, resultBean.getMsg());
                        }
                    }
                });
    }

    private void loadMiddleAd() {
        // Requests the middle ad for id 350204, the same id that case -2 and dispatchKeyEvent
        // check before showing the dialog.
        AdRequestManager.getInstance().getMiddleAdByTypeId("350204");
    }

    /**
     * Same request as bindTeachBook; only the success command differs, 178 instead of 156.
     */
    private void bindTeachBookAndRefresh(final ICommandReceiver receiver, long missionId) {
        NetService.getsInstance().studentBindTeachBook(String.valueOf(missionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateMain.this.sendString(receiver, "修改教材失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.isOk()) {
                            StateMain.this.sendString(receiver, "修改教材成功");
                            receiver.receiveCommand(178, null, null);
                        } else {
                            StateMain.this.sendString(receiver, resultBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Only ok responses are cached, but getData is sent either way, so a non-ok response still
     * passes on whatever data it carries. A network error sends a null list.
     */
    private void loadTeachBooks(final ICommandReceiver receiver) {
        NetService.getsInstance().getTeachBooksObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetTeachBookBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendTeachBookList(receiver, null);
                    }

                    @Override
                    public void onNext(GetTeachBookBean teachBookBean) {
                        if (teachBookBean.isOk()) {
                            StorageService.getsInstance().saveTeachBooks(teachBookBean.getData());
                        }
                        sendTeachBookList(receiver, teachBookBean.getData());
                    }
                });
    }

    private void loadWrongQuesSummary() {
        // The type is captured before the request, so the response is saved under the type that
        // was current when it started. sendWrongQuesSummary then reads whatever type is current
        // when it runs. An error still resends the cached summary.
        final String masteryType = StorageService.getsInstance().getCurrentMasteryType();
        if (masteryType == null) {
            return;
        }
        addSubscription(NetService.getsInstance().getWrongQuesSummaryByMasteryTypeObservable(masteryType)
                .subscribe(new SszSubscriber<GetWrongQuesSummaryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendWrongQuesSummary();
                    }

                    @Override
                    public void onNext(GetWrongQuesSummaryBean getWrongQuesSummaryBean) {
                        if (getWrongQuesSummaryBean != null &&
                                getWrongQuesSummaryBean.isOk()) {
                            StorageService.getsInstance().getWrongBookDao().
                                    saveWrongQuesSummaryObject(masteryType, getWrongQuesSummaryBean.getData());

                        }
                        sendWrongQuesSummary();
                    }
                }), true);
    }

    /**
     * Re-checks hasSetCurrentMasteryType inside the callback, so a type set while the request was
     * pending, for example by case 136, is not overwritten. A missing or empty mastery type leaves
     * nothing set and nothing sent, and a failed request is ignored.
     */
    private void initMasteryType() {
        ConditionManager.getInstance().getStudentCurrentInfo(new SszAction1<GetStudentCurrentInfoBean.StudentCurrentInfoBean>() {
                    @Override
                    public void call(GetStudentCurrentInfoBean.StudentCurrentInfoBean bean) {
                        if (!StorageService.getsInstance().hasSetCurrentMasteryType()
                                && bean.getMastery() != null
                                && !TextUtils.isEmpty(bean.getMastery().getType())) {
                            String masteryType = bean.getMastery().getType();
                            StorageService.getsInstance().setCurrentMasteryType(masteryType);
                            sendMasteryType();
                            if (StateMain.this.receiver != null) {
                                StateMain.this.receiver.receiveCommand(70, null, null);
                                StateMain.this.receiver.receiveCommand(72, null, null);
                            }
                            sendWrongQuesSummary();
                            loadWrongQuesSummary();
                        }
                    }
                },
                new SszAction0() {
                    @Override
                    public void call() {
                    }
                });
    }

    private void doNothing() {
    }
}
