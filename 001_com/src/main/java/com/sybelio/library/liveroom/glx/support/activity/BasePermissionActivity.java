/*
 * Base activity for the landscape live-class and playback screens: it sets up a full-screen
 * window, reads the LoginCourseData from the intent, initializes the shared config, message
 * dispatch and feature manager, and registers the board features on the layout containers. Startup
 * runs in stages: onCreate posts a COURSE_ACTIVITY_CREATE_FINISHED event once the content view is
 * laid out; onActivityCreateFinished then takes either the launch-advert path
 * (onActivityStartLancher) or goes straight to onActivityFinishedLancher, which posts the final
 * onActivityStartFinished hook. Subclasses start the course load with startLoading, and the
 * loading callbacks either reveal the hidden boards or finish the activity. finish() tears down
 * the shared managers and singletons in a fixed order and runs only once.
 */
package com.sybelio.library.liveroom.glx.support.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseThreadPool;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.feature.eye.EyeFeature;
import com.sybelio.library.liveroom.feature.luanch.LuanchFeature;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.CourseActivityLayoutMonitor;
import com.sybelio.library.liveroom.glx.feature.chat.ChatSendManager;
import com.sybelio.library.liveroom.glx.feature.input.InputFeature;
import com.sybelio.library.liveroom.glx.feature.nav.NavBoardFeature;
import com.sybelio.library.liveroom.glx.feature.toast.ToastFeature;
import com.sybelio.library.liveroom.glx.kvo.subscribe.CourseMsgTypeObserverSubscribe;
import com.sybelio.library.liveroom.glx.manager.feature.main.InteractionBoardFeature;
import com.sybelio.library.liveroom.glx.manager.loading.CourseLoadingManger;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.glx.support.lifecycle.CourseFrontandBackgroundObserver;
import com.sybelio.library.liveroom.glx.webrtc.LiveVideoWorkerFactory;
import com.sybelio.library.liveroom.glx.webrtc.agora.engin.AgoraWorkerManager;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.http.RequestManager;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityCreateFinishedObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLancherFinishedObserver;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;
import com.sybelio.library.liveroom.loading.ICourseLoading;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.main.MainBodyBoardFeature;
import com.sybelio.library.liveroom.manager.feature.main.RootBoardFeature;
import com.sybelio.library.liveroom.manager.feature.main.StatusBoardFeature;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.core.YQPlayerWeakNetworkSupport;
import com.sybelio.library.liveroom.record.RecordEnginSupport;
import com.sybelio.library.liveroom.support.activity.BaseLiveFragmentActivity;
import com.sybelio.library.liveroom.support.file.FileCacheLoader;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.lifecycle.CourseVersionUpdateObserver;
import com.sybelio.library.liveroom.support.lifecycle.LifecycleObserver;
import com.sybelio.library.liveroom.support.lifecycle.LifecycleObserverDisaptch;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionRequestResult;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;
import com.sybelio.library.liveroom.support.svga.SVGAParserUtil;
import com.sybelio.library.liveroom.support.svga.SvgaCacheLoader;
import com.sybelio.library.liveroom.support.widget.CourseCommonDialog;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.dialog.CommonLoadingDialog;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间Activity集合
 */
