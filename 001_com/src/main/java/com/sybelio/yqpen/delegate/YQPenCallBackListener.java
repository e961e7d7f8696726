/*
 * Receives the pen SDK's Bluetooth events as one shared listener, passes them on to registered UI
 * and state listeners, and writes stroke data into cache files that are then uploaded. The
 * constructor registers the instance with YQBlueToothDelegate, so events flow only after
 * getInstance has run once. Callbacks that open activities or query the pen use the context stored
 * by setContext. Live strokes go through notifyRealTimePointData, which picks teacher mirroring,
 * unique-page or student-page handling. Offline strokes go through notifyOfflineRealTimePointData,
 * which finds the student from a user page or the last saved user, and each didConnect resets
 * these per-session flags.
 */
package com.sybelio.yqpen.delegate;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPenInfo;
import com.sybelio.library.yqpensdk.bean.YQPenPointData;
import com.sybelio.library.yqpensdk.cache.YQPenOfflineCache;
import com.sybelio.library.yqpensdk.cache.YQPenUploadCache;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothListener;
import com.sybelio.library.yqpensdk.request.BBPenEventUploadManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.yqpen.YQPenProxy;
import com.sybelio.yqpen.bean.YQPenCacheFileName;
import com.sybelio.yqpen.bean.YQPenPenUser;
import com.sybelio.yqpen.cache.YQPenCache;
import com.sybelio.yqpen.cache.YQPenDevicesCache;
import com.sybelio.yqpen.common.UserUtils;
import com.sybelio.yqpen.common.YQPenConstant;
import com.sybelio.yqpen.ui.YQPenTipsDialogActivity;

import java.util.ArrayList;
import java.util.List;

public class YQPenCallBackListener extends YQBlueToothListener {
    private final String logTag = "YQPenCallBackListener_TAG";
    private static YQPenCallBackListener instance;
    /**
     * New listeners are inserted at index 0, so calls made only to get(0) (showTipDialog,
     * onPenInValid, onUpdateStart) reach the most recently added UI listener.
     */
    private List<YQPenUICallbackInterface> uiListeners = new ArrayList<>();//保存UI相关回调
    private List<YQPenStateCallbackInterface> stateListeners = new ArrayList<>();//保存主页相关回调
    private Context appContext;
    private boolean penOnline = false;
    private String deviceAddress = "";
    /**
     * Reloaded from preferences on each connect and replaced when an offline stroke lands on a
     * user page; it becomes the student id of offline cache files.
     */
    private String lastUserInfo = "";//保存最后一个识别出来的用户信息
    private boolean syncComplete;//离线同步是否完成
    private long lastTimeInfo = 0;//上一次用户时间
    /**
     * Reset on connect; set when a user page is seen offline or when the first offline stroke
     * falls inside the time window, after which offline strokes keep the last student.
     */
    private boolean userAvailable = false;//当前用户信息可用
    /**
     * Makes the first-stroke time check run at most once per connection, whatever its outcome.
     */
    private boolean firstStrokeChecked = false;//是否判断过第一笔
    /**
     * Target file for offline strokes, reused and updated in place by getOrCreateFile; cleared on
     * sync completion and when leaving a unique page.
     */
    private YQPenCacheFileName realTimeFile;//真实用户文件名
    private YQPenPenUser currentUser;//当前用户
    private Context context;
    /**
     * Target file for live student strokes; replaced with a new object whenever the student or the
     * page changes.
     */
    private YQPenCacheFileName realTimeUserFile;
    /**
     * Target file for live teacher-mirroring strokes (writing type 3); replaced whenever the page
     * changes.
     */
    private YQPenCacheFileName teacherFile;//老师同屏文件名

    public YQPenCallBackListener() {
        YrLogger.i(logTag, "初始化");
        appContext = ContextProvider.getApplicationContext();
        YQBlueToothDelegate.getInstance().setYqPenListener(this);
    }

    /**
     * When a file exists it is updated in place and the same object is returned, so the caller's
     * reference keeps pointing at it with the new page, ids and writing type.
     */
    private YQPenCacheFileName getOrCreateFile(YQPenCacheFileName fileName, String page, String teacherId, String studentId, int writingType) {
        if (fileName == null) {
            YrLogger.i(logTag, "创建");
            fileName = new YQPenCacheFileName(page, teacherId, studentId, writingType);
        } else {
            fileName.setWritingType(writingType);
            fileName.setPage(page);
            fileName.setTeacherId(teacherId);
            fileName.setUserId(studentId);
        }
        return fileName;
    }

