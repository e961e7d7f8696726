/*
 * Acts as the screen state for a hosted web page: handleMessage maps each command number sent from
 * the page's script bridge to navigation, statistics, sharing, ad or upload work, and passes
 * numbers it does not handle to DefaultState. The state keeps the URL it was opened with, the
 * state it came from and the upload target the page last sent; forwardEnter sets the first two,
 * and pop clears the last two. Picture uploads run in one of two modes chosen by
 * useAlternateUpload: the default mode records progress in PersonManager and then registers the
 * stored file through uploadAnswer, while the alternate mode uploads in one blocking step on an io
 * thread and reports only the final result. Results go back to the page as script calls built with
 * escapeJs and sent through runJavascript, which does nothing unless the state is attached.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.Vellavio.mobile.homework.library.advertisement.AdCustomDialog;
import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.google.gson.annotations.SerializedName;
import com.galvevio.base.bean.JsOpenImageViewerBean;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.answer.StateAnswerDetail;
import com.galvevio.student.main.screen.scan.StatePhoneScanResultCheck;
import com.galvevio.student.main.state.mockexam.StateOpenMockExamList;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.manager.OSSManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.manager.bean.UploadAnswerStatus;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.SszThrowable;
import com.galvevio.student.service.net.bean.GetUploadAnswerPictureResultBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.util.BitmapUtil;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.FileUtil;
import com.galvevio.student.util.TimeUtil;
import com.sybelio.library.router.YQRouter;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateCommonWeb extends DefaultState {

    /**
     * URL of the page this state shows. forwardEnter sets it from cargo key 11, command 233 may
     * replace it, and sendReloadCommand, command 231 and backEnter reuse it to reload the page.
     */
    private String loadUrl = "";
    /**
     * State this one was entered from, recorded in forwardEnter and cleared in pop; the isComeFrom
     * checks read it to decide how exit2 and goBackWithRefresh go back.
     */
    private State previousState;
    /**
     * Upload target (paper id, question id, redo flag) set by commands 175 and 149; both upload
     * methods do nothing while it is null.
     */
    private UploadAnswerPictureBean uploadAnswerBean;
    private static State cachedState;
    /**
     * Chooses the upload path for a returned picture: false runs uploadPicture, true runs
     * uploadPictureWithStatus. Command 2708 sets it and command 2707 clears it.
     */
    private boolean useAlternateUpload = false;
    /**
     * Paper type taken from cargo key 142 in forwardEnter and -1 until then; the value 9 makes
     * forwardEnter close the middle module tip and pop reopen it.
     */
    private int specialType = -1;
    /**
     * Ad position set by command 7702; the back commands 35 and 232 ask AdRequestManager whether a
     * middle dialog is due for this position, with an empty string if 7702 never arrived.
     */
    private String adPosition = "";

    protected StateCommonWeb() {

    }

    /**
     * Returns a new instance on each call, so every window opened through command 80 gets its own
     * loadUrl, previousState and upload target.
     */
    public static State getInstance() {
        return new StateCommonWeb();
    }

    /**
     * Asks the page to refresh itself through runJavascript, so nothing happens while the state is
     * detached.
     */
    private void refreshPage() {
        String javascript = "javascript:window.zsClient.pageRefresh()";
        runJavascript(javascript);
    }

    /**
     * Builds a user_act/page_clip statistics event whose chapter field is a JSON object holding
     * the current time in whole seconds, for example 12345678 ms becomes "12345", and hands it to
     * the receiver as command 227 under cargo key 141.
     */
    private void reportPageClip() {
        StatisticsBean bean = new StatisticsBean();
        bean.put("e_c", "user_act");
        bean.put("e_a", "page_clip");
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the error is only printed and the chapter is sent as an empty JSON
            // object.
            jsonObject.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean.put("chapter", jsonObject.toString());
        Cargo cargo = Cargo.obtain();
        cargo.put(141, bean);
        receiver.receiveCommand(227, cargo, null);
        // Each Cargo taken from obtain is released once the receiving call has returned; the same
        // pairing follows every command and navigation in this class.
        cargo.release();
    }

    /**
     * Shows the uploading message under cargo key 68 as command 1500; notifyUploadFinished ends it
     * with command 1501.
     */
    private void showUploadingToast() {
        Cargo cargo = Cargo.obtain();
        cargo.put(68, "正在上传答案...");
        receiver.receiveCommand(1500, cargo, null);
        cargo.release();
    }

    /**
     * Returns an empty string until forwardEnter has received a URL under key 11.
     */
    public String getLoadUrl()
    {
        return loadUrl;
    }

    /**
     * handle starts true; the default branch and command 221 with canGoBack false set it to false,
     * and only then is the message offered to DefaultState, whose result becomes the return value.
     * Most branches read sendArgs without a null check, so the page must send arguments for them.
     */
    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int what, IContainer sendArgs, IContainer retArgs) {
        boolean handle = true;
        switch (what) {
            // open the native image viewer
            case -6:
                // Key 1 holds the image viewer JSON; an empty string skips the branch, and any
                // parse or navigation exception is caught and printed, leaving the screen
                // unchanged.
                if (sendArgs != null && sendArgs.contains(1)) {
                    String imagesJson = (String) sendArgs.get(1);
                    if (!TextUtils.isEmpty(imagesJson)) {
                        try {
                            JsOpenImageViewerBean imageViewerBean = CustomGson.getsInstance().fromJson(imagesJson, JsOpenImageViewerBean.class);
                            if (imageViewerBean != null && imageViewerBean.getImages() != null) {
                                // Arrays.asList wraps the image array as a fixed-size list, which
                                // goes to the viewer under key -12 with the start index under key
                                // -13.
                                List list = Arrays.asList(imageViewerBean.getImages());
                                Cargo cargo = Cargo.obtain();
                                cargo.put(-12, list);
                                cargo.put(-13, imageViewerBean.getStartIndex());
                                stateManager.goForward(StateImageViewer.getInstance(), cargo, null);
                                cargo.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // web view load statistics
            case 4001:
                // Values are read from keys 11 and 196 to 199 and passed to webViewLoad in the
                // order 11, 196, 197, 198, 199, which differs from the order they are read.
                if (sendArgs != null) {
                    String value11 = (String) sendArgs.get(11);
                    String value197 = (String) sendArgs.get(197);
                    String value196 = (String) sendArgs.get(196);
                    String value198 = (String) sendArgs.get(198);
                    String value199 = (String) sendArgs.get(199);
                    SszStatisticsManager.getsInstance().webViewLoad(value11, value196, value197, value198, value199);
                }
                break;
            // open a window requested by the page
            case 80: {
                // Key 32 holds the open-window JSON; its type field picks one branch below, and a
                // type matching no constant does nothing while the command still counts as
                // handled.
                String json = (String) sendArgs.get(32);
                if (!TextUtils.isEmpty(json)) {
                    JsOpenWindowBean jsOpenWindowBean = CustomGson.getsInstance().fromJson(json, JsOpenWindowBean.class);
                    if (JsOpenWindowBean.WEB_TYPE.equals(jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(11, jsOpenWindowBean.getParams().getUrl());
                        cargo.put(MainCargoId.SHOW_NAVIGATION_BAR, jsOpenWindowBean.getParams().isShowNavigationBar());
                        cargo.put(25, jsOpenWindowBean.getParams().getTitle());

                        // closeCurrentWindow true opens the new web state with the four-argument
                        // goForward and a true flag; otherwise the three-argument form is used.
                        if (jsOpenWindowBean.getParams().isCloseCurrentWindow()) {
                            stateManager.goForward(getInstance(), cargo, null, true);
                        } else {
                            stateManager.goForward(getInstance(), cargo, null);
                        }

                        cargo.release();
                    } else if (JsOpenWindowBean.REPORT_TYPE.equals(jsOpenWindowBean.getType())) {
                        ((StateMain)StateMain.getInstance()).setBackRefreshImprove(true);
                        // The report branch first flags StateMain to refresh when returned to,
                        // then copies parent id, paper type, paper id, force-change flag and a
                        // fixed entry name into keys 20, 142, 17, 121 and 261, and opens the
                        // report with the fourth argument true.
                        int paperType = jsOpenWindowBean.getParams().getPaper_type();
                        String paperId = jsOpenWindowBean.getParams().getPaper_id();
                        String parentId = jsOpenWindowBean.getParams().getParent_id();
                        Cargo cargo = Cargo.obtain();
                        cargo.put(20, parentId);
                        cargo.put(142, paperType);
                        cargo.put(17, paperId);
                        // isShowForceChange turns show_force_change into a boolean: 1 gives true
                        // and any other number gives false.
                        cargo.put(121, jsOpenWindowBean.getParams().isShowForceChange());
                        cargo.put(261, "answerQuestion");
                        // source is read through the params field directly and is only added under
                        // key 262 when the page sent it.
                        if (null != jsOpenWindowBean.params.source) {
                            cargo.put(262, jsOpenWindowBean.getParams().source);
                        }
                        stateManager.goForward(StatePaperReport.getInstance(), cargo, retArgs, true);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.CONQUER_WRONG_QUESTION_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(31, jsOpenWindowBean.getParams().getQuestionId());
                        // Unlike the earlier branches, this one and the following two pass false
                        // explicitly as the fourth argument.
                        stateManager.goForward(StateStudentWrongQuestionFollowUp.getInstance(), cargo, retArgs,false);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.HOLIDAY_RANKING_TYPE, jsOpenWindowBean.getType())) {
                        Click.statisticMessage(commandReceiver, "u_holidayintroduction_rank");
                        Cargo cargo = Cargo.obtain();
                        cargo.put(17, jsOpenWindowBean.getParams().getPaper_id());
                        stateManager.goForward(StateHeroes.getsInstance(), cargo, retArgs,false);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.MOCK_EXAM_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        stateManager.goForward(StateOpenMockExamList.getInstance(), cargo, retArgs,false);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.GOOD_UPLOAD_ANSWER_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        // Key 162 is 1 for the good-answer list and 0 in the share branch below;
                        // both branches pass the question id under 163 and the paper id under 17.
                        cargo.put(162, 1);
                        cargo.put(163, jsOpenWindowBean.getParams().getQuestionId());
                        cargo.put(17, jsOpenWindowBean.getParams().getPaper_id());
                        stateManager.goForward(StateAnswerList.getInstance(), cargo, retArgs);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.SHARE_UPLOAD_ANSWER_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(162, 0);
                        cargo.put(163, jsOpenWindowBean.getParams().getQuestionId());
                        cargo.put(17, jsOpenWindowBean.getParams().getPaper_id());
                        stateManager.goForward(StateAnswerList.getInstance(), cargo, retArgs);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.YQ_WEB_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        // The URL goes under key 118 as command 244, and when page_close is true
                        // command 240 is sent afterwards without arguments.
                        cargo.put(118, jsOpenWindowBean.getParams().getUrl());
                        this.receiver.receiveCommand(244, cargo, null );
                        cargo.release();
                        if (jsOpenWindowBean.getParams().isPage_close()) {
                            this.receiver.receiveCommand(240, null, null);
                        }
                    } else if (TextUtils.equals(JsOpenWindowBean.READ_ANSWER_PICTURE_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(117, jsOpenWindowBean.getParams().getId());
                        // Unlike command 179, which opens the same screen, this branch also passes
                        // the page's service type.
                        cargo.put(MainCargoId.SERVICE_TYPE, jsOpenWindowBean.getParams().getServiceType());
                        stateManager.goForward(StateAnswerDetail.getInstance(), cargo, retArgs);
                        cargo.release();
                    } else if (TextUtils.equals(JsOpenWindowBean.YQ_CUSTOMER_SERVICE_TYPE, jsOpenWindowBean.getType())) {
                        Cargo cargo = Cargo.obtain();
                        // The customer params string is forwarded unchanged as command 245.
                        cargo.put(MainCargoId.CUSTOMER_PARAMS,jsOpenWindowBean.getParams().getCustomerParams());
                        this.receiver.receiveCommand(245, cargo, null);
                        cargo.release();
                    }
                }
                break;
            }
            // remember the upload target and open the camera
            case 175:
                // Stores the parsed upload target before opening the camera with the incoming
                // arguments unchanged; a failed parse leaves the target null and the camera
                // closed. The photo path comes back under key 111 in backEnter, which starts the
                // upload.
                uploadAnswerBean = UploadAnswerPictureBean.fromJson((String) sendArgs.get(32));
                if (null != uploadAnswerBean) {
                    stateManager.goForward(StateCamera.getsInstance(), sendArgs, retArgs);
                }
                break;
            // update the url to reload when coming back
            case 233:

                // Key 11 holds JSON with a url field. loadUrl is replaced only when it is already
                // non-empty and the new url is non-empty; a JSON error or a missing url leaves it
                // unchanged.
                if (sendArgs != null && sendArgs.contains(11)) {
                    String json = (String) sendArgs.get(11);
                    if (!TextUtils.isEmpty(loadUrl)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String url = jsonObject.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                loadUrl = url;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Uses the manager field cast to StateManager rather than the stateManager argument,
            // as command 2700 does too.
            case 189:
                ((StateManager) this.manager).goForward(StateDraftScript.getInstance(), null, null);
                break;
            // upload a picture chosen by the page
            case 177:
                // Key 85 holds the picture path; the mode flag picks the upload method, and both
                // methods return early without usable storage or without an upload target.
                String path = (String) sendArgs.get(85);
                if (!useAlternateUpload) {
                    uploadPicture(path);
                } else {
                    uploadPictureWithStatus(path);
                }
                break;
            // navigate to the router uri given in the params
            case 9002:
                // optString returns the params value as text whether it is a nested object or a
                // string, and that text is parsed again to get uri. A missing params gives empty
                // text, whose parse throws a JSONException that is printed.
                if (sendArgs != null && sendArgs.contains(32)) {
                    String routeJson = (String) sendArgs.get(32);
                    if (!TextUtils.isEmpty(routeJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(routeJson);
                            String params = jsonObject.optString("params");
                            String uri = new JSONObject(params).optString("uri");
                            YQRouter.getIntance().build(uri).navigation();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Builds an SszThrowable carrying only the page URL, or an empty string when no
            // arguments came, and lets handleServerError deal with it, passing false.
            case 2701: {
                String url = sendArgs != null ? (String) sendArgs.get(11) : "";
                SszThrowable sszThrowable = new SszThrowable();
                sszThrowable.setUrl(url);
                handleServerError(sszThrowable, false);
                break;
            }
            // share the web page
            case 2700: {
                // Key 32 holds the share JSON and key 33 the view that triggered sharing; a null
                // parse result skips sharing, otherwise title, detail, URL and thumbnail go to the
                // share state as URL content.
                String jsonParams = (String) sendArgs.get(32);
                View shareBtn = (View) sendArgs.get(33);
                ShareWebPageBean shareWebWebPageBean = ShareWebPageBean.fromJson(jsonParams);
                if (null != shareWebWebPageBean) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(130, ShareManager.ShareContentType.URL);
                    cargo.put(90, shareWebWebPageBean.getTitle());
                    cargo.put(91, shareWebWebPageBean.getDetail());
                    cargo.put(89, shareWebWebPageBean.getUrl());
                    cargo.put(147, shareWebWebPageBean.getThumImgUrl());
                    cargo.put(33, shareBtn);
                    ((StateManager) this.manager).goForward(StateShare.getsInstance(), cargo, null);
                    cargo.release();

                }
                break;
            }
            // report an api error of the page
            case 2703:
                // Any exception, including a null parse result, is swallowed so a bad error report
                // is dropped. String.valueOf turns a missing url or pg into the text "null", while
                // params is added only when present.
                try {
                    String errorJson = (String) sendArgs.get(1);
                    RecordApiError recordApiError = CustomGson.getsInstance().fromJson(errorJson, RecordApiError.class);
                    StatisticsBean errorBean = new StatisticsBean();
                    errorBean.put("e_c", "error");
                    errorBean.put("e_a", "ne_web_api");
                    errorBean.put("e_n", String.valueOf(recordApiError.getEN()));
                    errorBean.put("url", String.valueOf(recordApiError.getUrl()));
                    errorBean.put("timespan", String.valueOf(recordApiError.getTimespan()));
                    if (recordApiError.getParams() != null) {
                        errorBean.put("params", String.valueOf(recordApiError.getParams()));
                    }
                    errorBean.put("page", String.valueOf(recordApiError.getPg()));
                    SszStatisticsManager.getsInstance().netErrorStatistic(errorBean);
                } catch (Exception e) {

                }
                break;
            // push the upload status of a paper to the page
            case 2704:
                // optString and optBoolean fall back to "" and false for missing fields, so the
                // status push still runs; a JSON parse error also leaves those defaults.
                String jsonParams =  (String) sendArgs.get(32);
                if (!TextUtils.isEmpty(jsonParams)) {
                    String paperId = "";
                    boolean redoFlag = false;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);
                        paperId = jsonObject.optString("paper_id");
                        redoFlag = jsonObject.optBoolean("is_redo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pushUploadStatus(paperId, redoFlag);
                }
                break;

            // cancel an upload and drop its status
            case 2705:
                // getString and getBoolean throw on a missing field; fields read before the
                // failure keep their values, later ones keep the defaults, and the cancel and
                // removal still run with them.
                jsonParams =  (String) sendArgs.get(32);
                if (!TextUtils.isEmpty(jsonParams)) {
                    String paperId = "";
                    String questionId = "";
                    boolean redoFlag = false;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);
                        paperId = jsonObject.getString("paper_id");
                        questionId = jsonObject.getString("question_id");
                        redoFlag = jsonObject.getBoolean("is_redo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The running upload is cancelled by question id before its stored status is
                    // removed for the paper and redo flag.
                    OSSManager.getInstance().cancelUploadTask(questionId);
                    PersonManager.getInstance().removeUploadAnswerStatus(paperId, questionId, redoFlag);
                }
                break;

            // drop the status of a finished upload
            case 2706:
                // Same parsing as command 2705, but it only removes the stored status and leaves
                // any running upload alone.
                jsonParams =  (String) sendArgs.get(32);
                if (!TextUtils.isEmpty(jsonParams)) {
                    String paperId = "";
                    String questionId = "";
                    boolean redoFlag = false;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParams);
                        paperId = jsonObject.getString("paper_id");
                        questionId = jsonObject.getString("question_id");
                        redoFlag = jsonObject.getBoolean("is_redo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PersonManager.getInstance().removeUploadAnswerStatus(paperId, questionId, redoFlag);
                }
                break;
            // Passes the page's arguments unchanged to the share state.
            case 2702:
                stateManager.goForward(StateShare.getsInstance(), sendArgs, null);
                break;
            // Changing the mode affects only uploads started afterwards by command 177 or
            // backEnter.
            case 2708:
                useAlternateUpload = true;
                break;
            case 2707:
                useAlternateUpload = false;
                break;
            // Key 32 holds JSON with the answer id; see openAnswerDetail.
            case 179:
                openAnswerDetail((String) sendArgs.get(32));
                break;
            // The parse result replaces the target even when it is null, so a bad payload clears
            // an earlier target; command 174 is sent only for a parsed target.
            case 149: {
                String jsonObj = (String) sendArgs.get(32);
                UploadAnswerPictureBean pictureBean = UploadAnswerPictureBean.fromJson(jsonObj);
                uploadAnswerBean = pictureBean;
                if (null != pictureBean) {
                    commandReceiver.receiveCommand(174, sendArgs, retArgs);
                }
                break;
            }
            // Forwarded to the receiver as command 213 without arguments.
            case 180:
                this.receiver.receiveCommand(213, null, null);
                break;
            /** 用户登录过期 */
            case 97: {
                // 通知登陆过期
                Cargo cargo = Cargo.obtain();
                // The expiry notice is sent as command -2 first, then the user is logged out, then
                // command 28 is sent.
                cargo.put(-1, "用户登录过期，请重新登录");
                commandReceiver.receiveCommand(-2, cargo, null);
                cargo.release();
                // 登出
                UserInfoManager.logout();
                commandReceiver.receiveCommand(28, null, null);
                break;
            }
            // When a subclass's canGoBack returns false, the command is left unhandled and
            // DefaultState gets it; otherwise a page clip event is reported.
            case 221:
                if (!canGoBack()) {
                    handle = false;
                    break;
                }
                reportPageClip();
                break;
            // go back, unless a middle dialog ad has to be shown first
            case 35:
                // Command 58 is asked first; only when it returns false is the ad checked. A due
                // middle dialog is requested as command 8000 with the ad position, and the page
                // stays open instead of exiting.
                if (!commandReceiver.receiveCommand(58, null, null)) {
                    if (AdRequestManager.getInstance().isShowMiddleDialog(adPosition)) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(MainCargoId.AD_POSITION, adPosition);
                        commandReceiver.receiveCommand(8000, cargo, null);
                        cargo.release();
                    } else {
                        exit2();
                    }
                }
                break;
            case 36:
                exit2();
                break;
            // reload the paper result page
            case 231: {
                // Only URLs containing "/paper-result" are reloaded, by sending the current
                // loadUrl under key 11 as command 251; any other page ignores the command.
                String currentUrl = this.loadUrl;
                if (currentUrl != null && currentUrl.contains("/paper-result")) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(11, this.loadUrl);
                    this.receiver.receiveCommand(251, cargo, null);
                    cargo.release();
                }
                break;
            }
            // go back, optionally asking the previous page to refresh
            case 232:
                if (!commandReceiver.receiveCommand(58, null, null)) {
                    if (AdRequestManager.getInstance().isShowMiddleDialog(adPosition)) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(MainCargoId.AD_POSITION, adPosition);
                        commandReceiver.receiveCommand(8000, cargo, null);
                        cargo.release();
                    } else {
                        // Key 1 holds GobacKBean JSON. A non-empty refresh_previous_web value is
                        // passed on as the URL for goBackWithRefresh; a null bean or an empty
                        // value exits normally through exit2.
                        String goBackJson = (String) sendArgs.get(1);
                        GobacKBean goBackBean = CustomGson.getsInstance().fromJson(goBackJson, GobacKBean.class);
                        if (goBackBean != null && !TextUtils.isEmpty(goBackBean.isRefresh_previous_web())) {
                            goBackWithRefresh(goBackBean.isRefresh_previous_web());
                        } else {
                            exit2();
                        }
                    }
                }
                break;
            // Command 7700 exits; command 7701 exits and then forwards its arguments as command
            // 8002.
            case 7700:
                exit2();
                break;
            case 7701:
                exit2();
                commandReceiver.receiveCommand(8002, sendArgs, retArgs);
                break;
            // request the middle ad for the given position
            case 7702:
                // adPosition changes only when getString succeeds; a missing field throws, is
                // printed and keeps the earlier position. The middle ad is requested only for a
                // non-empty position.
                if ((null != sendArgs) && (sendArgs.contains(32))) {
                    String jsonString = (String) sendArgs.get(32);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            adPosition = jsonObject.getString("adPosition");
                            if (!TextUtils.isEmpty(adPosition)) {
                                AdRequestManager.getInstance().getMiddleAdByTypeId(adPosition);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Commands 9000 and 9001 are relayed unchanged as 9010 and 9011.
            case 9000:
                commandReceiver.receiveCommand(9010, sendArgs, retArgs);
                break;
            case 9001:
                commandReceiver.receiveCommand(9011, sendArgs, retArgs);
                break;
            // Commands 161, 176 and 215 become commands 3200, 3201 and 3202 on the receiver field,
            // without arguments.
            case 161:
                this.receiver.receiveCommand(3200, null, null);
                break;
            case 176:
                this.receiver.receiveCommand(3201, null, null);
                break;
            case 215:
                this.receiver.receiveCommand(3202, null, null);
                break;
            default:
                handle = false;
                break;
        }
        // Only messages left unhandled here reach DefaultState, so a case listed above hides any
        // DefaultState handling of the same number.
        if (!handle) {
            handle = super.handleMessage(commandReceiver, stateManager, what, sendArgs, retArgs);
        }
        return handle;
    }

    /**
     * instanceof gives false for a null previousState, and true for subclasses of this state as
     * well.
     */
    public boolean isComeFromStateCommonWeb() {
        return previousState instanceof StateCommonWeb;
    }

    /**
     * True when this state was entered from the scan result check screen; exit2 and
     * goBackWithRefresh then go back with refresh key 114.
     */
    public boolean isComeFromStatePhoneScanResultCheck() {
        return null != previousState && previousState instanceof StatePhoneScanResultCheck;
    }

    /**
     * Carries the storage key and compressed local path through the default upload chain;
     * onSuccess sets uploaded before uploadAnswer checks it.
     */
    class OssFileBean {
        public String ossKey;
        public String localPath;
        public boolean uploaded;

        public OssFileBean(String ossKey, String localPath) {
            this.ossKey = ossKey;
            this.localPath = localPath;
        }

    }
    /**
     * Runs the default upload in stages: on an io thread the picture is compressed and given a
     * storage key; on the main thread a start status is recorded and pushed to the page; then
     * NetService uploads it with a listener that keeps the status up to date, and on success
     * uploadAnswer registers the file. Each failure stage stores a different log code: 1 for
     * preparation, 2 for the upload listener, and 3 or 4 in uploadAnswer.
     */
    private void uploadPicture(String path) {
        if (!FileUtil.isSdValid()) {
            this.sendString("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        if (uploadAnswerBean != null && path != null) {

            // Ids and the redo flag are copied into finals now, so a later command that replaces
            // uploadAnswerBean does not change this upload; is_redo_answer 1 means redo and any
            // other value does not.
            final String paperId = uploadAnswerBean.getPaperId();
            final String questionId = uploadAnswerBean.getQuestionId();
            final boolean isRedo = (uploadAnswerBean.getIsRedoAnswer() == 1);
            isAttached();

            Observable.just(path).map(new Func1<String, OssFileBean>() {
                @Override
                public OssFileBean call(String oldPath) {


                    // Compression writes to a new save path; when compress returns false the
                    // original path is uploaded instead.
                    String newImageSavePath = FileUtil.getImageSavePath();
                    if (BitmapUtil.compress(oldPath, newImageSavePath, false)) {
                        oldPath = newImageSavePath;
                    }
                    // The key is the prefix plus user id and current milliseconds, for example
                    // user u at 1234 ms gives "Android/answer/u_1234". If reading the user id
                    // throws, Exceptions.propagate rethrows it and onError records log code 1.
                    String fileName = "Android/answer/";
                    try {
                        String userId = PersonManager.getInstance().getCookieUserId();
                        long current = System.currentTimeMillis();
                        fileName = "Android/answer/" + userId + "_" + String.valueOf(current);
                    } catch (Exception e) {
                        Exceptions.propagate(e);
                    }
                    return new OssFileBean(fileName, oldPath);
                }
            }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<OssFileBean, OssFileBean>() {
                @Override
                public OssFileBean call(OssFileBean ossFileBean) {
                    // Runs on the main thread because of the observeOn before it: the question is
                    // recorded at progress 10 with its image path, and the paper's statuses are
                    // pushed to the page before the upload starts.
                    String localPath = ossFileBean != null ? ossFileBean.localPath : "";
                    recordUploadStart(paperId, questionId, isRedo, localPath);
                    pushUploadStatus(paperId, isRedo);
                    return ossFileBean;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OssFileBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The stored message joins the class name with toString, for example
                    // "java.io.IOException" + "java.io.IOException: x"; request code 0 is used
                    // because no upload request exists yet.
                    if (e == null || e.getClass() == null || e.getClass().getName() == null) {
                        updateUploadStatus(0, isRedo, paperId, questionId, "", 1);
                    } else {
                        updateUploadStatus(0, isRedo, paperId, questionId, e.getClass().getName() + e.toString(), 1);
                    }
                    sendString("上传答案失败，请检查网络后重试！");
                }

                @Override
                public void onNext(OssFileBean ossFileBean) {
                    if (null != ossFileBean) {
                        // The listener keeps PersonManager in step: cancel and failure store log
                        // code 2 with status 2, progress stores status 1 and pushes all statuses
                        // for the paper on every call, and success hands over to uploadAnswer.
                        NetService.getsInstance().uploadStudentAnswer(questionId, ossFileBean.ossKey, ossFileBean.localPath, new OSSManager.UploadListener() {
                            @Override
                            public void onCancel(int requestCode) {
                                updateUploadStatus(requestCode, isRedo, paperId, questionId, "", 2);
                                sendString("已取消上传答案");
                            }

                            @Override
                            public void onFailure(int requestCode, String failDesc) {
                                updateUploadStatus(requestCode, isRedo, paperId, questionId, failDesc, 2);
                                sendString("上传答案失败，请检查网络后重试！");
                            }

                            @Override
                            public void onProgress(float progress) {
                                // Progress updates use request code 0 and log code -1, and they
                                // refresh the page on each report.
                                PersonManager personManager = PersonManager.getInstance();
                                personManager.updateUploadAnswerStatus(0, isRedo, paperId, questionId, progress,
                                        1, "", "",-1);
                                pushUploadStatus(paperId, isRedo);
                            }

                            @Override
                            public void onSuccess(int requestCode) {
                                // uploaded must be set before uploadAnswer, which treats a bean
                                // with uploaded false as a failure.
                                ossFileBean.uploaded = true;
                                uploadAnswer(requestCode, paperId, questionId, isRedo, ossFileBean);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs the alternate upload: the uploading toast is shown, the picture is compressed and
     * keyed, then uploaded in one blocking call, all on an io thread; the result comes back on the
     * main thread. No status is recorded in PersonManager on this path, and success calls
     * notifyUploadSuccess directly.
     */
    private void uploadPictureWithStatus(String path) {
        if (!FileUtil.isSdValid()) {
            this.sendString("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        if (uploadAnswerBean != null && path != null) {

            final String paperId = uploadAnswerBean.getPaperId();
            final String questionId = uploadAnswerBean.getQuestionId();
            // The redo flag stays as the raw int and is passed to the page unchanged.
            final int isRedoAnswer = uploadAnswerBean.getIsRedoAnswer();
            if (isAttached()) {
                showUploadingToast();
            }

            Observable.just(path).map(new Func1<String, PictureUploadBean>() {
                @Override
                public PictureUploadBean call(String oldPath) {

                    String newImageSavePath = FileUtil.getImageSavePath();
                    if (BitmapUtil.compress(oldPath, newImageSavePath, false)) {
                        oldPath = newImageSavePath;
                    }
                    String fileName = "Android/answer/";
                    try {
                        String userId = PersonManager.getInstance().getCookieUserId();
                        long current = System.currentTimeMillis();
                        // The key adds a folder for the formatted time and one for the user, as
                        // "Android/answer/<time>/<user>/<ms>"; an exception here is swallowed,
                        // leaving the bare prefix as the key.
                        fileName = "Android/answer/" + TimeUtil.timeMinSecondToDate(current) + "/" + userId + "/" + String.valueOf(current);
                    } catch (Exception e) {
                    }
                    return new PictureUploadBean(StateCommonWeb.this, fileName, oldPath);
                }
            }).map(new Func1<PictureUploadBean, PictureUploadBean>() {
                @Override
                public PictureUploadBean call(PictureUploadBean bean) {
                    if (bean != null) {
                        // The upload call blocks, which is why this map must stay on the io thread
                        // set by subscribeOn.
                        boolean uploaded = NetService.getsInstance().uploadStudentAnswer(bean.ossKey,bean.localPath);
                        bean.uploaded = uploaded;
                    } else {
                        bean.uploaded = false;
                    }
                    return bean;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SszSubscriber<PictureUploadBean>() {
                @Override
                public void onCompleted() {
                    // onCompleted and onError both end the uploading toast, so it closes after
                    // success or failure, but only while the state is attached.
                    if(isAttached()) {
                        notifyUploadFinished();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // SszSubscriber's own onError runs first; the stack trace is printed only in
                    // debug mode.
                    super.onError(e);
                    if (ConfigUtil.debugMode && e != null) {
                        e.printStackTrace();
                    }
                    if (isAttached()) {
                        notifyUploadFinished();
                        sendString("上传答案失败，请检查网络后重试！");
                    }
                }

                @Override
                public void onNext(PictureUploadBean bean) {
                    // A result that arrives after the state is detached is dropped.
                    if (!isAttached()) {
                        return;
                    }
                    if (bean.uploaded) {
                        // The upload id sent to the page is fixed at 1 on this path.
                        notifyUploadSuccess(questionId, bean.ossKey, 1, paperId, isRedoAnswer);
                    } else {
                        sendString("上传答案失败!");
                    }
                }
            });
        }
    }

    /**
     * Returning from the camera with a path under key 111 starts an upload in the current mode.
     * Returning from a web state that asked for a refresh reloads this page through command 251
     * with REFRESH_URL when given, otherwise with loadUrl.
     */
    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State from, IContainer sendArgs, IContainer retArgs) {
        if (sendArgs != null) {
            if (sendArgs.contains(111)) {
                String path = (String) sendArgs.get(111);
                if (!useAlternateUpload) {
                    uploadPicture(path);
                } else {
                    uploadPictureWithStatus(path);
                }
            }
            // Both the presence of the key and its true value are required; the value is unboxed
            // from the container.
            if (sendArgs.contains(MainCargoId.REFRESH_PREVIOUS_WEB) && ((boolean)sendArgs.get(MainCargoId.REFRESH_PREVIOUS_WEB))) {
                Cargo cargo = Cargo.obtain();
                if (sendArgs.contains(MainCargoId.REFRESH_URL)) {
                    cargo.put(11, sendArgs.get(MainCargoId.REFRESH_URL));
                } else {
                    cargo.put(11, loadUrl);
                }
                this.receiver.receiveCommand(251, cargo, null);
                cargo.release();
            }
        }
    }

    /**
     * On release of the back key, command -1 is tried first, then command 58, and exit2 runs only
     * when both return false. Every back-key release is reported as consumed; a back-key press and
     * other keys return false.
     */
    @Override
    public boolean dispatchKeyEvent(ICommandReceiver stateCommandReceiver, StateManager stateManager, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(!stateCommandReceiver.receiveCommand(-1, null, null)) {
                if (!stateCommandReceiver.receiveCommand(
                        58, null, null)) {
                    exit2();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Records where this state was entered from, sends command 55 and then command 57 with the
     * incoming arguments, and only afterwards reads the URL, navigation bar settings and paper
     * type from them.
     */
    @Override
    public void forwardEnter(ICommandReceiver stateCommandReceiver, StateManager stateManager, State from, IContainer sendArgs, IContainer retArgs) {
        previousState = from;
        stateCommandReceiver.receiveCommand(55, null, null);
        stateCommandReceiver.receiveCommand(57, sendArgs, retArgs);
        if (sendArgs != null) {
            if (sendArgs.contains(11)) {
                loadUrl = (String) sendArgs.get(11);
            }
            // The navigation bar flag is forwarded as command 250, with the title from key 25 only
            // when present.
            if (sendArgs.contains(MainCargoId.SHOW_NAVIGATION_BAR)) {
                Cargo cargo = Cargo.obtain();
                cargo.put(MainCargoId.SHOW_NAVIGATION_BAR, sendArgs.get(MainCargoId.SHOW_NAVIGATION_BAR));
                if (sendArgs.contains(25)) {
                    cargo.put(25,sendArgs.get(25));
                }
                stateCommandReceiver.receiveCommand(250, cargo, null);
                cargo.release();
            }
            // Type 9 closes the middle module tip here and pop reopens it, so the two calls stay
            // paired for each entry and exit.
            if (sendArgs.contains(142)) {
                specialType = (int) sendArgs.get(142);
                if (9 == specialType) {
                    ServiceCenterManager.getService("middle_module").revokeMethod(new PostMethodParams("close_ssz_show_eye_tip"));
                }
            }
        }
    }

    /**
     * Sends command 56 and clears the previous state and upload target, so a picture returned
     * later with no new target is not uploaded. specialType is kept, so the tip is reopened only
     * for type 9.
     */
    @Override
    public void pop(ICommandReceiver stateCommandReceiver, StateManager stateManager, State from, IContainer sendArgs, IContainer retArgs) {
        stateCommandReceiver.receiveCommand(56, null, null);
        previousState = null;
        uploadAnswerBean = null;
        if (9 == specialType) {
            ServiceCenterManager.getService("middle_module").revokeMethod(new PostMethodParams("open_ssz_show_eye_tip"));
        }

    }

    /**
     * Leaving forward keeps all fields, so loadUrl and the upload target survive until pop or a
     * new command.
     */
    @Override
    public void exit(ICommandReceiver stateCommandReceiver, StateManager stateManager, State to, IContainer sendArgs, IContainer retArgs) {

    }

    /**
     * Stores a failed or cancelled upload as status 2 with progress -1, the message and the log
     * code; start and progress use status 1 and success uses status 3.
     */
    final void updateUploadStatus(int requestCode, boolean isRedo, String paperId,String questionId,String msg,int logCode) {
        PersonManager.getInstance().
                updateUploadAnswerStatus(requestCode, isRedo, paperId, questionId,
                        -1.0F, 2, "", msg,logCode);
    }

    /**
     * Empty scripts are skipped and a detached state drops the script; otherwise it goes under key
     * 118 as command 215.
     */
    private void runJavascript(final String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        if(isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(118, cmd);
            receiver.receiveCommand(215, cargo, null);
            cargo.release();
        }
    }

    /**
     * Opens the answer detail with only the id under key 117; a null parse result does nothing,
     * and unlike command 80 no service type is passed.
     */
    private void openAnswerDetail(String params) {
        ReadAnswerPictureBean readAnswerPictureBean = ReadAnswerPictureBean.fromJson(params);
        if (null != readAnswerPictureBean) {
            Cargo cargo = Cargo.obtain();
            cargo.put(117, readAnswerPictureBean.getId());
            ((StateManager) manager).goForward(StateAnswerDetail.getInstance(), cargo, null);
            cargo.release();
        }
    }

    /**
     * After the DefaultState reload, the current loadUrl is sent again as command 57, the same
     * command forwardEnter uses, but only while attached.
     */
    @Override
    protected void sendReloadCommand() {
        super.sendReloadCommand();
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(11, loadUrl);
            receiver.receiveCommand(57, cargo, null);
            cargo.release();
        }
    }

    /**
     * Returns true here; a subclass returning false makes command 221 fall through to
     * DefaultState.
     */
    protected boolean canGoBack() {
        return true;
    }

    /**
     * When the previous state is the scan result check screen and this one is attached, goes back
     * with key 114 set to true so that screen refreshes; otherwise DefaultState's exit2 runs.
     */
    @Override
    protected void exit2() {
        if(isComeFromStatePhoneScanResultCheck() && isAttached()) {// 如果上一页是扫描作答页，返回上一页并刷新
            Cargo cargo = Cargo.obtain();
            cargo.put(114, true);
            this.manager.goBack(cargo, null);
            cargo.release();
        } else {
            super.exit2();
        }
    }

    /**
     * Going back picks one of three ways: to the scan result check screen with key 114; to a
     * previous web state with REFRESH_PREVIOUS_WEB and the URL, which that state's backEnter uses
     * to reload; otherwise through DefaultState's exit2. Both go-back branches also need the state
     * to be attached.
     */
    protected void goBackWithRefresh(String url) {
        if(isComeFromStatePhoneScanResultCheck() && isAttached()) {// 如果上一页是扫描作答页，返回上一页并刷新
            Cargo cargo = Cargo.obtain();
            cargo.put(114, true);
            this.manager.goBack(cargo, null);
            cargo.release();
        } else if (isComeFromStateCommonWeb() && isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(MainCargoId.REFRESH_PREVIOUS_WEB, true);
            cargo.put(MainCargoId.REFRESH_URL, url);
            this.manager.goBack(cargo, null);
            cargo.release();
        } else {
            super.exit2();
        }
    }

    /**
     * Registers the uploaded key with the server on an io thread and handles the reply on the main
     * thread. A registered answer is marked at progress 100 and reported to the page; a rejected
     * one stores log code 4, and an error stores log code 3.
     */
    private void uploadAnswer(final int requestCode, final String paperId, final String questionId, final boolean isRedo, final OssFileBean ossFileBean) {

        Observable.just(ossFileBean).flatMap(new Func1<OssFileBean, Observable<GetUploadAnswerPictureResultBean>>() {
            @Override
            public Observable<GetUploadAnswerPictureResultBean> call(OssFileBean ossFileBean) {
                if (ossFileBean != null) {
                    String url = ossFileBean.ossKey;
                    // The request is made only when the listener marked the file uploaded and the
                    // key is non-empty.
                    if (ossFileBean.uploaded && !TextUtils.isEmpty(url)) {
                        return NetService.getsInstance().uploadStudentAnswerObservable(url, paperId, questionId, isRedo);
                    } else {
                        Exceptions.propagate(null);
                        return null;
                    }
                } else {
                    Exceptions.propagate(null);
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetUploadAnswerPictureResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are stored and shown only while the state is attached.
                if (isAttached()) {
                    if (e == null || e.getClass() == null || e.getClass().getName() == null) {
                        updateUploadStatus(requestCode, isRedo, paperId, questionId, "", 3);
                    } else {
                        updateUploadStatus(requestCode, isRedo, paperId, questionId, e.getClass().getName() + e.toString(), 3);
                    }
                    sendString("上传答案失败，请检查网络后重试！");
                }
            }

            @Override
            public void onNext(GetUploadAnswerPictureResultBean getUploadAnswerPictureResultBean) {
                // A reply that is not ok is stored with its message and shown, whether or not the
                // state is attached.
                if (getUploadAnswerPictureResultBean.isOk()) {
                    if (isAttached()) {
                        GetUploadAnswerPictureResultBean.DataBean dataBean = getUploadAnswerPictureResultBean.getData();
                        // Success needs data present, its success flag set and a non-null URL;
                        // anything less stores log code 4.
                        if (dataBean != null && dataBean.isSuccess() && dataBean.getUrl() != null) {
                            markUploadSuccess(requestCode, isRedo, paperId, questionId, dataBean.getUrl());
                            // The redo flag goes to the page as 1 or 0, for example true gives 1.
                            notifyUploadSuccess(questionId, dataBean.getUrl(), dataBean.getStudentUploadAnswerId(), paperId, isRedo ? 1 : 0);
                        } else {
                            updateUploadStatus(requestCode, isRedo, paperId, questionId, "", 4);
                            sendString("上传答案失败!");
                        }
                    }
                } else {
                    updateUploadStatus(requestCode, isRedo, paperId, questionId, getUploadAnswerPictureResultBean.getMsg(), 4);
                    sendString(getUploadAnswerPictureResultBean.getMsg());
                }
            }
        });
    }

    /**
     * Ends the uploading toast that showUploadingToast started.
     */
    private void notifyUploadFinished() {
        receiver.receiveCommand(1501, null, null);
    }

    /**
     * Stores a new status for the question with progress 10, status 1, an empty URL, the current
     * time and the image path, under the paper and redo flag; later updates use the same paper,
     * redo and question to find it.
     */
    private void recordUploadStart(String paperId, String questionId, boolean isRedo, String imagePath) {
        PersonManager personManager = PersonManager.getInstance();
        UploadAnswerStatus uploadAnswerStatus = new
                UploadAnswerStatus(questionId,10.0F,1
                ,"",isRedo,System.currentTimeMillis(),imagePath);
        personManager.putUploadAnswerStatus(paperId,isRedo,uploadAnswerStatus);
    }

    /**
     * Marks the question uploaded with progress 100, status 3, the stored URL and log code -1.
     */
    private void markUploadSuccess(int requestCode,boolean isRedo,String paperId,String questionId,String url) {
        PersonManager personManager = PersonManager.getInstance();
        personManager.updateUploadAnswerStatus(requestCode,isRedo,paperId,questionId, 100.0F
                ,3,url,"",-1);
    }

    private void markUploadFailure(int requestCode,boolean isRedo,String paperId,String questionId,String msg ,int logCode) {
        PersonManager personManager = PersonManager.getInstance();
        personManager.updateUploadAnswerStatus(requestCode,isRedo,paperId,questionId,-1.0F,4,"",msg,logCode);
    }

    /**
     * The paper's status JSON for the redo flag is escaped and placed as the single-quoted
     * argument of setUploadStatusData.
     */
    private void pushUploadStatus(final String paperId,final boolean isRedo) {
        String javascript = String.format("javascript:window.sszClient.setUploadStatusData('%s')",escapeJs(PersonManager.getInstance().getUploadAnswerStatusJson(paperId,isRedo)));
        runJavascript(javascript);
    }

    /**
     * String arguments are escaped and quoted while the ints are inserted with %d; for example
     * q'1, k, 7, p, 0 gives "uploadProcessSuccess('q\'1','k',7 ,'p', 0)".
     */
    private void notifyUploadSuccess(String questionId,String ossFile,int uploadId,String paperId,int isRedo) {
        String javascript = String.format("javascript:window.sszClient.uploadProcessSuccess('%s','%s',%d ,'%s', %d)",
                escapeJs(questionId), escapeJs(ossFile), uploadId, escapeJs(paperId), isRedo);
        runJavascript(javascript);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        // String.valueOf turns a null value into the text "null".
        String text = String.valueOf(value);
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b\c becomes a\'b\\c.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    /**
     * Callbacks for the middle ad dialog: positive receives the dialog and the jump URL, negative
     * only the dialog.
     */
    public interface MiddleDialogOnClickListener {
        void doPositive(AdCustomDialog dialog, String jumpUrl);

        void doNegative(AdCustomDialog dialog);
    }

    public MiddleDialogOnClickListener middleDialogListener;

    /**
     * Gson shape of the open-window JSON for command 80; its type text is compared with the
     * constants below to choose a branch.
     */
    static class JsOpenWindowBean {
        public final static String WEB_TYPE = "web";
        public final static String REPORT_TYPE = "report";
        public final static String CONQUER_WRONG_QUESTION_TYPE = "conquer_wrong_question";
        public final static String HOLIDAY_RANKING_TYPE = "holiday_ranking";
        public final static String MOCK_EXAM_TYPE = "mock_exam";
        public final static String GOOD_UPLOAD_ANSWER_TYPE = "good_upload_answer";
        public final static String SHARE_UPLOAD_ANSWER_TYPE = "share_upload_answer";
        public final static String YQ_WEB_TYPE = "yq_web";
        public final static String READ_ANSWER_PICTURE_TYPE = "read_answer_picture";// 读取答案图片
        public final static String YQ_CUSTOMER_SERVICE_TYPE = "yq_customer_service";

        @SerializedName("type")
        private String type;

        @SerializedName("params")
        private ParamsBean params;

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public String getType() {

            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Holds the fields every window type may send; each branch reads only its own subset, and
         * fields the page leaves out stay null, false or 0.
         */
        public static class ParamsBean {
            @SerializedName("url")
            private String url;
            @SerializedName("source")
            private String source;
            @SerializedName("title")
            private String title;
            @SerializedName("showNavigationBar")
            private boolean showNavigationBar;
            @SerializedName("closeCurrentWindow")
            private boolean closeCurrentWindow;
            @SerializedName(("paper_id"))
            private String paperId;
            @SerializedName(("paper_type"))
            private int paperType;
            @SerializedName(("parent_id"))
            private String parentId;
            @SerializedName(("show_force_change"))
            private int showForceChange;
            @SerializedName("question_id")
            private String questionId;
            /**
             * page_close defaults to false, so command 240 is sent only when the page asks for it.
             */
            @SerializedName("page_close")
            private boolean pageClose = false;
            @SerializedName("id")
            private String id;
            @SerializedName("serviceType")
            private String serviceType;
            @SerializedName("customer_params")
            private String customerParams;

            public String getCustomerParams() {
                return customerParams;
            }

            public void setCustomerParams(String param) {
                this.customerParams = param;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public boolean isShowNavigationBar() {
                return showNavigationBar;
            }

            public void setShowNavigationBar(boolean showNavigationBar) {
                this.showNavigationBar = showNavigationBar;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isPage_close() {
                return pageClose;
            }

            public void setPage_close(boolean page_close) {
                this.pageClose = page_close;
            }

            public boolean isCloseCurrentWindow() {
                return closeCurrentWindow;
            }

            public void setCloseCurrentWindow(boolean closeCurrentWindow) {
                this.closeCurrentWindow = closeCurrentWindow;
            }

            public String getPaper_id() {
                return paperId;
            }

            public void setPaper_id(String paper_id) {
                this.paperId = paper_id;
            }

            public int getPaper_type() {
                return paperType;
            }

            public void setPaper_type(int paper_type) {
                this.paperType = paper_type;
            }

            public String getParent_id() {
                return parentId;
            }

            public void setParent_id(String parent_id) {
                this.parentId = parent_id;
            }

            public int getShowForceChange() {
                return showForceChange;
            }

            public void setShowForceChange(int showForceChange) {
                this.showForceChange = showForceChange;
            }

            /**
             * Only the value 1 counts as true.
             */
            public boolean isShowForceChange() {
                return showForceChange == 1;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }
        }
    }

    /**
     * Gson shape of the share JSON for command 2700.
     */
    static class ShareWebPageBean {
        @SerializedName("title")
        private String title;
        @SerializedName("detail")
        private String detail;
        @SerializedName("url")
        private String url;
        @SerializedName("thumImgUrl")
        private String thumImgUrl;

        public static ShareWebPageBean fromJson(String json) {
            return CustomGson.getsInstance().fromJson(json, ShareWebPageBean.class);
        }

        public String getDetail() {
            return detail;
        }

        public String getThumImgUrl() {
            return thumImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setThumImgUrl(String thumImgUrl) {
            this.thumImgUrl = thumImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Gson shape of the upload target sent by commands 175 and 149; uploadPicture treats
     * is_redo_answer 1 as redo, while the alternate path passes the raw int on.
     */
    static class UploadAnswerPictureBean {

        @SerializedName("question_id")
        private String questionId;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("is_redo_answer")
        private int isRedoAnswer;

        public static UploadAnswerPictureBean fromJson(String json) {
            return CustomGson.getsInstance().fromJson(json, UploadAnswerPictureBean.class);
        }

        public int getIsRedoAnswer() {
            return isRedoAnswer;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setIsRedoAnswer(int isRedoAnswer) {
            this.isRedoAnswer = isRedoAnswer;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }

    /**
     * Gson shape holding only the answer id for command 179.
     */
    static class ReadAnswerPictureBean {

        @SerializedName("id")
        private String id;

        public static ReadAnswerPictureBean fromJson(String json) {
            return CustomGson.getsInstance().fromJson(json, ReadAnswerPictureBean.class);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Gson shape for command 232; the refresh_previous_web text is used as the refresh URL
     * whenever it is non-empty.
     */
    public static class  GobacKBean {

        @SerializedName("refresh_previous_web")
        private String refreshPreviousWeb;

        public String isRefresh_previous_web() {
            return refreshPreviousWeb;
        }

        public void setRefresh_previous_web(String refresh_previous_web) {
            this.refreshPreviousWeb = refresh_previous_web;
        }
    }

    /**
     * Gson shape of a media entry with its id, URL and title plus nested chapter, question and key
     * point ids.
     */
    public static class VideoInfo {

        @SerializedName("media_id")
        private String mediaId;
        @SerializedName("media_url")
        private String mediaUrl;
        @SerializedName("media_title")
        private String mediaTitle;
        @SerializedName("union_info")
        private UnionInfoBean unionInfo;

        public static VideoInfo fromJson(String json) {
            return CustomGson.getsInstance().fromJson(json, VideoInfo.class);
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getMediaTitle() {
            return mediaTitle;
        }

        public void setMediaTitle(String mediaTitle) {
            this.mediaTitle = mediaTitle;
        }

        public UnionInfoBean getUnionInfo() {
            return unionInfo;
        }

        public void setUnionInfo(UnionInfoBean unionInfo) {
            this.unionInfo = unionInfo;
        }

        public static class UnionInfoBean {

            @SerializedName("chapter_id")
            private String chapterId;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("keypoint_id")
            private String keypointId;

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getKeypointId() {
                return keypointId;
            }

            public void setKeypointId(String keypointId) {
                this.keypointId = keypointId;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }
        }
    }

    /**
     * Gson shape of the page's API error report for command 2703; e_n, url, timespan, params and
     * pg are copied into the statistics bean.
     */
    static class RecordApiError {

        @SerializedName("timespan")
        private int timespan;
        @SerializedName("url")
        private String url;
        @SerializedName("e_a")
        private String errorAction;
        /**
         * e_n is read as an int, so a missing field gives 0 and the report sends "0".
         */
        @SerializedName("e_n")
        private int errorNumber;
        @SerializedName("params")
        private Object params;
        @SerializedName("pg")
        private String page;

        public String getEA() {
            return errorAction;
        }

        public void setEA(String eA) {
            this.errorAction = eA;
        }

        public int getEN() {
            return errorNumber;
        }

        public void setEN(int eA) {
            this.errorNumber = eA;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public String getPg() {
            return page;
        }

        public void setPg(String pg) {
            this.page = pg;
        }

        public int getTimespan() {
            return timespan;
        }

        public void setTimespan(int timespan) {
            this.timespan = timespan;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class ParamsBean {

            @SerializedName("access_token")
            private String accessToken;

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }
        }
    }
}
