/*
 * Runs a service that shows a floating overlay window listing log entries sent to it by intents,
 * and lets the user filter, drag, collapse and save them. Each intent goes through onStartCommand,
 * which creates the window if it is missing and then acts on the operation extra. OP_START builds
 * two FileLoggers from the path extra and starts a once-per-second loop that hides the window
 * whenever the app is in the background. OP_ADD_LOG appends an entry to the adapter and, while
 * range recording is on, also writes it to the range logger. OP_START must come before either save
 * button is pressed or recording is turned on, because the loggers are only created there.
 */
package com.sybelio.catchlogger;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.framework.R;
import com.sybelio.logger.FileLogger;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

public class CatchLoggerService extends Service {
    private static final String PREFS_NAME = "setting";
    /**
     * Shared-preference key holding whether the window is expanded; both readers default to true.
     */
    private static final String KEY_WINDOW_STATUS = "remote_log_window_status";
    private static final String SAVE_FAIL_NO_SD_MSG = "保存日志失败,请检查SD卡";
    private static final String SAVE_SUCCESS_MSG = "保存日志成功";
    private static final String SAVE_FAIL_EMPTY_MSG = "保存日志失败,没有日志可保存";
    private static final String SAVE_START_MSG = "保存日志开始...";
    private static final String START_TAG = "SBegin";
    private static final String END_TAG = "SEnd";


    /**
     * Channel id the foreground notification is built with on Android O and later.
     */
    public static final String CHANNEL_ID = "17_catch_log_id";
    public static final int MAX_ITEMS = 10;
    /**
     * Delay in milliseconds between two foreground checks of the polling loop.
     */
    public static final int POLL_INTERVAL_MS = 1000;

    /**
     * Operation codes read from EXTRA_OPERATION; an intent without that extra is handled as
     * OP_START.
     */
    public static final int OP_START = 100;
    public static final int OP_STOP = 101;
    public static final int OP_ADD_LOG = 102;
    private static final int MSG_CHECK_FOREGROUND = 200;

    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_LOGGER_PATH = "logger_path";
    public static final String EXTRA_LOG_LEVEL = "loginfo_level";
    public static final String EXTRA_LOG_TIME = "loginfo_time";
    public static final String EXTRA_LOG_TAG = "loginfo_tag";
    public static final String EXTRA_LOG_MESSAGE = "loginfo_message";

    /**
     * File-name prefixes given to the two FileLoggers, so that snapshot files and begin/end range
     * files can be told apart.
     */
    private static final String FILE_PREFIX_CURRENT = "remotelog_c_";
    private static final String FILE_PREFIX_BEGIN_END = "remotelog_be_";
    /**
     * Enable level of both loggers, and the level of the list the snapshot save asks the adapter
     * for.
     */
    private static final LogLevel SAVE_LEVEL = LogLevel.verbose;
    private static final LogLevel BEGIN_END_SAVE_LEVEL = SAVE_LEVEL;

