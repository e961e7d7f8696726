/*
 * Connects the pen SDK to the host app. The constructor registers this object as the SDK's
 * callback interface. Calls then go to a delegate set through setYqPenInterface, and some queries
 * fall back to a YQPenInterfaceImpl when no delegate is set. Pen point data becomes JSON: launch
 * parameters when the drawing page is closed, or named commands pushed to the open page.
 * Handwriting uploads, offline file uploads and the student-card fetch post form bodies under
 * getHost() through the shared OkHttp client. getUserList fills the two lists that checkPenCanUse
 * reads, so outside synchronizing the check can only pass after a fetch has stored data.
 */
package com.sybelio.yqpen;

import android.content.Context;

import com.sybelio.library.yqpensdk.YQPenSDKInterface;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPointData;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.update.OkhttpClientUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.bean.YQPenCardRules;
import com.sybelio.yqpen.bean.YQPenPageBean;
import com.sybelio.yqpen.bean.YQPenPenUser;
import com.sybelio.yqpen.bean.YQPenPointSubmitData;
import com.sybelio.yqpen.cache.YQPenCache;
import com.sybelio.yqpen.delegate.YQPenInterface;
import com.sybelio.yqpen.delegate.YQPenInterfaceImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YQPenProxy implements YQPenSDKInterface {

    private final String TAG = "YQPenProxy_TAG";

    /**
     * Host-app delegate, null until setYqPenInterface is called. Every forwarding method checks it
     * first, so calls made before registration are either dropped or served by tempInterface.
     */
    private YQPenInterface yqPenInterface;

    /**
     * Lazily created by getInstance. The upload callbacks reach back through getInstance rather
     * than the enclosing object, so they report through whatever instance is stored here.
     */
    private static YQPenProxy sInstance;
    private String mHelpPath;
    /**
     * Student list. getUserList replaces it with a successful non-empty result, or on a failed
     * request with the locally cached copy or null.
     */
    private List<YQPenPenUser> mPageList;
    /**
     * Card rules parsed from the "rules" array. Only a successful response with at least one rule
     * replaces it, and a failed request leaves it as it was.
     */
    private List<YQPenCardRules> mTQLPageList;

    /**
     * Route used to open the normal drawing page. The debug route below is used only by
     * goFlutterDebugPage.
     */
    public static final String ROUTE_NATIVE_TEACHER_BBPEN_DRAW = "flutter://teacher_bbpen_draw";

    // 自测页Activity
    public static final String ROUTE_NATIVE_TEACHER_BBPEN_DRAW_DEBUG = "flutter://teacher_bbpen_draw_debug";

    /**
     * Command names sent through notifyFlutterWithParam to a drawing page that is already open.
     */
    public static final String FLUTTER_COMMAND_PAGE_CHANGE = "notify_page_change";
    public static final String FLUTTER_COMMAND_CLEAR_QUESTION_TIME = "clear_question_time";
    public static final String FLUTTER_COMMAND_PEN_CHANGE = "notify_pen_state";
    public static final String FLUTTER_COMMAND_POINT_ADD = "bbp_addPoint";
    public static final String FLUTTER_COMMAND_USER_CHANGE = "switch_student_info";

    /**
     * Double-checked creation under the class lock, so concurrent first calls build at most one
     * instance through this path.
     */
    public static YQPenProxy getInstance() {
        if (sInstance == null) {
            synchronized (YQPenProxy.class) {
                if (sInstance == null) {
                    sInstance = new YQPenProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fallback used when no delegate is set, but only by isFlutterActivitOn, the statistics
     * methods, getUserId, getUserName and getTSDBytes. Launch, notify and getHost do not use it.
     */
    private YQPenInterface tempInterface = new YQPenInterfaceImpl();

    public YQPenProxy() {
        // Registering here means SDK callbacks such as getUserId, getTSDBytes, getHost and
        // uploadOfflinePointFileUrl are answered by this instance.
        YQPenSDKProxy.getInstance().setSdkInterface(YQPenProxy.this);
    }

    public void setYqPenInterface(YQPenInterface yqPenInterface) {
        this.yqPenInterface = yqPenInterface;
    }

    /**
     * Does nothing without a delegate; the URL is not opened any other way.
     */
    public void goWebPageByUrl(Context context, String url) {
        if (yqPenInterface != null) {
            yqPenInterface.goWebPageByUrl(context, url);
        }
    }

    /**
     * The status JSON is passed through unchanged as the pen-state command's content.
     */
    public void flutterNotifyPen(String devStatusInfoJsonString) {
        notifyFlutterWithParam(FLUTTER_COMMAND_PEN_CHANGE, devStatusInfoJsonString);
    }

    public String getHelpPath() {
        return mHelpPath;
    }

    /**
     * When isNewFirstPage is true, the page-change command goes out before the points, so the open
     * page learns the new page before drawing on it. Here the page bean carries empty student
     * fields and writing type 3. Any exception is printed and swallowed.
     */
    public void goFlutterPageTeacherWriting(boolean isNewFirstPage, YQPenPointData p) {
        try {
            if (isNewFirstPage) {
                YQPenPageBean pageBean = new YQPenPageBean(p.getPage(), "", "", 3);
                notifyFlutterWithParam(YQPenProxy.FLUTTER_COMMAND_PAGE_CHANGE, GsonUtils.getGsson().toJson(pageBean));
            }
            if (p != null) {
                notifyFlutterWithParam(FLUTTER_COMMAND_POINT_ADD, GsonUtils.getGsson().toJson(p));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main path for a student's pen data. When the page is closed, everything goes out as launch
     * parameters. When it is open, a user page sends a student switch, and other pages send an
     * optional page change followed by the points. The baseInfoJsonString argument is stored under
     * the "teacherId" key.
     */
    public void goFlutterPage(Context context, String baseInfoJsonString, YQPenPenUser penStatus, YQPenImmediatePointData immediatePointData, boolean isNewFirstPage) {
        try {
            // Student id and name default to empty strings when penStatus is null, and these
            // values are still sent to the page.
            String studentId = "";
            String studentName = "";
            if (penStatus != null) {
                studentId = penStatus.getStudentId();
                studentName = penStatus.getName();
            }
            YQPenPointData p = null;
            // A user page carries no stroke data, so p stays null. Otherwise the submit data is
            // stamped with the current student before being serialized.
            if (!immediatePointData.isUserPage()) {
                p = immediatePointData.getBBPenPointSubmitData();
                p.setStudentId(studentId);
                p.setStudentName(studentName);
            }

            // Decides between launching the page with parameters and pushing commands to the page
            // that is already showing.
            if (!isFlutterActivitOn()) {
                Map<String, String> ps = new HashMap<>();

                ps.put("teacherId", baseInfoJsonString);
                ps.put("penAddress", YQPenTools.connectedDevice);
                ps.put("studentId", studentId);
                ps.put("studentName", studentName);

                // For a user page the launch map holds only the four identity entries, with no
                // pageInfo or lineData.
                if (!immediatePointData.isUserPage()) {
                    String penPageBeanInfo = GsonUtils.getGsson().toJson(new YQPenPageBean(immediatePointData.getPage(), studentId, studentName, immediatePointData.getWritingType()));
                    ps.put("pageInfo", penPageBeanInfo);

                    // lineData is added only when at least one point exists. A null or empty point
                    // list leaves the key out, and the page then opens with page info only.
                    if (p != null && p.getPointDataList() != null && p.getPointDataList().size() != 0) {
                        String firstPoint = GsonUtils.getGsson().toJson(p);
                        ps.put("lineData", firstPoint);
                    }
                }
                // The map is only delivered if a delegate is set; without one the launch is
                // silently skipped.
                launchFlutterPageWitParam(context, ps);
            } else {
                // A user page on an open drawing page means a card switched the student. The JSON
                // carries only studentId and studentName, for example
                // {"studentId":"12","studentName":"A"}.
                if (immediatePointData.isUserPage()) {
                    try {
                        JSONObject map = new JSONObject();
                        map.put("studentId", studentId);
                        map.put("studentName", studentName);
                        notifyFlutterWithParam(FLUTTER_COMMAND_USER_CHANGE, map.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Page change is sent before points, with the real student and writing type,
                    // unlike the fixed values used in goFlutterPageTeacherWriting.
                    if (isNewFirstPage) {
                        YQPenPageBean pageBean = new YQPenPageBean(p.getPage(), studentId, studentName, immediatePointData.getWritingType());
                        notifyFlutterWithParam(FLUTTER_COMMAND_PAGE_CHANGE, GsonUtils.getGsson().toJson(pageBean));
                    }
                    if (p != null) {
                        notifyFlutterWithParam(FLUTTER_COMMAND_POINT_ADD, GsonUtils.getGsson().toJson(p));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Debug variant. All teacher and student fields are blank, and the page opens on the debug
     * route. When that page is already open, only points are forwarded, with no page change or
     * student switch.
     */
    public void goFlutterDebugPage(Context context, YQPenImmediatePointData p) {
        try {
            YQPenPointData bbPenPointData = null;
            if (!p.isUserPage()) {
                bbPenPointData = p.getBBPenPointSubmitData();
                bbPenPointData.setStudentId("");
                bbPenPointData.setStudentName("");
            }
            if (!isFlutterActivitOn()) {
                Map<String, String> ps = new HashMap<>();
                ps.put("teacherId", "");
                ps.put("penAddress", YQPenTools.connectedDevice);
                ps.put("studentId", "");
                ps.put("studentName", "");

                if (!p.isUserPage()) {
                    String penPageBeanInfo = GsonUtils.getGsson().toJson(new YQPenPageBean(p.getPage(), "", "", p.getWritingType()));
                    ps.put("pageInfo", penPageBeanInfo);

                    // Same rule as the main path: lineData is included only when there is at least
                    // one point.
                    if (bbPenPointData != null && bbPenPointData.getPointDataList() != null && bbPenPointData.getPointDataList().size() != 0) {
                        String firstPoint = GsonUtils.getGsson().toJson(bbPenPointData);
                        ps.put("lineData", firstPoint);
                    }
                }
                launchDebugFlutterPageWitParam(context, ps);
            } else {
                // For a user page bbPenPointData is null, so nothing is sent while the page is
                // open.
                if (bbPenPointData != null) {
                    notifyFlutterWithParam(FLUTTER_COMMAND_POINT_ADD, GsonUtils.getGsson().toJson(bbPenPointData));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the page with just the teacher id as a decimal string and the pen address. If the page
     * is already open, nothing happens.
     */
    public void goFlutterPage(Context context, long teacherId) {
        if (!isFlutterActivitOn()) {
            Map<String, String> ps = new HashMap<>();
            ps.put("teacherId", "" + teacherId);
            ps.put("penAddress", YQPenTools.connectedDevice);
            launchFlutterPageWitParam(context, ps);
        }
    }

    private void launchFlutterPageWitParam(Context context, Map<String, String> params) {
        if (yqPenInterface != null) {
            yqPenInterface.launchFlutterPageWitParam(context, ROUTE_NATIVE_TEACHER_BBPEN_DRAW, params);
        }
    }

    private void launchDebugFlutterPageWitParam(Context context, Map<String, String> params) {
        if (yqPenInterface != null) {
            yqPenInterface.launchFlutterPageWitParam(context, ROUTE_NATIVE_TEACHER_BBPEN_DRAW_DEBUG, params);
        }
    }

    /**
     * Every command to the page passes through here, so without a delegate all notifications are
     * dropped.
     */
    private void notifyFlutterWithParam(String command, String content) {
        if (yqPenInterface != null) {
            yqPenInterface.notifyFlutterWithParam(command, content);
        }
    }

    public void clearQuestionTime() {
        if (yqPenInterface != null) {
            // The clear command carries null content.
            yqPenInterface.notifyFlutterWithParam(FLUTTER_COMMAND_CLEAR_QUESTION_TIME, null);
        }
    }

    /**
     * The delegate's answer wins when one is set. Any exception from either source yields false,
     * which leads callers to launch the page rather than notify it.
     */
    public boolean isFlutterActivitOn() {
        try {
            if (yqPenInterface != null) {
                return yqPenInterface.isFlutterActivitOn();
            }
            return tempInterface.isFlutterActivitOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStatisticsEvent(String groupId, String mobClick, boolean isRealTimeLog, String... params) {
        if (isRealTimeLog) {
            onStatisticsEventRealTime(groupId, mobClick, params);
        } else {
            onStatisticsEvent(groupId, mobClick, params);
        }
    }

    public void onStatisticsEvent(String groupId, String mobClick, String... params) {
        try {
            if (yqPenInterface != null) {
                yqPenInterface.onStatisticsEvent(groupId, mobClick, false, params);
            } else {
                tempInterface.onStatisticsEvent(groupId, mobClick, false, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStatisticsEventRealTime(String groupId, String mobClick, String... params) {
        try {
            if (yqPenInterface != null) {
                yqPenInterface.onStatisticsEvent(groupId, mobClick, true, params);
            } else {
                tempInterface.onStatisticsEvent(groupId, mobClick, true, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the lookup throws.
     */
    @Override
    public long getUserId() {
        try {
            if (yqPenInterface != null) {
                return yqPenInterface.getUserId();
            }
            return tempInterface.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns an empty string when the lookup throws.
     */
    public String getUserName() {
        try {
            if (yqPenInterface != null) {
                return yqPenInterface.getUserName();
            }
            return tempInterface.getUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setHelpPath(String helpPath) {
        mHelpPath = helpPath;
    }

    /**
     * Null until getUserList has stored a result, and can be set back to null by a failed fetch
     * with no cache.
     */
    public List<YQPenPenUser> getPageList() {
        return mPageList;
    }

    public List<YQPenCardRules> getTQLPageList() {
        return mTQLPageList;
    }

    /**
     * Unlike the neighbouring lookups there is no try/catch here, so an exception from the
     * delegate or the fallback reaches the caller.
     */
    @Override
    public byte[] getTSDBytes() {
        if (yqPenInterface != null) {
            return yqPenInterface.getTSDBytes();
        }
        return tempInterface.getTSDBytes();
    }

    /**
     * Records an upload-start statistic with the file name, then posts the submit data as JSON in
     * the "data" form field. The callback runs on an OkHttp thread after this method has returned.
     */
    public void uploadRealtimePoint(YQPenPointSubmitData bbPenPointSubmitData, File file) {
        try {
            YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_upload", YQPenTools.connectedDevice, file.getName());
            YrLogger.d(TAG, "uploadRealtimePoint=======" + file.getName());
            StringBuilder postUrl = new StringBuilder(getHost() + "/v1/celebi/bPen/handwriting.vpage");
            FormBody.Builder formBodyBuilder = new FormBody.Builder()
                    .add("data", GsonUtils.getGsson().toJson(bbPenPointSubmitData));
            FormBody formBody = formBodyBuilder.build();
            Request request = new Request.Builder().post(formBody).url(postUrl.toString()).build();
            OkhttpClientUtil.getInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YrLogger.d(TAG, "uploadRealtimePoint=======" + e);
                    YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, "IOException：" + e.toString(), "在线上传失败");
                    YrLogger.d(TAG, "笔迹上传失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The file is deleted on any HTTP response, including error codes, before
                    // success is checked. Only a network failure in onFailure keeps it on disk.
                    YQPenCache.deleteFile(file);
                    if (response.isSuccessful()) {
                        YrLogger.d(TAG, "uploadRealtimePoint=======" + response.toString());
                    } else {
                        YrLogger.d(TAG, "笔迹上传失败" + response.code());
                        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, response.code() + "：" + response.toString(), "在线上传失败");
                    }
                    // Closing the response releases its connection; both the success and error
                    // branches reach it.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadOfflinePointFileUrl(String url, String vendor, File file) {
        try {
            StringBuilder postUrl = new StringBuilder(getHost() + "/v1/celebi/bPen/offLineHandwriting.vpage");
            FormBody formBody = new FormBody.Builder().add("url", url).add("vendor", vendor).build();
            Request request = new Request.Builder().post(formBody).url(postUrl.toString()).build();
            OkhttpClientUtil.getInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YrLogger.d(TAG, "uploadOfflinePointFileUrl=======" + e);
                    YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, "IOException：" + e.toString(), "离线笔迹上传失败");
                    YrLogger.d(TAG, "离线笔迹上传失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    YQPenCache.deleteFile(file);
                    if (response.isSuccessful()) {
                        YrLogger.d(TAG, "uploadOfflinePointFileUrl=======" + response.toString());
                    } else {
                        YrLogger.d(TAG, "离线笔迹上传失败" + response.code());
                        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, response.code() + "：" + response.toString(), "离线笔迹上传失败");
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty-form POST. The result is written into mPageList and mTQLPageList from the
     * OkHttp callback thread, so readers see the update only after the request finishes.
     */
    public void getUserList() {
        try {
            StringBuilder postUrl = new StringBuilder(getHost() + "/v1/celebi/bPen/student/cards.vpage");
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            FormBody formBody = formBodyBuilder.build();
            Request request = new Request.Builder().url(postUrl.toString()).post(formBody).build();
            OkhttpClientUtil.getInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YrLogger.d(TAG, "getUserList=======" + e);
                    // pageList starts as null and is always assigned to mPageList at the end. A
                    // failed request with no usable cache therefore clears a list loaded earlier.
                    List<YQPenPenUser> pageList = null;
                    try {
                        YQPenProxy.this.onStatisticsEvent("m_XIw7xod77W", "data_user_get_fail", YQPenTools.connectedDevice, "" + e.getMessage());
                        // fall back to the student list cached from the last successful request
                        String localUserList = SharedPreferencesManager.getString("shared_preferences_set", "bbpen_student_list", "");
                        // Each element of the cached JSON array is parsed back into a user. A
                        // parse error is caught, and whatever assignment state pageList reached is
                        // then used.
                        if (!Utils.isStringEmpty(localUserList)) {
                            JSONArray jsonArray = new JSONArray(localUserList);
                            pageList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                YQPenPenUser page = GsonUtils.getGsson().fromJson(jsonArray.optString(i), YQPenPenUser.class);
                                pageList.add(page);
                            }
                        }
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                    mPageList = pageList;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success status changes neither list and records no statistic.
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            YrLogger.d(TAG, "getUserList=======" + result);
                            JSONObject object = new JSONObject(result);
                            JSONArray list = object.optJSONArray("list");
                            // A missing "list" key leaves mPageList as it was. Missing fields
                            // inside an entry become empty strings.
                            if (list != null) {
                                List<YQPenPenUser> pageList = new ArrayList<>();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject page = list.getJSONObject(i);
                                    YQPenPenUser penPage = new YQPenPenUser();
                                    penPage.setPage(page.optString("page", ""));
                                    penPage.setName(page.optString("name", ""));
                                    penPage.setStudentId(page.optString("studentId", ""));
                                    pageList.add(penPage);
                                }
                                // Only a non-empty list is cached to shared preferences and
                                // assigned, so an empty response keeps the previous list and
                                // cache. This cached copy is what onFailure reads back.
                                if (pageList.size() != 0) {
                                    SharedPreferencesManager.putString("shared_preferences_set", "bbpen_student_list", GsonUtils.getGsson().toJson(pageList));
                                    mPageList = pageList;
                                }
                            }
                            JSONArray tqlList = object.optJSONArray("rules");
                            if (tqlList != null) {
                                List<YQPenCardRules> tqlpageList = new ArrayList();
                                for (int i = 0; i < tqlList.length(); i++) {
                                    JSONObject rule = tqlList.getJSONObject(i);
                                    YQPenCardRules cardRule = new YQPenCardRules();
                                    cardRule.setSupplier(rule.optString("supplier", ""));
                                    cardRule.setPour(rule.optString("pour", ""));
                                    cardRule.setRoll(rule.optString("roll", ""));
                                    cardRule.setCard(rule.optString("card", ""));
                                    tqlpageList.add(cardRule);
                                }
                                // Card rules are kept in memory only, never cached. An empty array
                                // keeps the earlier rules.
                                if (tqlpageList.size() != 0) {
                                    mTQLPageList = tqlpageList;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as uploadRealtimePoint but posted to the teacher try-writing path, without an
     * upload-start statistic. The file is deleted on any HTTP response.
     */
    public void uploadTeacherWritingPoint(YQPenPointSubmitData bbPenPointSubmitData, File file) {
        try {
            StringBuilder postUrl = new StringBuilder(getHost() + "/v1/newhomework/bPen/teacher/try/handwriting.vpage");
            FormBody formBody = new FormBody.Builder().add("data", GsonUtils.getGsson().toJson(bbPenPointSubmitData)).build();
            Request request = new Request.Builder().post(formBody).url(postUrl.toString()).build();
            OkhttpClientUtil.getInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YrLogger.d(TAG, "uploadTeacherWritingPoint=======" + e);
                    YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, "IOException：" + e.toString(), "试做笔迹上传失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    YQPenCache.deleteFile(file);
                    if (response.isSuccessful()) {
                        YrLogger.d(TAG, "uploadTeacherWritingPoint=======" + response.toString());
                    } else {
                        YrLogger.d(TAG, "试做笔迹上传失败" + response.code());
                        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", YQPenTools.connectedDevice, response.code() + "：" + response.toString(), "试做笔迹上传失败");
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delegate's host is used when a delegate is set; otherwise a fixed default host is
     * returned.
     */
    @Override
    public String getHost() {
        if (yqPenInterface != null) {
            return yqPenInterface.getServerHost();
        }
        return "https://api.17zuoye.net";
    }

    /**
     * Returns true while the SDK is synchronizing. Otherwise it needs at least one student or one
     * card rule: an empty student list with one rule gives true, and both lists null or empty
     * gives false.
     */
    public boolean checkPenCanUse() {
        if (YQPenTools.isSynchronizing) {
            return true;
        }
        if (mPageList == null || mPageList.size() == 0) {
            if (mTQLPageList == null || mTQLPageList.size() == 0) {
                return false;
            }
        }
        return true;
    }
}
