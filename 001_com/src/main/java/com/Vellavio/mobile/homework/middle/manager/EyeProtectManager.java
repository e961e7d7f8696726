/*
 * Tracks how long the app stays in use and opens MiddleEyeProtoctActivity with eye-rest or night
 * reminders. A single lazily created instance loads per-user counters and flags from the
 * "shared_preferences_set" preferences, and a Handler drives the rest. MSG_TIMER fires every ten
 * minutes, adds ten to elapsedMinutes and decides whether a tip is due. onPause schedules
 * MSG_SAVE_USE_TIME one minute ahead, and onResume cancels it or, if the minute has passed,
 * restarts counting. Showing a tip removes every pending message and blocks further tips until
 * setNoShowEyeTip(true) is called. Counting starts only when init runs after getsInstance.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity;
import com.Vellavio.mobile.homework.middle.constant.BaseConstant;
import com.sybelio.activity.ActivityManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EyeProtectManager {
    
    /**
     * What-codes handled by EyeProtectionHandler; stopTimer removes all five.
     */
    private static final int MSG_TIMER = 0x000001;
    private static final int MSG_NIGHT_TIP = 0x00000002;
    private static final int MSG_TIP_THREE = 0x00000003;
    private static final int MSG_TIP_FOUR = 0x00000004;
    private static final int MSG_SAVE_USE_TIME = 0x000005;
    /**
     * Static, so it outlives release(). While it is true, resumeTimer does not restart counting
     * after a pause.
     */
    private static boolean protectEyeMode;
    private static EyeProtectManager instance;
    /**
     * 600000 ms. The handler adds exactly 10 to elapsedMinutes on each tick, so this interval and
     * that increment must change together.
     */
    private static final int TIMER_INTERVAL = 60 * 10 * 1000;// 10分钟
    private static final double GRAVITY = 9.80665;// 重力加速度常量
    private Context context;
    private EyeProtectionHandler handler;
    private boolean timerPaused;
    private boolean showEyeTip;
    private boolean tenMinTipShown;
    private boolean nightModeShown;
    private boolean eyeTipPending;
    private boolean eyeTipShown;
    // 当前使用时间(单位：分钟)
    private int elapsedMinutes;
    /**
     * Day of year that the persisted counters belong to, set in the constructor.
     */
    private int dayOfYear;
    // 当天使用时间总数 【持久化数据】
    private int totalUseTimeDay;
    /**
     * These keys end with userId, so each logged-in user keeps separate counters and flags. The id
     * is read only once, in the constructor.
     */
    private String totalUseTimeKey;
    private String userId;
    private String tenMinTipKey;
    private int parentSettingTime;
    private String parentSettingKey;
    private boolean parentSettingTipShown;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;
    
    /**
     * Reads the user id and all counters once. A later change of login is picked up only after
     * release() and a new getsInstance().
     */
    private EyeProtectManager() {
        eyeTipShown = false;
        elapsedMinutes = 0;
        showEyeTip = true;
        totalUseTimeDay = 0;
        userId = "";
        parentSettingTime = 0;
        parentSettingTipShown = false;
        tenMinTipShown = false;
        eyeTipPending = false;
        timerPaused = false;
        nightModeShown = false;
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        // This is the application context, which is why the reminder intent later needs
        // FLAG_ACTIVITY_NEW_TASK.
        context = ContextProvider.getApplicationContext();
        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        YrLogger.d("EYE_PROTECT", "userId---->" + userId);

        totalUseTimeKey = "shared_preferences_total_use_time_day_" + userId;
        tenMinTipKey = "shared_preferences_show_10_min_tip_" + userId;
        parentSettingKey = "shared_preferences_show_parent_setting_" + userId;

        final String settingTimeKey = "shared_preferences_parent_setting_time_" + userId;
        Object settingTime = SharedPreferencesManager.getInt("shared_preferences_set", settingTimeKey, 0);
        // parentSettingTime is still 0 at this point. Any nonzero stored setting time is therefore
        // written back as 0, and the parent-setting tip flag is cleared.
        if (parentSettingTime != (Integer) settingTime) {
            settingTime = parentSettingTime;
            SharedPreferencesManager.putInt("shared_preferences_set", settingTimeKey, (Integer) settingTime);
            SharedPreferencesManager.putBoolean("shared_preferences_set", parentSettingKey, false);
        }
        totalUseTimeDay = SharedPreferencesManager.getInt("shared_preferences_set", totalUseTimeKey, 0);
        tenMinTipShown = SharedPreferencesManager.getBoolean("shared_preferences_set", tenMinTipKey, false);
        nightModeShown = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_night_mode_show", false);
        // The stored timestamp is the day the counters belong to. When nothing is stored, it falls
        // back to time 0. On another day the night flag and the day's counters start again.
        long timerData = SharedPreferencesManager.getLong("shared_preferences_set", "shared_preferences_timer_data", 0L);
        // Year is compared as well as day of year, so the same date a year later still counts as a
        // new day. With the default time 0 the year differs, so the first run always resets.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timerData);
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        Calendar today = Calendar.getInstance();
        if (dayOfYear != today.get(Calendar.DAY_OF_YEAR) || calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            dayOfYear = today.get(Calendar.DAY_OF_YEAR);
            totalUseTimeDay = 0;
            tenMinTipShown = false;
            nightModeShown = false;
            SharedPreferencesManager.putInt("shared_preferences_set", totalUseTimeKey, 0);
            SharedPreferencesManager.putBoolean("shared_preferences_set", tenMinTipKey, false);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", false);
            // Storing the current time keeps the counters for any later construction on the same
            // day.
            SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_timer_data", today.getTimeInMillis());
        }
        // Handler() binds to the Looper of the thread running this constructor. getsInstance must
        // therefore first run on a Looper thread, such as the main thread, and all message
        // handling happens there.
        handler = new EyeProtectionHandler();
    }
    
    /**
     * Created on first call. After release() nulls it, the next call builds a fresh instance that
     * re-reads preferences.
     */
    public static EyeProtectManager getsInstance() {
        if (instance == null) {
            instance = new EyeProtectManager();
        }
        return instance;
    }
    
    /**
     * Reached through the closure when SafeAspectJ's around advice proceeds. It does nothing if no
     * instance has been created yet.
     */
    static final void handleResumeAdvice(JoinPoint joinPoint) {
        if (instance != null) {
            instance.resumeTimer();
        }
    }
    
    /**
     * Same reach as handleResumeAdvice; it only acts once getsInstance has created the instance.
     */
    static final void handlePauseAdvice(JoinPoint joinPoint) {
        if (instance != null) {
            instance.saveUseTime();
        }
    }
    
    /**
     * Persists the day total, removes all pending messages and drops the instance. Static onResume
     * and onPause then do nothing until getsInstance runs again.
     */
    public static void release() {
        
        if (instance != null) {
            instance.saveAndStop();
        }
        instance = null;
    }
    
    /**
     * The argument is stored as showEyeTip as it stands: true allows tips, false blocks them.
     */
    public static void setNoShowEyeTip(boolean setNoShowEyeTip) {
        
        if (instance != null) {
            instance.setShowEyeTip(setNoShowEyeTip);
        }
    }
    
    public static void setProtectEyeMode(boolean protectEye) {
        
        protectEyeMode = protectEye;
    }
    
    /**
     * Only starts the tick. It does not reset elapsedMinutes.
     */
    public void init() {
        
        startTimeCounter();
    }
    
    public void startTimeCounter() {
        
        // Removing first leaves a single pending MSG_TIMER, so a repeated call restarts the
        // ten-minute wait instead of stacking ticks.
        handler.removeMessages(MSG_TIMER);
        YrLogger.d("EyeProtect", "startTimer");
        handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
    }
    
    /**
     * Cancelling MSG_SAVE_USE_TIME first means a resume within a minute of pausing leaves the
     * running tick and elapsedMinutes untouched. Counting restarts only if the handler already
     * marked timerPaused, and only when protectEyeMode is off.
     */
    private void resumeTimer() {
        
        handler.removeMessages(MSG_SAVE_USE_TIME);
        if (timerPaused && !protectEyeMode) {
            startTimeCounter();
        }
        timerPaused = false;
    }
    
    private void saveUseTime() {
        
        SharedPreferencesManager.putInt("shared_preferences_set", totalUseTimeKey, totalUseTimeDay);
        // One-minute grace: the handler treats the app as paused only if no resume cancels this
        // message first.
        handler.sendEmptyMessageDelayed(MSG_SAVE_USE_TIME, 60 * 1000);
    }
    
    private void stopTimer() {
        
        YrLogger.d("EyeProtect", "stopTimeCounter");
        handler.removeMessages(MSG_TIMER);
        handler.removeMessages(MSG_NIGHT_TIP);
        handler.removeMessages(MSG_TIP_THREE);
        handler.removeMessages(MSG_TIP_FOUR);
        handler.removeMessages(MSG_SAVE_USE_TIME);
    }
    
    /**
     * Called only from release().
     */
    private void saveAndStop() {
        
        SharedPreferencesManager.putInt("shared_preferences_set", totalUseTimeKey, totalUseTimeDay);
        stopTimer();
    }
    
    private void setShowEyeTip(boolean showEyeTip) {
        
        this.showEyeTip = showEyeTip;
    }
    
    /**
     * Launches the reminder screen with the type, the top activity's requested orientation and
     * elapsedMinutes. Afterwards every pending message is removed, so ticks stop until
     * startTimeCounter runs again.
     */
    private void showEyeProtectTip(int protectType) {
        // 应用不在前台、不允许提示或护眼开关关闭时，不显示提示
        final boolean isEyeProtectOn = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_eye_protect_switch", true);
        if (!Utils.isRunningForeground(context)) {
            return;
        }
        if (!showEyeTip) {
            return;
        }
        if (!isEyeProtectOn) {
            return;
        }
        // Turns showEyeTip off through the static setter, so no further tip appears until
        // setNoShowEyeTip(true).
        setNoShowEyeTip(false);
        final Intent eyeProtectIntent = new Intent(context, MiddleEyeProtoctActivity.class);
        eyeProtectIntent.putExtra("primary_eye_protection_type", protectType);
        // The orientation extra is left out when no activity is tracked as top.
        if (ActivityManager.getInstance().getTopActivity() != null) {
            eyeProtectIntent.putExtra("primary_eye_protection_orientation", ActivityManager.getInstance().getTopActivity().getRequestedOrientation());
        }
        eyeProtectIntent.putExtra("primary_eye_protection_timer", elapsedMinutes);
        eyeProtectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(eyeProtectIntent);
        stopTimer();
    }
    
    static {
        // Builds the join point static parts before onResume or onPause can use them.
        initPointcuts();
        protectEyeMode = false;
    }
    
    private static void initPointcuts() {
        
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EyeProtectManager.java", EyeProtectManager.class);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onResume", "com.Vellavio.mobile.homework.middle.manager.EyeProtectManager", "", "", "", "void"), 104);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onPause", "com.Vellavio.mobile.homework.middle.manager.EyeProtectManager", "", "", "", "void"), 110);
    }
    
    /**
     * Wraps a join point in EyeProtectManager$AjcClosure1 and passes it to SafeAspectJ's around
     * advice, which reaches handleResumeAdvice through the closure's run. Anything thrown leaves
     * unchanged through rethrow.
     */
    public static void onResume() {
        
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            aspect.aroundJoinPoint(new EyeProtectManager$AjcClosure1(closureState).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    
    /**
     * Same path as onResume, using EyeProtectManager$AjcClosure3 to reach handlePauseAdvice.
     */
    public static void onPause() {
        
        try {
            JoinPoint joinPoint = Factory.makeJP(onPausePoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            aspect.aroundJoinPoint(new EyeProtectManager$AjcClosure3(closureState).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    
    // 原样抛出任意异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so checked throwables pass without
        // a throws clause. The return type lets callers write throw rethrow(...) so the compiler
        // sees the method end.
        throw (T) thrown;
    }
    
    /**
     * Runs on the Looper captured at construction and reads and writes the outer instance's fields
     * directly.
     */
    private class EyeProtectionHandler extends Handler {
        
        @Override
        public void handleMessage(Message msg) {
            
            final int status = msg.what;
            // Arrives a minute after onPause when no resume came in between. Counting stops,
            // timerPaused lets the next resume restart it, and the session's minutes go back to
            // zero.
            if (status == MSG_SAVE_USE_TIME) {
                stopTimer();
                timerPaused = true;
                elapsedMinutes = 0;
                SharedPreferencesManager.putInt("shared_preferences_set", totalUseTimeKey, totalUseTimeDay);
                return;
            }
            // A tick that arrives while the app is in the background is dropped without
            // rescheduling, so counting ends until startTimeCounter runs again.
            if (!Utils.isRunningForeground(context)) {
                return;
            }
            if (status == MSG_TIMER) {
                // The next tick is queued before any tip check. If a tip is actually shown,
                // stopTimer inside showEyeProtectTip removes it again.
                handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
                elapsedMinutes = elapsedMinutes + 10;
                Calendar cal = Calendar.getInstance();
                int realTime = cal.get(Calendar.HOUR_OF_DAY);
                YrLogger.d("EYE_PROTECT", "nightMode------>" + nightModeShown + realTime);
                // The night window is 22:00 to 04:59. The persisted flag resets only on a new day,
                // so this fires once per day. The tick that sends the night message skips the slot
                // check.
                if (!nightModeShown && (realTime >= 22 || realTime < 5)) {
                    handler.sendEmptyMessage(MSG_NIGHT_TIP);
                    nightModeShown = true;
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", true);
                } else {
                    // Tips fall at the begin time, slot one, slot two, and every multiple of ten
                    // minutes past slot two. Because && binds tighter than ||, the last pair forms
                    // one condition. For example, with slot two at 60, elapsed 70 gives 10 % 10 ==
                    // 0 and shows a tip.
                    if (elapsedMinutes == BaseConstant.eyeProtectBeginTime || elapsedMinutes == BaseConstant.eyeProtectSlotOne
                            || elapsedMinutes == BaseConstant.eyeProtectSlotTwo
                            || (elapsedMinutes - BaseConstant.eyeProtectSlotTwo > 0)
                            && ((elapsedMinutes - BaseConstant.eyeProtectSlotTwo) % 10 == 0)) {
                        showEyeProtectTip(1);
                    }
                }
            } else if (status == MSG_NIGHT_TIP) {
                // The night reminder goes through the same foreground, permission and switch
                // checks and uses the same type 1 as the slot tips.
                showEyeProtectTip(1);
            }
        }
    }
}