    private LinearLayout rootView;
    /**
     * Mirrors whether rootView is visible; addView sets it, and the polling loop flips it so that
     * visibility only changes on a transition.
     */
    private boolean attached = false;
    private HorizontalScrollView scrollView;
    private ListView listView = null;
    private CatchLoggerAdapter adapter = null;
    private Button logButton;
    private Button filterButton;
    private Button saveCurrentButton;
    private Button saveRangeButton;
    private LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Current display filter, read and written by the filter dialog's callback.
     */
    private LogLevel filterLevel = LogLevel.verbose;
    private FileLogger currentLogger = null;
    private FileLogger rangeLogger = null;
    /**
     * True between the start and end presses of the range button; only then are OP_ADD_LOG entries
     * written to rangeLogger.
     */
    private boolean recording = false;
    // Periodically hides the floating window while the app is in the background.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_FOREGROUND) {
                if (Utils.isRunningForeground(getApplicationContext())) {
                    if (!attached) {
                        rootView.setVisibility(View.VISIBLE);
                        attached = true;
                    }
                } else {
                    if (attached) {
                        rootView.setVisibility(View.GONE);
                        attached = false;
                    }
                }
                // Reschedules itself, so the loop runs until OP_STOP or onDestroy removes the
                // pending message.
                sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND, POLL_INTERVAL_MS);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, the service must go foreground with a notification (id 1) to keep
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setContentText("日志捕获服务正在运行")
                        .setAutoCancel(true)
                        .setSmallIcon(AppBaseUpdateManager.getInstance().getAppIcon())
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setDefaults(0)
                        .build();
                startForeground(1, notification);
        }
        // Without overlay permission no window is made and rootView stays null; every method that
        // touches the views checks the permission first.
        if (!hasOverlayPermission()) {
            YQZYToast.getCustomToast("浮窗没有获取权限,需要开启权限显示log浮窗。可以在设置－应用－权限中开启。").show();
            return;
        }
        createFloatingWindow();
    }

    @Override
    public void onDestroy() {
        // Pending polls are dropped first so the handler cannot touch rootView after it leaves the
        // window manager.
        handler.removeMessages(MSG_CHECK_FOREGROUND);
        // Without permission the window was never added, so there is nothing to remove.
        if (!hasOverlayPermission()) {
            return;
        }
        windowManager.removeView(rootView);
        // Pending range output is flushed before the service goes away; the result code is not
        // shown to the user.
        if (rangeLogger != null) {
            rangeLogger.flush();
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null == intent) {
            return START_NOT_STICKY;
        }
        if (!hasOverlayPermission()) {
            return START_NOT_STICKY;
        }
        // Creates the window lazily if permission was granted after onCreate had skipped it.
        if (null == rootView) {
            createFloatingWindow();
        }
        int op = intent.getIntExtra(EXTRA_OPERATION, OP_START);
        switch (op) {
            case OP_START:
                initLoggers(intent);
                // Removing before sending keeps repeated OP_START intents from running several
                // polling loops at once.
                handler.removeMessages(MSG_CHECK_FOREGROUND);
                handler.sendEmptyMessage(MSG_CHECK_FOREGROUND);
                break;
            case OP_STOP:
                handler.removeMessages(MSG_CHECK_FOREGROUND);
                break;
            case OP_ADD_LOG:
                String level = intent.getStringExtra(EXTRA_LOG_LEVEL);
                String time = intent.getStringExtra(EXTRA_LOG_TIME);
                String tag = intent.getStringExtra(EXTRA_LOG_TAG);
                String msg = intent.getStringExtra(EXTRA_LOG_MESSAGE);
                CatchLoggerItem item = new CatchLoggerItem(level, time, tag, msg);
                // Every entry reaches the adapter; which of them are shown is left to the
                // adapter's level.
                adapter.addItem(item);
                if (recording) {
                    rangeLogger.write(LogLevel.getLogLevelByTag(item.getLevel()),
                                      item.getTime(),
                                      item.getTag(),
                                      item.getMessage());
                }
                break;
            default:
                break;
        }
        // Asks the system to redeliver the last intent if the service is killed, so the logger
        // path comes back with it.
        return START_REDELIVER_INTENT;
    }

    /**
     * Before Android M, overlay permission is granted at install time, so the check returns true.
     */
    private boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(getApplicationContext());
        }
        return true;
    }

    private void applyFilterLevel() {
        if (!hasOverlayPermission()) {
            return;
        }
        // A null filterButton means the window was never created, so there is nothing to update.
        if (null != filterButton) {
            adapter.setLevel(filterLevel);
            filterButton.setText(filterLevel.toString());
        }
    }

    @SuppressWarnings("deprecation")
    private void createFloatingWindow() {
        if (!hasOverlayPermission()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflated with no parent because the window manager, not a view group, hosts the root.
        rootView = (LinearLayout)inflater.inflate(R.layout.framework_remote_log_listview, null);
        scrollView = rootView.findViewById(R.id.framework_log_horizontalscrollview);
        listView = (ListView)rootView.findViewById(R.id.framework_log_listview);
        logButton = (Button)rootView.findViewById(R.id.framework_button_log);
        filterButton = (Button)rootView.findViewById(R.id.framework_button_filter);
        saveCurrentButton = (Button)rootView.findViewById(R.id.framework_button_save_current);
        saveRangeButton = (Button)rootView.findViewById(R.id.framework_button_save_beginend);
        layoutParams = new LayoutParams();
        windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The saved expanded state is applied to layoutParams before the window is added.
        boolean expand = SharedPreferencesManager.getBoolean(PREFS_NAME, KEY_WINDOW_STATUS, true);
        setWindowExpanded(expand);
        adapter = new CatchLoggerAdapter(this);
        adapter.setLevel(filterLevel);
        listView.setAdapter(adapter);
        // Keeps the list scrolled to the newest entry when it is already at the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Makes the list three screen widths wide inside the horizontal scroll view so long lines
        // can be scrolled sideways; a 1080 px display gives 3240 px.
        lp.width = 3 * windowManager.getDefaultDisplay().getWidth();
        listView.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys still go to the app beneath; not touch-modal, so touches outside
        // the window pass through.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Listeners and layout params are complete before addView, which is what makes the window
        // appear.
        bindListeners();
        windowManager.addView(rootView, layoutParams);
        attached = true;
    }

    private void bindListeners() {
        if (!hasOverlayPermission()) {
            return;
        }
        // Drag handler: on DOWN it stores the raw touch point and the window position, and on MOVE
        // it shifts the window by the finger's delta.
        logButton.setOnTouchListener(
            new OnTouchListener() {
                int lastX;
                int lastY;
                int paramX;
                int paramY;
                boolean moved = false;

                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            moved = false;
                            lastX = (int)event.getRawX();
                            lastY = (int)event.getRawY();
                            paramX = layoutParams.x;
                            paramY = layoutParams.y;
                            break;
                        case MotionEvent.ACTION_UP:
                            if (moved) {
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int)event.getRawX() - lastX;
                            int dy = (int)event.getRawY() - lastY;
                            // Beyond 10 px on either axis the gesture counts as a drag, e.g. dx =
                            // 15 sets moved, so UP is consumed and no click fires; a 6 px wiggle
                            // still moves the window but still clicks.
                            if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                                moved = true;
                            }
                            layoutParams.x = paramX + dx;
                            layoutParams.y = paramY + dy;
                            windowManager.updateViewLayout(rootView, layoutParams);
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the Button process the events itself, so the click
                    // listener still runs on a plain tap.
                    return false;
                }
            });
        logButton.setOnClickListener(new OnClickListener() {
            // Starts from the same preference and default that createFloatingWindow used, so the
            // first tap flips the state actually shown.
            private boolean checked = SharedPreferencesManager.getBoolean(PREFS_NAME, KEY_WINDOW_STATUS, true);

            @Override
            public void onClick(View v) {
                checked = !checked;
                setWindowExpanded(checked);
                SharedPreferencesManager.putBoolean(PREFS_NAME, KEY_WINDOW_STATUS, checked);
                // setWindowExpanded only changes layoutParams; this call applies the new size to
                // the live window.
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        });
        filterButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown from the application context, so it needs an overlay window
                // type: TYPE_APPLICATION_OVERLAY on O and later, TYPE_SYSTEM_ALERT before.
                new CatchLoggerFilterDialog.Builder(getApplicationContext(), new CatchLoggerFilterDialog.Callback() {
                    @Override
                    public void onClick(LogLevel level) {
                        filterLevel = level;
                        applyFilterLevel();
                    }

                    @Override
                    public LogLevel onCreate() {
                        return filterLevel;
                    }
                }).setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ALERT).show();
            }
        });
        saveCurrentButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the adapter returns null, nothing is written and no toast appears.
                List<CatchLoggerItem> items = adapter.getLogFilterList().getLogListByLevel(SAVE_LEVEL);
                if (null != items) {
                    // The output file is named before writing; the entries are then written in
                    // list order and flushed in a single step.
                    currentLogger.initFileName();
                    for (CatchLoggerItem item : items) {
                        currentLogger.write(LogLevel.getLogLevelByTag(item.getLevel()),
                                            item.getTime(),
                                            item.getTag(),
                                            item.getMessage());
                    }
                    // flush returns a code that showSaveResult turns into a toast.
                    showSaveResult(currentLogger.flush());
                }
            }
        });
        saveRangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press names a new range file, relabels the button to End and shows the
                // start toast; the next press relabels it to Begin and flushes the file.
                if (recording) {
                    saveRangeButton.setText(START_TAG);
                    showSaveResult(rangeLogger.flush());
                } else {
                    saveRangeButton.setText(END_TAG);
                    rangeLogger.initFileName();
                    Toast.makeText(getApplicationContext(), SAVE_START_MSG, Toast.LENGTH_SHORT).show();
                }
                // Toggled last, so entries are recorded only after the start press has set up the
                // file.
                recording = !recording;
            }
        });
    }

    /**
     * Runs on every OP_START, so each start replaces both loggers with new ones for the path in
     * the intent.
     */
    private void initLoggers(Intent intent) {
        String path = intent.getStringExtra(EXTRA_LOGGER_PATH);
        currentLogger = new FileLogger(path, FILE_PREFIX_CURRENT);
        rangeLogger = new FileLogger(path, FILE_PREFIX_BEGIN_END);
        currentLogger.setEnableLevel(SAVE_LEVEL);
        rangeLogger.setEnableLevel(BEGIN_END_SAVE_LEVEL);
    }

    /**
     * Result codes: -1 means no SD card, 0 means there was nothing to save, 1 means success; any
     * other value shows nothing.
     */
    private void showSaveResult(int result) {
        if (!hasOverlayPermission()) {
            return;
        }
        switch (result) {
            case -1:
                Toast.makeText(getApplicationContext(), SAVE_FAIL_NO_SD_MSG, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(getApplicationContext(), SAVE_FAIL_EMPTY_MSG, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getApplicationContext(), SAVE_SUCCESS_MSG, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the controls when true; setWindowExpanded passes the negation, so an
     * expanded window shows them.
     */
    private void setControlsVisible(boolean selected) {
        if (!hasOverlayPermission()) {
            return;
        }
        filterButton.setVisibility(selected ? View.GONE : View.VISIBLE);
        saveCurrentButton.setVisibility(selected ? View.GONE : View.VISIBLE);
        saveRangeButton.setVisibility(selected ? View.GONE : View.VISIBLE);
        scrollView.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    private void setWindowExpanded(boolean selected) {
        if (!hasOverlayPermission()) {
            return;
        }
        // Expanded means full display width and half its height, e.g. 1080x1920 gives 1080x960;
        // collapsed wraps to the content, which leaves just the log button.
        if (selected) {
            layoutParams.width = windowManager.getDefaultDisplay().getWidth();
            layoutParams.height = windowManager.getDefaultDisplay().getHeight() / 2;
        } else {
            layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The window is not re-laid out here; the caller passes layoutParams to addView or
        // updateViewLayout.
        setControlsVisible(!selected);
    }
}
