/*
 * Runs a per-user eye-protection timer: once started, a Handler tick every ten minutes adds ten to
 * the session's minute count. At night, or when the count reaches set thresholds, the tick opens
 * the eye-protection screen. Daily use, the tip flag and the night flag live in shared
 * preferences; every key except the night flag carries the user id read when the single instance
 * is built. Showing a screen disables tips and cancels all pending messages, so counting resumes
 * only after startTimer or resume. Going idle saves the total and, a minute later, zeroes the
 * session count; coming back before then just cancels that reset.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity;
import com.Vellavio.mobile.homework.middle.constant.MiddleCommonConstant;
import com.sybelio.activity.ActivityManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.Calendar;

public class MiddleEyeProtectManager {


    private static final int MSG_TIMER_TICK = 1;
    private static final int MSG_NIGHT_MODE = 2;
    private static final int MSG_SLOT_THREE = 3;
    private static final int MSG_SLOT_FOUR = 4;
    private static final int MSG_IDLE_RESET = 5;

    /**
     * Ten minutes in milliseconds, matching the step of ten added to usageMinutes on each tick, so
     * the count stays in whole ten-minute units.
     */
    private static final int tenMinuteDelay = 600000;
    /**
     * Grace period between scheduleIdle and the idle reset; returning within it keeps the session
     * count.
     */
    private static final int oneMinuteDelay = 60 * 1000;
    private static final double STANDARD_GRAVITY = 9.80665;
    /**
     * Static so it can be set before an instance exists and outlives release; when true, returning
     * from idle does not restart the timer.
     */
    private static boolean tipSuppressed = false;

    private static MiddleEyeProtectManager instance;
    private Context context;
    private EyeProtectionHandler handler;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;
    private boolean paused = false;
    /**
     * Minutes counted this session in steps of ten; zeroed by the idle reset and passed to the tip
     * screen.
     */
    private int usageMinutes = 0;
    /**
     * Cleared each time a tip is shown; only allowTips(true) sets it back.
     */
    private boolean tipAllowed = true;
    private int dailyUseTime = 0;
    private String userId = "";
    private String totalUseTimeKey;
    private int parentSettingTime = 0;
    private String show10MinTipKey;
    private String parentSettingKey;
    private boolean tipShown = false;
    private boolean show10MinTip = false;
    private boolean tipDismissed = false;
    /**
     * Set only when the idle reset has actually fired, so resumeAfterIdle knows the tick chain was
     * stopped and must be restarted.
     */
    private boolean idleResetPending = false;
    private boolean nightModeShown = false;
    private int dayOfYear;

    /**
     * The user id is read first because every per-user key below is built from it; a different
     * user needs release and a new instance to pick up their keys.
     */
    private MiddleEyeProtectManager() {
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id",
                "");
        context = ContextProvider.getContext();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        YrLogger.debug("EYE_PROTECT", "userId---->" + userId);


        totalUseTimeKey = "shared_preferences_total_use_time_day_" + userId;
        show10MinTipKey = "shared_preferences_show_10_min_tip_" + userId;
        parentSettingKey = "shared_preferences_show_parent_setting_" + userId;
        String parentSettingTimeKey = "shared_preferences_parent_setting_time_" + userId;

        //家长设置的时间变化时，重置家长设置标记
        if (parentSettingTime != SharedPreferencesManager.getInt("shared_preferences_set", parentSettingTimeKey, 0)) {
            SharedPreferencesManager.putInt("shared_preferences_set", parentSettingTimeKey, parentSettingTime);
            SharedPreferencesManager.putBoolean("shared_preferences_set", parentSettingKey, false);
        }

        dailyUseTime = SharedPreferencesManager.getInt("shared_preferences_set", totalUseTimeKey, 0);

        show10MinTip = SharedPreferencesManager.getBoolean("shared_preferences_set", show10MinTipKey, false);

        //夜间模式
        nightModeShown = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_night_mode_show", false);
        //定时器记录的日期
        long timerData = SharedPreferencesManager.getLong("shared_preferences_set",
                "shared_preferences_timer_data", (long) 0);
        // With no stored timer date, the default 0 gives the epoch, so dayOfYear is then the
        // epoch's day in the local time zone. On another day the night flag and the day's
        // counters start again.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timerData);
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        Calendar today = Calendar.getInstance();
        // Both day and year are compared because the same day number comes back every year: a
        // stored March 3 of last year against today's March 3 still counts as a new day.
        if (dayOfYear != today.get(Calendar.DAY_OF_YEAR) || calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            dayOfYear = today.get(Calendar.DAY_OF_YEAR);
            dailyUseTime = 0;
            show10MinTip = false;
            nightModeShown = false;
            SharedPreferencesManager.putInt("shared_preferences_set", totalUseTimeKey, 0);
            SharedPreferencesManager.putBoolean("shared_preferences_set", show10MinTipKey, false);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", false);
            // Today's time is written only when the day changes, so the stored date stays at the
            // first creation of the day and later creations that day keep the counters.
            SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_timer_data", today.getTimeInMillis());
        }

        // The no-argument Handler binds to the looper of the thread that first calls getInstance,
        // so that thread must have one.
        handler = new EyeProtectionHandler();

    }

    /**
     * Lazily builds the single instance; after release the next call builds a fresh one that
     * rereads the user id and stored values.
     */
    public static MiddleEyeProtectManager getInstance() {

        if (instance == null) {
            instance = new MiddleEyeProtectManager();
        }

        return instance;
    }

    /**
     * 开启护眼定时器
     */
    public void resume() {
        startTimer();
    }

    public void startTimer() {
        // Removing first keeps one tick chain, so calling resume twice does not double the
        // counting speed.
        handler.removeMessages(MSG_TIMER_TICK);
        YrLogger.debug("EyeProtect", "startTimer");
        handler.sendEmptyMessageDelayed(MSG_TIMER_TICK, tenMinuteDelay);
    }

    /**
     * Cancels every message type, including a pending idle reset.
     */
    private void stopTimer() {

        YrLogger.debug("EyeProtect", "stopTimeCounter");
        handler.removeMessages(MSG_TIMER_TICK);
        handler.removeMessages(MSG_NIGHT_MODE);
        handler.removeMessages(MSG_SLOT_THREE);
        handler.removeMessages(MSG_SLOT_FOUR);
        handler.removeMessages(MSG_IDLE_RESET);
    }

    /**
     * 控制护眼模块是否允许弹窗
     */
    public static void allowTips(boolean allowShow) {
        // Does nothing before getInstance has run or after release.
        if (instance != null) {
            instance.setTipAllowed(allowShow);
        }
    }

    /**
     * 控制护眼模块是否允许弹窗
     */
    private void setTipAllowed(boolean allow) {
        tipAllowed = allow;
    }

    private void showProtectionTip(int type) {

        boolean eyeProtectSwitch = SharedPreferencesManager
                .getBoolean("shared_preferences_set", "shared_preferences_eye_protect_switch", true);

        // All three must hold; otherwise the tick passes with no screen while the already reposted
        // tick keeps the timer running, so a later threshold tick tries again.
        if (Utils.isAppForeground(context) && tipAllowed && eyeProtectSwitch) {


            // Blocks further tips until allowTips(true) is called, since nothing here sets the
            // flag back.
            allowTips(false);
            Intent intent = new Intent(context, MiddleEyeProtoctActivity.class);


            intent.putExtra("primary_eye_protection_type", type);
            // The orientation extra is added only when a top activity is known, so the tip screen
            // can match it; otherwise the extra is absent.
            if (ActivityManager.getInstance().getTopActivity() != null) {
                intent.putExtra("primary_eye_protection_orientation",
                        ActivityManager.getInstance().getTopActivity().getRequestedOrientation());
            }
            intent.putExtra("primary_eye_protection_timer", usageMinutes);
            // Needed because the context may not be an Activity, and starting an activity from any
            // other context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Stops all counting; usageMinutes is kept, so a later startTimer continues from the
            // same total.
            stopTimer();
        }
    }

    private class EyeProtectionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Handled before the foreground check because the idle reset is meant to fire while
            // the app is in the background.
            if (msg.what == MSG_IDLE_RESET) {
                stopTimer();
                idleResetPending = true;
                usageMinutes = 0;
                SharedPreferencesManager
                        .putInt("shared_preferences_set", totalUseTimeKey, dailyUseTime);
                return;
            }
            // A tick dropped here is not reposted, so the ten-minute chain ends until startTimer
            // runs again.
            if (!Utils.isAppForeground(context)) {
                return;
            }
            switch (msg.what) {
                case MSG_TIMER_TICK:
                    //重新发送定时信息
                    handler.sendEmptyMessageDelayed(MSG_TIMER_TICK, tenMinuteDelay);
                    //累加时间
                    usageMinutes += 10;
                    //晚上十点到早上五点，显示护眼模式
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    YrLogger.debug("EYE_PROTECT", "nightMode------>" + nightModeShown + hour);
                    // The night screen is shown on the first tick between 22:00 and 04:59. The
                    // flag is persisted, so later sessions that day skip it too. A tick that shows
                    // it skips the usage check.
                    if (!nightModeShown && (hour >= 22 || hour < 5)) {
                        handler.sendEmptyMessage(MSG_NIGHT_MODE);
                        nightModeShown = true;
                        //护眼模式只播报一次，所以用一个boolean值进行标记
                        SharedPreferencesManager.putBoolean("shared_preferences_set",
                                "shared_preferences_night_mode_show", nightModeShown);

                    } else if (usageMinutes == MiddleCommonConstant.PAGE_SIZE || usageMinutes == MiddleCommonConstant.PAGE_SIZE_2
                            || usageMinutes == MiddleCommonConstant.PAGE_SIZE_3 || (usageMinutes - MiddleCommonConstant.PAGE_SIZE_3 > 0
                            && (usageMinutes - MiddleCommonConstant.PAGE_SIZE_3) % 10 == 0)) {
                        showProtectionTip(1);

                    }


                    break;
                case MSG_NIGHT_MODE:
                    // Night mode arrives as its own message, so it runs after the current tick
                    // finishes and the foreground check above is made again.
                    showProtectionTip(1);
                    break;
            }
        }
    }

    /**
     * 恢复
     */
    private void resumeAfterIdle() {
        // Removes every pending reset, including duplicates from repeated scheduleIdle calls, so
        // returning within the minute keeps the session count.
        handler.removeMessages(MSG_IDLE_RESET);

        // Only a reset that already fired has stopped the timer; otherwise the existing tick chain
        // is still queued and needs no restart.
        if (idleResetPending) {
            if (!tipSuppressed) {
                startTimer();
            }
        }

        idleResetPending = false;
    }

    public static void notifyResumed() {
        if (instance != null) {
            instance.resumeAfterIdle();
        }
    }

    /**
     * 保存累计时间并开始空闲计时
     */
    private void scheduleIdleReset() {
        // Saves before the delay so the total is stored even if the process ends during the idle
        // minute.
        SharedPreferencesManager
                .putInt("shared_preferences_set", totalUseTimeKey, dailyUseTime);
        handler.sendEmptyMessageDelayed(MSG_IDLE_RESET, oneMinuteDelay);
    }


    public static void scheduleIdle() {
        if (instance != null) {
            instance.scheduleIdleReset();
        }
    }


    /**
     * Saves and cancels all messages before dropping the instance, so the released manager's
     * handler has nothing left to run.
     */
    public static void release() {
        if (instance != null) {
            instance.saveAndStop();
        }

        instance = null;
    }

    /**
     * 保存shared数据，存储累计时间
     */
    private void saveAndStop() {
        SharedPreferencesManager
                .putInt("shared_preferences_set", totalUseTimeKey, dailyUseTime);
        stopTimer();

    }

    public static void setSuppressed(boolean suppressed) {
        tipSuppressed = suppressed;
    }

}