    /**
     * Lazily builds the single instance; because the constructor also registers it with the
     * delegate, this first call is what installs the listener.
     */
    public static YQPenCallBackListener getInstance() {
        if (null == instance) {
            synchronized (YQPenCallBackListener.class) {
                if (null == instance) {
                    instance = new YQPenCallBackListener();
                }
            }
        }
        return instance;
    }

    public void addStateListener(YQPenStateCallbackInterface listener) {
        stateListeners.add(0, listener);
    }


    public void addUiListener(YQPenUICallbackInterface listener) {
        uiListeners.add(0, listener);
        // A listener added while the pen is already connected gets a replayed connect. Only this
        // listener is notified; connection state, other listeners and uploads are left as they are.
        if (YQPenTools.isPenConnected()) {//如果连接上笔，则回调连接
            listener.didConnect(YQPenDevicesCache.getInstance().getCurrentConnentDevice());
        }
    }

    @Override
    public void didConnect(YQPenPenDevice yqPenDevice) {
        // Session state is reset and the last user and time are reloaded from preferences before
        // any listener is notified, so listeners see the state of the new session.
        super.didConnect(yqPenDevice);
        BBPenEventUploadManager.instance.uploadEvent("connect", "");
        syncComplete = false;
        lastUserInfo = SharedPreferencesManager.getString("shared_preferences_set", "last_bbpen_user_info", "");
        lastTimeInfo = SharedPreferencesManager.getLong("shared_preferences_set", "last_bbpen_time_info", 0);
        userAvailable = false;
        firstStrokeChecked = false;
        deviceAddress = yqPenDevice.getAddress();
        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_connect_result", new String[]{deviceAddress, "true"});
        // Asks the pen for its offline data size and full status and sets sensitivity to 0, using
        // the context given to setContext.
        YQPenTools.getPenOfflineSize(context);
        YQPenTools.getPenAllStatus(context);
        YQPenTools.setPenSensitivity(context, 0);
        YQPenDevicesCache.getInstance().saveDevice(yqPenDevice);
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.didConnect(yqPenDevice);
            }
        }

        if (stateListeners != null) {
            for (YQPenStateCallbackInterface listener : stateListeners) {
                listener.didConnect(yqPenDevice);
            }
        }
        // During offline synchronisation the upload cache is cleared and point upload restarts;
        // otherwise pending real-time files and offline points are uploaded.
        if (YQPenTools.isSynchronizing) {
            YQZYToast.getCustomToast("智慧笔连接成功").show();
            YQPenUploadCache.clearOfflineCache();
            YQPenUploadCache.startUploadPoint();
        } else {
            YQPenCache.uploadRealTimeFiles(null);
            YQPenOfflineCache.uploadOfflinePoint();
        }


    }

    @Override
    public void unsynchronizedDataWithPercentage(int percentage) {
        // A percentage of 0 and any progress arriving after notifySyncComplete are dropped, so the
        // UI stops showing progress once sync has finished.
        if (percentage > 0 && !syncComplete) {//离线同步进度
            if (uiListeners != null) {
                for (YQPenUICallbackInterface listener : uiListeners) {
                    listener.offlineUploadPercent(percentage);
                }
            }
        }
    }

    @Override
    public void didConnectFail() {
        YrLogger.i(logTag, "didConnectFail");
        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_connect_result", new String[]{deviceAddress, "false"});
        // A failed connection opens the tip screen in dialog mode before the UI listeners are
        // told.
        Intent intent = new Intent(context, YQPenTipsDialogActivity.class);
        intent.putExtra("isDialog", true);
        context.startActivity(intent);
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.didConnectFail();
            }
        }
    }

    @Override
    public void didDisconnect() {
        YrLogger.i(logTag, "断开连接");
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.didDisconnect();
            }
        }
        if (stateListeners != null) {
            for (YQPenStateCallbackInterface listener : stateListeners) {
                listener.didDisconnect();
            }
        }
        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_disconnect", new String[]{deviceAddress});
        YQZYToast.getCustomToast("断开连接!").show();
        // Marks the pen offline and then runs the same upload branch as didConnect; outside
        // synchronisation it also pushes the delegate's state data to Flutter.
        penOnline = false;
        if (YQPenTools.isSynchronizing) {//离线同步
            YQPenUploadCache.checkAndUpload();
            YQPenUploadCache.stopUploadPoint();
        } else {
            YQPenOfflineCache.uploadOfflinePoint();
            YQPenCache.uploadRealTimeFiles(null);
            YQPenProxy.getInstance().flutterNotifyPen(YQBlueToothDelegate.getInstance().getStateData());
        }
    }

    @Override
    public void didDiscoverWithPen(YQPenPenDevice yqPenDevice) {
        YrLogger.i(logTag, "扫描发现笔");
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.didDiscoverWithPen(yqPenDevice);
            }
        }
    }

    @Override
    public void notifyBattery(int battery) {
        YrLogger.i(logTag, "电量：" + battery);
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.notifyBattery(battery);
            }
        }
        if (stateListeners != null) {
            for (YQPenStateCallbackInterface listener : stateListeners) {
                listener.notifyBattery(battery);
            }
        }
    }

    @Override
    public void notifyOfflineRealTimePointData(YQPenImmediatePointData yqPenImmediatePointData) {
        try {
            // With this flag set, offline data only goes to the Flutter debug page and nothing is
            // cached.
            if (YQPenConstant.autoConnectEnabled) {
                YQPenProxy.getInstance().goFlutterDebugPage(ContextProvider.getApplicationContext(), yqPenImmediatePointData);
                return;
            }
            if (yqPenImmediatePointData.getLine() == null || yqPenImmediatePointData.getLine().size() == 0) {
                return;
            }
            long teacherId = YQPenProxy.getInstance().getUserId();
            // Worked out before realTimeFile is touched, by comparing the previous file's page
            // with the incoming page; with no previous file it is false, so the first file of a
            // session is not uploaded here.
            boolean isNewFile = realTimeFile != null && !realTimeFile.getPage().equals(yqPenImmediatePointData.getPage());
            // Unique pages are saved as writing type 2 under the teacher id with an empty student
            // id.
            if (UserUtils.isTQLUniquePage(yqPenImmediatePointData.getPage())) {
                yqPenImmediatePointData.setWritingType(2);
                realTimeFile = getOrCreateFile(realTimeFile, yqPenImmediatePointData.getPage(), "" + teacherId, "", yqPenImmediatePointData.getWritingType());
                YQPenCache.saveRealTimeLine(realTimeFile, yqPenImmediatePointData.getLine());
                if (isNewFile) {
                    YQPenCache.uploadRealTimeFiles(realTimeFile);
                }
            } else {
                // Leaving a unique page drops the type-2 file so student strokes cannot be written
                // into it.
                if (realTimeFile != null && 2 == realTimeFile.getWritingType()) {
                    realTimeFile = null;
                }
                YQPenPenUser user = UserUtils.getUser(yqPenImmediatePointData.getPage());
                // Strokes on a user page only identify the student: the line is cleared, the file
                // is pointed at that student, and nothing is saved.
                if (user != null) {//识别出用户
                    YrLogger.i(logTag, "识别到用户");
                    yqPenImmediatePointData.setLine(null);
                    lastUserInfo = user.getStudentId();
                    userAvailable = true;
                    realTimeFile = getOrCreateFile(realTimeFile, yqPenImmediatePointData.getPage(), "" + teacherId, lastUserInfo, yqPenImmediatePointData.getWritingType());
                    return;
                } else if (userAvailable) {//判断用户可用
                    YrLogger.i(logTag, "用户可用");
                    realTimeFile = getOrCreateFile(realTimeFile, yqPenImmediatePointData.getPage(), "" + teacherId, lastUserInfo, yqPenImmediatePointData.getWritingType());
                } else if (!firstStrokeChecked) {//无用户，未判断第一笔
                    YrLogger.i(logTag, "比较时间");
                    long strokeTime = yqPenImmediatePointData.getLine().get(0).getD();//获取第一笔的时间
                    if (strokeTime - SharedPreferencesManager.getLong("shared_preferences_set", "last_bbpen_time_info", 0) < 120000L) {//有保存时间且可用
                        userAvailable = true;
                        YrLogger.i(logTag, "第一笔时间可用");
                        realTimeFile = getOrCreateFile(realTimeFile, yqPenImmediatePointData.getPage(), "" + teacherId, lastUserInfo, yqPenImmediatePointData.getWritingType());
                    } else {
                        YrLogger.i(logTag, "第一笔丢弃离线数据");
                        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "delete_offline_point", new String[]{deviceAddress, yqPenImmediatePointData.getPage()});
                    }
                    // Set even after a rejection, so later strokes are saved only if realTimeFile
                    // already exists or a user page turns up.
                    firstStrokeChecked = true;
                }
                if (realTimeFile == null) {
                    YrLogger.i(logTag, "未识别到用户");
                    return;
                }
                // The page is changed in place so strokes from a new page go into the same file
                // object.
                if (!realTimeFile.getPage().equals(yqPenImmediatePointData.getPage())) {
                    realTimeFile.setPage(yqPenImmediatePointData.getPage());
                }
                YrLogger.i(logTag, "离线数据保存:   " + GsonUtils.getGsson().toJson(yqPenImmediatePointData.getLine()));
                YQPenCache.saveRealTimeLine(realTimeFile, yqPenImmediatePointData.getLine());
                if (isNewFile) {
                    YQPenCache.uploadRealTimeFiles(realTimeFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyPenInfo(YQPenPenInfo yqPenPenInfo) {
        super.notifyPenInfo(yqPenPenInfo);
        YrLogger.i(logTag, "笔信息" + GsonUtils.getGsson().toJson(yqPenPenInfo));
        // Firmware update check driven by the pen's brand and Bluetooth firmware version.
        YQPenTools.checkUpdate(context, yqPenPenInfo.getBrand(), yqPenPenInfo.getmBtFirmware());
    }

    @Override
    public void notifyRealTimePointData(YQPenImmediatePointData yqPenImmediatePointData) {
        if (yqPenImmediatePointData == null || yqPenImmediatePointData.getLine() == null || yqPenImmediatePointData.getLine().size() == 0) {
            return;
        }
        // Teacher mirroring skips user recognition and writes only to the teacher file.
        if (YQPenTools.isTeacherWriting) {//老师同屏，无界面请求，存文件，通知Flutter渲染，上传
            saveAndDrawTeacherLinePoint(yqPenImmediatePointData);
            return;
        }
        int writingType;
        // Writing type is 2 on unique pages and 1 otherwise; only type 1 checks for a user page,
        // which sets currentUser, saves the student id and marks the data as a user page with no
        // line.
        if (UserUtils.isTQLUniquePage(yqPenImmediatePointData.getPage())) {
            writingType = 2;
            yqPenImmediatePointData.setWritingType(writingType);
        } else {
            writingType = 1;
            yqPenImmediatePointData.setWritingType(writingType);
            YQPenPenUser user = UserUtils.getUser(yqPenImmediatePointData.getPage());
            if (user != null) {
                currentUser = user;
                yqPenImmediatePointData.setUserPage(true);
                yqPenImmediatePointData.setLine(null);
                SharedPreferencesManager.putString("shared_preferences_set", "last_bbpen_user_info", currentUser.getStudentId());
            }
        }
        // UserUtils.needUserInfo decides whether a missing user blocks the stroke; when it does,
        // the stroke is dropped and only the newest UI listener shows the tip.
        if (currentUser == null && UserUtils.needUserInfo(writingType)) {//第一次识别不到用户，直接展示获取用户提示页
            YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_check_no_user", new String[]{deviceAddress, yqPenImmediatePointData.getPage()});
            if (uiListeners != null && uiListeners.size() != 0) {
                uiListeners.get(0).showTipDialog();
            }
            return;
        }
        saveAndDrawRealTimeLinePoint(currentUser, yqPenImmediatePointData);
    }

    @Override
    public void notifySyncComplete() {
        BBPenEventUploadManager.instance.uploadEvent("offline_transfer_success", "");
        // Set before the listeners run so progress events that arrive later are ignored;
        // realTimeFile is cleared so the next offline batch starts a new file.
        syncComplete = true;
        YQPenTools.removeOfflineData(ContextProvider.getApplicationContext());
        realTimeFile = null;
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.notifySyncComplete();
            }
        }
        if (YQPenTools.isSynchronizing) {
            YQPenUploadCache.offlineCacheComplete();
            YQPenUploadCache.startUploadPoint();
        } else {
            YQPenCache.uploadRealTimeFiles(null);
        }
    }

    @Override
    public void onOfflineDataList(int size) {
        super.onOfflineDataList(size);
        YrLogger.i(logTag, "离线数据大小：" + size);
        // A positive size asks the pen for its offline data; a size of zero opens the guide page
        // unless the Flutter preference is false, and it defaults to true when unset.
        if (size > 0) {//有数据，开启离线同步，弹一个同步中
            YQPenTools.reqOfflineData(context, true);
            BBPenEventUploadManager.instance.uploadEvent("offline_transfer_begin", "");
            if (uiListeners != null) {
                for (YQPenUICallbackInterface listener : uiListeners) {
                    listener.hasOfflineData(true);
                }
            }
        } else {
            if (SharedPreferencesManager.getBoolean("FlutterSharedPreferences", "flutter.YQPenShowGuidView", true)) {
                YQPenProxy.getInstance().goFlutterPage(context, YQPenProxy.getInstance().getUserId());
            }
        }
    }

    @Override
    public void onPenInValid(String s) {
        YrLogger.i(logTag, "点阵笔未注册");
        if (uiListeners != null && uiListeners.size() > 0) {
            uiListeners.get(0).onPenInValid(s);
        }
    }

    @Override
    public void onPenUpdate(String s) {
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.onPenUpdate(s);
            }
        }
    }

    @Override
    public void onUpdateError(String error) {
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.onUpdateError(error);
            }
        }
        YQZYToast.getCustomToast("固件升级失败").show();
    }

    @Override
    public void onUpdateProgress(int progress) {
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.onUpdateProgress(progress);
            }
        }
    }

    @Override
    public void onUpdateStart() {
        if (uiListeners != null && uiListeners.size() > 0) {
            uiListeners.get(0).onUpdateStart();
        }
    }

    @Override
    public void onUpdateSuccess() {
        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.onUpdateSuccess();
            }
        }
        YQZYToast.getCustomToast("固件升级成功").show();
    }

    public void removeUiListener(YQPenUICallbackInterface listener) {
        if (uiListeners != null) {
            uiListeners.remove(listener);
        }
    }

    /**
     * Saves a live student stroke and draws it in Flutter. A null user gives an empty student id,
     * and a new file is started when there is none yet or when the student id or page differs.
     */
    public void saveAndDrawRealTimeLinePoint(YQPenPenUser user, YQPenImmediatePointData yqPenImmediatePointData) {
        try {
            String teacherId = "" + YQPenProxy.getInstance().getUserId();
            String studentId = "";
            if (user != null) {
                studentId = user.getStudentId();
            }
            boolean isNewFile = false;
            // User-page events have no line to save, so they skip saving and are drawn with
            // isNewFile false.
            if (!yqPenImmediatePointData.isUserPage()) {
                if (realTimeUserFile == null) {
                    realTimeUserFile = new YQPenCacheFileName(yqPenImmediatePointData.getPage(), teacherId, studentId, yqPenImmediatePointData.getWritingType());
                    isNewFile = true;
                } else if (!realTimeUserFile.getRealUserId().equals(studentId) || !realTimeUserFile.getPage().equals(yqPenImmediatePointData.getPage())) {
                    isNewFile = true;
                    realTimeUserFile = new YQPenCacheFileName(yqPenImmediatePointData.getPage(), teacherId, studentId, yqPenImmediatePointData.getWritingType());

                }
                YQPenCache.saveRealTimeLine(realTimeUserFile, yqPenImmediatePointData.getLine());
                // Stores the first point's time; notifyOfflineRealTimePointData later compares
                // offline strokes with it to decide whether to reuse the last user.
                SharedPreferencesManager.putLong("shared_preferences_set", "last_bbpen_time_info", yqPenImmediatePointData.getLine().get(0).getD());
            }
            if (isNewFile) {
                YQPenCache.uploadRealTimeFiles(realTimeUserFile);
            }
            YQPenProxy.getInstance().goFlutterPage(ContextProvider.getApplicationContext(), teacherId, user, yqPenImmediatePointData, isNewFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves a teacher-mirroring stroke into a type-3 file with no student id, uploads a file when
     * the page first changes, then passes the point data to Flutter.
     */
    public void saveAndDrawTeacherLinePoint(YQPenImmediatePointData data) {
        try {
            String teacherId = "" + YQPenProxy.getInstance().getUserId();
            boolean isNewFile = false;
            if (teacherFile == null) {
                teacherFile = new YQPenCacheFileName(data.getPage(), teacherId, "", 3);
                isNewFile = true;
            } else if (!teacherFile.getPage().equals(data.getPage())) {
                teacherFile = new YQPenCacheFileName(data.getPage(), teacherId, "", 3);
                isNewFile = true;
            }
            YQPenCache.saveRealTimeLine(teacherFile, data.getLine());
            if (isNewFile) {
                YQPenCache.uploadRealTimeFiles(teacherFile);
            }
            YQPenPointData pointData = data.getBBPenPointSubmitData();
            YQPenProxy.getInstance().goFlutterPageTeacherWriting(isNewFile, pointData);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds the context that connect, failure, pen-info and offline-size handling use for dialogs
     * and pen requests.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void stopLeScan() {
        super.stopLeScan();
        YrLogger.i(logTag, "停止搜索");

        if (uiListeners != null) {
            for (YQPenUICallbackInterface listener : uiListeners) {
                listener.stopLeScan();
            }
        }
    }
}