public abstract class BasePermissionActivity extends BaseLiveFragmentActivity implements
        OpenClassPermissionRequestResult, CourseLoadingListener, CourseLancherFinishedObserver, CourseActivityCreateFinishedObserver {

    /**
     * The loading dialog currently on screen, if any; showLoadingDialog replaces it and
     * dismessLoadingDialog dismisses it and sets it to null, and both are synchronized on the
     * activity.
     */
    private CommonLoadingDialog mLoadingDialog;

    /**
     * Assigned in onCreate after setContentView; it stays null if onCreate exits early, which is
     * why courseLoadingSuccess checks each container for null.
     */
    private RelativeLayout rootContainer = null;

    private RelativeLayout mainBodyContainer = null;

    /**
     * Hidden until courseLoadingSuccess makes it visible together with the main body container.
     */
    private CourseRelativeLayout interactionBoardContainer = null;

    /**
     * Observers added through bingingObserverHandler; each one is bound to this activity when
     * added, and unbingingObserverHandler unbinds and clears them all during finish.
     */
    protected final List<AbstractCourseObserver> observerMessageArrayList = new ArrayList<>();

    /**
     * Set by startLoading or restartLoading, handed to CourseLoadingManger.onDestroy at the end of
     * finish, and set to null in onDestroy.
     */
    public ICourseLoading courseLoading;

    /**
     * Created on rootContainer at the end of onCreate; finish stops it only if onCreate got that
     * far.
     */
    private CourseActivityLayoutMonitor courseActivityLayoutMonitor;

    /**
     * kvo的Session更新管理
     */
    protected CourseCommonSessionObserver courseCommonSessionObserver;

    /**
     * Intent-extras key under which the caller passes the Parcelable LoginCourseData.
     */
    public static String LOGIN_DATA = "LOGIN_DATA";

    /**
     * Course login data taken from the intent; if it is still null when onCreate checks it, the
     * activity finishes at once, and startLoading and restartLoading check it again.
     */
    protected LoginCourseData loginCourseData = null;

    /**
     * When true, onCreate does not read the intent extras, so loginCourseData must be assigned
     * some other way before the null check in onCreate, or the activity finishes.
     */
    protected boolean loadWithSelf = false;

    /**
     * Forwards the activity lifecycle callbacks to the bound LifecycleObserver objects; onDestroy
     * sets it to null, which is why every use checks for null first.
     */
    private LifecycleObserverDisaptch lifecycleObserverDisaptch = new LifecycleObserverDisaptch();

    /**
     * Wall-clock start of onCreate in milliseconds; each startup stage logs the time elapsed since
     * this value.
     */
    protected long activityStartTime;

    /**
     * 当Activity第一次启动时执行初始化操作
     */
    protected abstract void onInitActivityContentView();

    /**
     * Called from onActivityCreateFinished only when the course data has a launch advert URL; the
     * subclass is expected to lead on to onActivityFinishedLancher once the advert is done.
     */
    protected abstract void onActivityStartLancher();

    /**
     * Last startup hook; it runs inside a post from onActivityFinishedLancher, after the launch
     * board has been unregistered.
     */
    protected abstract void onActivityStartFinished();

    /**
     * Ensures that the one-time work in courseLoadingSuccess (input feature, fullscreen flag) runs
     * on the first success only.
     */
    private boolean isLoadingOnce = false;

    /**
     * Shows the join-room message for live classes and the playback message for every other video
     * type.
     */
    private void onShowStartLoading() {
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            showLoadingDialog("正在请求加入房间,请稍等...");
        } else {
            showLoadingDialog("正在获取回看数据,请稍等...");
        }
    }

    /**
     * Does nothing once onDestroy has cleared the dispatcher.
     */
    protected final void bingingLifecycleObserver(LifecycleObserver onLifecycleObserver) {
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.bingingLifecycleObserver(onLifecycleObserver);
        }
    }

    /**
     * 注册bingingObserverHandler
     *
     * @param observerHandler
     */
    protected final void bingingObserverHandler(AbstractCourseObserver observerHandler) {
        // Null handlers are ignored; a handler passed twice is bound twice and stored twice,
        // because the list does not check for duplicates.
        if (observerHandler != null) {
            observerHandler.binding(this);
            observerMessageArrayList.add(observerHandler);
        }
    }

    /**
     * Builds the screen in a strict order: window setup, data check, shared managers, layout,
     * observers, features, then a posted event that starts the next stage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is landscape only; onConfigurationChanged also stores the sizes in landscape
        // order.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hideNaviBar();

        try{
            // Writes the max-aspect value into the meta-data bundle of the ApplicationInfo
            // returned here; any failure, including a null metaData bundle, is caught and only
            // printed.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.putString("android.max_aspect", "2.3");
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        activityStartTime = System.currentTimeMillis();

        LiveLog.d(getClass().getSimpleName() + " onCreate " + savedInstanceState);

        // A non-null state means the system recreated the activity; onSaveInstanceState saves
        // nothing, so there is no state to restore and the activity closes itself instead.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        try {
            // requestWindowFeature must come before setContentView and can throw after
            // super.onCreate, so it is wrapped in its own try.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message dispatch and the feature manager must be initialized before any observer or
        // feature is registered below.
        CourseMessageDispatch.init(this, new CourseMsgTypeObserverSubscribe());
        CourseFeatureManager.init(this);

        // 获取页面初始内容
        if (getIntent().getExtras() != null && !loadWithSelf) {
            Bundle bundle = getIntent().getExtras();
            // Sets the activity's class loader on the bundle so getParcelable can resolve the
            // LoginCourseData class.
            bundle.setClassLoader(getClassLoader());
            loginCourseData = bundle.getParcelable(LOGIN_DATA);
        }

        if (loginCourseData == null) {
            finish();
            return;
        }
        // Must run before any read of LiveCourseGlxConfig.COURSE_DATA or getCourseVideoType
        // further down.
        LiveCourseGlxConfig.init(this, loginCourseData);
        SVGAParserUtil.getDefault().init(this);
        ChatSendManager.getDEFAULT().onDestory();
        LiveLog.d("onCreate 初始化：" + (System.currentTimeMillis() - activityStartTime));

        // Inflates the layout that holds the root, main, status and interaction containers, and
        // only then tells the lifecycle observers about onCreate.
        setContentView(R.layout.liveroom_glx_activity_course);
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onCreate(this);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning the board layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootContainer = (RelativeLayout) findViewById(R.id.root_container);
        // mainBodyContainer is declared as a RelativeLayout but is cast to CourseRelativeLayout,
        // so the layout must supply that type for this id.
        mainBodyContainer = (CourseRelativeLayout) findViewById(R.id.main_container);
        CourseRelativeLayout stateBoardContainer = (CourseRelativeLayout) findViewById(R.id.status_container);
        interactionBoardContainer = (CourseRelativeLayout) findViewById(R.id.interaction_board_container);

        // Empties the three board containers before any feature adds its views to them.
        SystemUtil.clearSubViews(mainBodyContainer);
        SystemUtil.clearSubViews(interactionBoardContainer);
        SystemUtil.clearSubViews(stateBoardContainer);

        SvgaCacheLoader.initCache();

        // Black background and hidden boards until courseLoadingSuccess swaps in the course
        // background and shows them.
        rootContainer.setBackgroundColor(Color.BLACK);
        mainBodyContainer.setBackgroundColor(Color.TRANSPARENT);
        mainBodyContainer.setVisibility(View.INVISIBLE);
        interactionBoardContainer.setVisibility(View.INVISIBLE);

        // Clears any earlier bindings first, so these two observers are each bound exactly once.
        unbingingLifecycleObserver();
        bingingLifecycleObserver(new CourseVersionUpdateObserver());
        bingingLifecycleObserver(new CourseFrontandBackgroundObserver());
        LiveLog.d("onCreate 注册监听：" + (System.currentTimeMillis() - activityStartTime));

        // Kept in a field so onActivityFinishedLancher can later unsubscribe it from one message
        // id.
        courseCommonSessionObserver = new CourseCommonSessionObserver(this);
        bingingObserverHandler(courseCommonSessionObserver);

        // Each board feature wraps one container; later features name their board by FeatureEnum
        // (ROOT_BOARD, STATUS_BOARD) rather than by view.
        CourseFeatureManager.with(this).registerFeature(new RootBoardFeature(rootContainer));
        CourseFeatureManager.with(this).registerFeature(new MainBodyBoardFeature(mainBodyContainer));
        CourseFeatureManager.with(this).registerFeature(new StatusBoardFeature(stateBoardContainer));
        CourseFeatureManager.with(this).registerFeature(new InteractionBoardFeature(interactionBoardContainer));
        CourseFeatureManager.with(this).registerFeature(new ToastFeature(this, FeatureEnum.ROOT_BOARD));

        LiveLog.d("onCreate 注册base：" + (System.currentTimeMillis() - activityStartTime));
        YQPlayerWeakNetworkSupport.supportWeakNetwork();
        // Without a launch advert the loading dialog is shown now; with one, the LuanchFeature
        // takes the status board and the dialog waits until onActivityFinishedLancher.
        if (StringUtil.isEmpty(LiveCourseGlxConfig.COURSE_DATA.launchAdvertUrl)) {
            onShowStartLoading();
        } else {
            CourseFeatureManager.with(this).registerFeature(new LuanchFeature(this, FeatureEnum.STATUS_BOARD));
        }

        CourseFeatureManager.with(this).registerFeature(new NavBoardFeature(this, FeatureEnum.STATUS_BOARD));
        // The runnable runs on the UI thread after the content view is attached, so the
        // create-finished event is sent only after this layout pass begins.
        findViewById(android.R.id.content).post(new Runnable() {

            @Override
            public void run() {
                LiveLog.d("onCreate UI完成：" + (System.currentTimeMillis() - activityStartTime));
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.COURSE_ACTIVITY_CREATE_FINISHED);
            }
        });
        courseActivityLayoutMonitor = new CourseActivityLayoutMonitor(rootContainer);
        courseActivityLayoutMonitor.startMonitor();
        // For live classes only, the course avatar URL is preloaded into the file cache.
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            SvgaCacheLoader.initCache();
            FileCacheLoader.Companion.startLoad(new ArrayList<String>(){
                {
                    add(LiveCourseGlxConfig.COURSE_DATA.avatarUrl);
                }
            });
        }
    }

    /**
     * Stores the screen size in landscape order whatever the device reports; for example, a
     * reported 1080x2340 gives width 2340 and height 1080.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point screenSize = SystemUtil.getScreenSize(this);
        // 横屏时宽取长边，高取短边
        int landscapeScreenWidth = screenSize.x > screenSize.y ? screenSize.x : screenSize.y;
        int landscapeScreenHeight = screenSize.x > screenSize.y ? screenSize.y : screenSize.x;
        Log.e("getScreenSize2", "_landscapeScreenWidth:" + landscapeScreenWidth + " _landscapeScreenHeight:" + landscapeScreenHeight);
        LiveCourseGlxConfig.setScreenSize(landscapeScreenWidth, landscapeScreenHeight);
    }

    /**
     * Asks before leaving: OK dismisses the dialog and calls safeFinish, Cancel only dismisses;
     * for a type that is neither live nor playback, no content is set on the builder.
     */
    public void buildExitDialog() {
        final boolean is_live = CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType());
        final boolean is_playback = CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType());

        com.sybelio.library.liveroom.support.widget.CourseCommonDialog.Builder builder = new CourseCommonDialog.Builder(this);
        if (is_live) {
            builder.setContent("是否退出直播间").setHasCancelButtopn(true);
        } else if (is_playback) {
            builder.setContent("是否退出回看").setHasCancelButtopn(true);
        }
        // The dialog is kept in a field so both button handlers can dismiss it and clear the
        // reference.
        dialog = builder.create();
        dialog.setOnButtonClickListener(new CourseCommonDialog.OnButtonClickListener() {

            @Override
            public void onOkClick() {
                if (dialog != null && dialog.isShowing()) {
                    // The listener is removed before dismissing so the dialog no longer holds the
                    // callback that refers to this activity.
                    dialog.setOnButtonClickListener(null);
                    dialog.dismiss();
                    dialog = null;
                }
                safeFinish();
            }

            @Override
            public void onCancelClick() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.setOnButtonClickListener(null);
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    /**
     *
     * UI渲染OK
     * 关闭loading
     */
    @Override
    public void courseLoadingSuccess() {
        // Called when the course has loaded: it swaps the black startup background for the course
        // background and shows the two boards hidden in onCreate.
        if (rootContainer != null) {
            rootContainer.setBackgroundResource(R.color.open_class_base_bg);
        }

        if (mainBodyContainer != null) {
            mainBodyContainer.setVisibility(View.VISIBLE);
        }

        if(interactionBoardContainer != null) {
            interactionBoardContainer.setVisibility(View.VISIBLE);
        }

        // The first success also adds the input feature for live classes and sets the fullscreen
        // window flag; later successes only redo visibility, navigation-bar hiding and dialog
        // dismissal.
        if (!isLoadingOnce) {
            isLoadingOnce = true;
            if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
                try {
                    // A failure while registering the input feature is printed and does not stop
                    // the rest of the success handling.
                    CourseFeatureManager.with(this).registerFeature(new InputFeature(this, FeatureEnum.ROOT_BOARD));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        hideNaviBar();
        dismessLoadingDialog();
    }

    @Override
    public void courseLoadingFail(final Exception exception) {
        dismessLoadingDialog();
        YQZYToast.getCustomToast(exception.getMessage()).show();
        finish();
    }

    /**
     * Second startup stage: it lets the subclass build its content, adds the eye feature, then
     * takes the advert path or the direct path depending on whether a launch advert URL is set.
     */
    @Override
    public void onActivityCreateFinished() {
        onInitActivityContentView();
        CourseFeatureManager.with(this).registerFeature(new EyeFeature(this, FeatureEnum.ROOT_BOARD));

        LiveLog.d("onCreate 注册feature：" + (System.currentTimeMillis() - activityStartTime));
        if (StringUtil.isEmpty(LiveCourseGlxConfig.COURSE_DATA.launchAdvertUrl)) {
            onActivityFinishedLancher();
        } else {
            onActivityStartLancher();
        }
    }

    /**
     * Ends the launch stage: the session observer stops listening for message id 308, the launch
     * board feature is removed, and the rest runs in a post on the content view.
     */
    @Override
    public void onActivityFinishedLancher() {
        if (courseCommonSessionObserver != null) {
            CourseMessageDispatch.withEvent().unsubscribe(courseCommonSessionObserver, new int[]{308});
        }

        CourseFeatureManager.with(this).unregisterFeature(FeatureEnum.LUANCH_BOARD);
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {

                // With an advert, onCreate did not show the loading dialog, so it is shown here,
                // before the final startup hook.
                if (!StringUtil.isEmpty(LiveCourseGlxConfig.COURSE_DATA.launchAdvertUrl)) {
                    onShowStartLoading();
                }
                onActivityStartFinished();
                LiveLog.d("onCreate 界面首屏完全渲染时间：" + (System.currentTimeMillis() - activityStartTime));
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LiveLog.d("onRequestPermissionsResult:" + requestCode);
        OpenClassPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public final void premissionSuccess(OpenClassPermissionState state) {
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.ACTIVITY_PREMISSION_SUCCESS, state);
        onActivityPremissionSuccess(state);
    }

    @Override
    public final void premissionFail(OpenClassPermissionState state) {
        onActivityPremissionFail(state);
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.ACTIVITY_PREMISSION_FAIL, state);
    }

    /**
     * Hides the system bars: before KitKat it passes View.GONE as the visibility flags; from
     * KitKat on it uses sticky immersive fullscreen, which is reapplied in onResume and after a
     * successful load.
     */
    public void hideNaviBar() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                View v = window.getDecorView();
                v.setSystemUiVisibility(View.GONE);
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // Hide both the navigation bar and the status bar.
                // SYSTEM_UI_FLAG_FULLSCREEN is only available on Android 4.1 and
                // higher, but as
                // a general rule, you should design your app to hide the status bar
                // whenever you
                // hide the navigation bar.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
                return true;
            } catch (Throwable throwable) {
            }
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
                return true;
            } catch (Throwable throwable) {
            }
        }

        // Back-press interceptors are asked in list order, and the first one that returns true
        // consumes the key; this check runs for any back key event, before the ACTION_DOWN check
        // below.
        if (LiveCourseGlxConfig.SESSION_CONFIG.ON_BACKPRESS_LIST.size() > 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < LiveCourseGlxConfig.SESSION_CONFIG.ON_BACKPRESS_LIST.size(); i++) {
                if (LiveCourseGlxConfig.SESSION_CONFIG.ON_BACKPRESS_LIST.get(i).interceptOnKeyBackEvent()) {
                    return true;
                }
            }
        }

        // A back press that no interceptor took runs onActivityBackAction; if that throws, the
        // error goes to ExceptionExecute and the activity finishes without a dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                onActivityBackAction();
            } catch (Exception e) {
                ExceptionExecute.process(e);
                safeFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MobclickAgent analytics calls are wrapped so that their errors never break the pause or
     * resume flow.
     */
    protected void onPause() {
        super.onPause();
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onPause(this);
        }
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable v) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onResume(this);
        }
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable v) {
        }
        // Sticky immersive mode is reapplied on every resume.
        hideNaviBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onStop(this);
        }
    }

    @Override
    public final void onDestroy() {
        courseLoading = null;
        courseActivityLayoutMonitor = null;
        onActivityDestory();
        CourseFeatureManager.onDestroy(this);
        CourseMessageDispatch.onDestroy(this);
        // Image resources are released only while the activity is not yet marked destroyed.
        if (!SystemUtil.isActivityDestroyed(this)) {
            ImageSupport.onDestroy(this);
        }
        try {
            // Errors from the superclass teardown are swallowed so the cleanup after it always
            // runs.
            super.onDestroy();
        } catch (Throwable e) {
        }
        LiveLog.d("=============onDestroy=============");
        unbingingLifecycleObserver();
        LiveCourseGlxConfig.finish();
        LiveRoomLoggerHandler.flushLog();
        courseCommonSessionObserver = null;
        lifecycleObserverDisaptch = null;
        loginCourseData = null;
        System.gc();
    }

    /**
     * 不保存页面状态，重建时onCreate中直接关闭页面
     *
     * @param outState
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        resources.getConfiguration().fontScale = 1.0f;
        resources.updateConfiguration(null, null);
        return resources;
    }

    @Override
    public final void finish() {
        if (isFinishing()) {
            return;
        }

        if (courseActivityLayoutMonitor != null) {
            courseActivityLayoutMonitor.stopMonitor();
        }
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.onDestroy(this);
        }
        dismessLoadingDialog();
        // Leaves the video channel and releases the video workers before the shared session state
        // is cleared.
        AgoraWorkerManager.Companion.releaseChannelJoinRoom();
        LiveVideoWorkerFactory.onDestroy();
        SystemUtil.onExitLiveSdk(this);
        RequestManager.onDestory();
        onActivityFinish();
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            SvgaCacheLoader.releaseCache();
        }
        // Unbinds the registered observers, then drops every remaining subscription on the message
        // dispatch.
        unbingingObserverHandler();
        CourseMessageDispatch.withIfNull().unsubscribeAll();
        CourseInfoDataManager.onDestory();
        SVGAParserUtil.getDefault().onDestory();
        SvgaCacheLoader.releaseCache();
        YQPlayerWeakNetworkSupport.releaseSupportWeakNetwork();
        LiveCourseGlxConfig.onDestroy();
        CourseNetworkManager.unregisterAllObserver();
        CourseThreadPool.onDestory();
        RecordEnginSupport.getDefault().onDestroy();
        ChatSendManager.getDEFAULT().onDestory();
        // The room-leave call and the loading cleanup run after super.finish.
        super.finish();
        LiveSocketManager.INSTANCE.leaveRoom();
        CourseLoadingManger.onDestroy(courseLoading);
        System.gc();
    }

    /**
     * Hook for subclass cleanup, called from finish after the video, network and request managers
     * have been released.
     */
    public abstract void onActivityFinish();

    /**
     * Runs just before finish when the user confirms leaving through safeFinish.
     */
    public abstract void onActivityConfirmBackAction();

    public abstract void onActivityPremissionSuccess(OpenClassPermissionState state);

    public abstract void onActivityPremissionFail(OpenClassPermissionState state);

    /**
     * Runs in startLoading after the loading object is created and before startCourseLoading.
     */
    public abstract void onStartCourseLoading();

    /**
     * Runs the confirm hook and finish only if the activity is not already finishing, so the hook
     * cannot run twice.
     */
    public void safeFinish() {
        if (!isFinishing()) {
            onActivityConfirmBackAction();
            finish();
        }
    }

    /**
     * Does nothing when SystemUtil reports the activity as invalid; otherwise it shows the exit
     * confirmation dialog.
     */
    public void onActivityBackAction() {
        if (SystemUtil.isActivityInviladate(this)) {
            return;
        }
        buildExitDialog();
    }

    public void onActivityDestory() {
        dismessLoadingDialog();
    }

    /**
     * The exit confirmation dialog, or null when none is showing.
     */
    private CourseCommonDialog dialog;

    /**
     * Any loading dialog already on screen is dismissed first, so there is at most one at a time;
     * the new one cannot be cancelled by touch.
     */
    public synchronized void showLoadingDialog(String showTip) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new CommonLoadingDialog(this, R.style.live_loading_dialog, showTip, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setSupportKeycodeBack(true);
        mLoadingDialog.show();
    }

    /**
     * Safe to call repeatedly: the dialog is dismissed and set to null only if one exists.
     */
    public synchronized void dismessLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Like startLoading but resumes a new loading object instead of starting one, and skips the
     * data-helper init and the onStartCourseLoading hook; without login data it shows a toast and
     * finishes.
     */
    protected final void restartLoading() {
        if (loginCourseData != null) {
            courseLoading = CourseLoadingManger.createLoading(this, this, loginCourseData);
            courseLoading.resumeCourseLoading();
        } else {
            if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
                YQZYToast.getCustomToast("直播数据不完整，无法观看直播").show();
            } else {
                YQZYToast.getCustomToast("回看数据不完整，无法观看回看").show();
            }
            finish();
        }
    }

    /**
     * Creates the loading object with this activity as its listener, so the result comes back
     * through courseLoadingSuccess or courseLoadingFail.
     */
    protected final void startLoading() {
        if (loginCourseData != null) {
            CourseInfoDataManager.initHelper();
            courseLoading = CourseLoadingManger.createLoading(this, this, loginCourseData);
            onStartCourseLoading();
            courseLoading.startCourseLoading();
            LiveLog.d("onCreate loading时间：" + (System.currentTimeMillis() - activityStartTime));
        } else {
            if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
                YQZYToast.getCustomToast("直播数据不完整，无法观看直播").show();
            } else {
                YQZYToast.getCustomToast("回看数据不完整，无法观看回看").show();
            }
            finish();
        }
    }

    /**
     * Called in onCreate before the default observers are bound and again in onDestroy.
     */
    protected final void unbingingLifecycleObserver() {
        if (lifecycleObserverDisaptch != null) {
            lifecycleObserverDisaptch.unbingingLifecycleObserver();
        }
    }

    /**
     * 解除所有注册的observerMessageArrayList
     *
     */
    protected final void unbingingObserverHandler() {
        // Each handler is unbound and then the list is emptied, so a second call does nothing.
        for (AbstractCourseObserver observerHandler : observerMessageArrayList) {
            observerHandler.unbinding();
        }
        observerMessageArrayList.clear();
    }
}
